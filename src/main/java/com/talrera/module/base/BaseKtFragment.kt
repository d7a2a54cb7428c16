/*
 * Fragment base that builds its view binding by reflection from the subclass's type argument, then
 * calls initData once the view is created. bindingView runs a block with the binding as receiver,
 * and show and hide skip null views.
 */
package com.talrera.module.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Base of the view-binding fragments: inflates the binding class given as the type argument and
 * runs initData once the view exists.
 */
abstract class BaseKtFragment<VB : ViewBinding> : Fragment() {
    /**
     * Being lateinit, reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VB
    protected lateinit var fragmentActivity: FragmentActivity
    protected lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        fragmentActivity = context as FragmentActivity
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reads VB from the direct superclass's type argument, so a subclass must extend
        // BaseKtFragment<SomeBinding> itself; a generic class in between would make this cast
        // fail.
        val c = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        // Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean) with
        // attachToParent false, leaving the fragment manager to add the root.
        viewBinding = c.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    protected open fun initData() {
    }

    fun getViewBing(): VB = viewBinding

    fun bindingView(block: VB.() -> Unit) = viewBinding.block()

    fun show(vararg views: View?) = views.forEach { it?.visibility = View.VISIBLE }

    fun hide(vararg views: View?) = views.forEach { it?.visibility = View.GONE }
}
