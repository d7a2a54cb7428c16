/*
 * Base dialog fragment that applies a no-title style and builds its view binding by reflection
 * from the subclass's type argument. onCreate sets the style and, if isSelfDissmiss is already
 * true, hooks dismissal to doDissmiss. onCreateView then calls the binding class's static inflate
 * method and returns its root.
 */
package com.talrera.module.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.ExposedDialogFragment
import androidx.viewbinding.ViewBinding
import com.fenrorel.agentclient.R
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

@Suppress("PrivatePropertyName", "DEPRECATION")
open class CompatDialogK<T : ViewBinding> : ExposedDialogFragment() {
    // 是否自己关闭dialog
    protected var isSelfDissmiss: Boolean = false

    var onclickListener: OnclickListener? = null
    /**
     * The JVM getter is renamed so it does not clash with getViewBinding() below, which gives Java
     * callers the same value.
     */
    @get:JvmName("viewBindingValue")
    lateinit var viewBinding: T

    fun getViewBinding(): T = viewBinding

    fun bindingView(block: T.() -> Unit) = viewBinding.block()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.h0)
        // The flag is read only once, here, so a subclass must set it before onCreate for the
        // dismiss hook to be registered.
        if (isSelfDissmiss) {
            setOnDismissListening {
                doDissmiss()
            }
        }
    }

    protected open fun doDissmiss() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the binding class given as the subclass's type argument
        try {
            // genericSuperclass is parameterized only when the concrete class directly extends
            // CompatDialogK with a binding type. Otherwise the cast throws, and the catch below
            // only logs it.
            val type = javaClass.genericSuperclass
            val p = type as ParameterizedType
            val c = p.actualTypeArguments[0] as Class<*>
            val method: Method =
                c.getDeclaredMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                )
            // The receiver is null because inflate is static, and passing false leaves attaching
            // the root to the dialog.
            viewBinding = method.invoke(null, inflater, container, false) as T
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return viewBinding.root
    }

    interface OnclickListener {
        /**
         * Callers receive an arbitrary payload together with OK or CANCEL, which tells them which
         * choice was made.
         */
        fun onClick(data: Any, code: ChooseCode)
    }

    enum class ChooseCode {
        OK,
        CANCEL
    }
}
