/*
 * Shows a countdown dialog where the user types a number selection and sends it for one machine.
 * newInstance fills the arguments bundle, and onCreate reads machineId, leftTime and flow back
 * from it. onViewCreated then starts the lazily built Timer, so the timer's length is whatever
 * leftTime holds at that first access. Each tick writes the remaining seconds to lastTime, which
 * onSaveInstanceState stores and onCreate restores as leftTime, so a recreated dialog resumes near
 * where it stopped. The dialog closes when the countdown ends or when the send request succeeds.
 */
package com.talrera.module.guaka

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenrorel.agentclient.R
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.net.Tcallback
import com.talrera.compose.util.HarmonyUtils
import com.talrera.kt.showToast
import com.talrera.module.app.App
import com.talrera.module.base.CompatDialogK
import com.talrera.net.DollService
import com.talrera.util.APPUtils
import com.talrera.view.SoftInputHelper
import com.talrera.voicebroadcast.databinding.DialogInputCardBinding
import org.json.JSONObject

class InputCardDialog : CompatDialogK<DialogInputCardBinding>() {


    /**
     * Passed through unchanged as the last argument of reqSendNumber; null when the caller gives
     * none.
     */
    private var flow: String? = null
    private val softInputHelper: SoftInputHelper by lazy {
        SoftInputHelper(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            machineId = it.getString("machineId", machineId)
            leftTime = it.getLong("leftTime", leftTime)
            flow = it.getString("flow", flow)
        }
        // lastTime is 0 before the first tick and after the countdown finishes, so only a positive
        // saved value overrides leftTime from the arguments.
        if (savedInstanceState != null && savedInstanceState.getLong("lastTime") > 0) {
            leftTime = savedInstanceState.getLong("lastTime")
        }
        setStyle(STYLE_NO_TITLE, R.style.h1)
    }

    private var machineId: String? = null
    var isBaojia = false
    /**
     * Seconds, not milliseconds; the timer multiplies by 1000, so 60 gives a 60 000 ms countdown
     * with 1 000 ms ticks.
     */
    private var leftTime = 60L
    /**
     * Lazy so that it reads leftTime after onCreate has applied the arguments and saved state;
     * built at construction it would ignore those values.
     */
    private val timer by lazy {
        Timer(leftTime * 1000, 1000)
    }

    override fun onDestroy() {
        // Cancelling stops pending ticks and onFinish, so they no longer write to views or dismiss
        // after the dialog is destroyed.
        timer.cancel()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("lastTime", lastTime)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = viewBinding

        // isBaojia chooses between two title strings, and the chosen text is rendered as HTML.
        viewBinding.tvTitle.text =
            Html.fromHtml(getString(if (isBaojia) R.string.fq else R.string.fr))

        timer.start()

        viewBinding.stKj.setOnClickListener {
            if (viewBinding.etNumber.text.toString().isEmpty()) {
                showToast(msg = "请输入未选的编号")
                return@setOnClickListener
            }
            // 如果不合规
            if (!APPUtils.isValidGuaKaInput(viewBinding.etNumber.text.trim().toString())) {
                showToast(msg = "请输入正确的编号格式，例如：1+8")
                return@setOnClickListener
            }
            // Disabled to block repeat sends while the request is in flight; every callback
            // re-enables it, and only a positive code closes the dialog.
            viewBinding.stKj.isEnabled = false
            App.retrofit.create(DollService::class.java)
                .reqSendNumber(machineId, viewBinding.etNumber.text.toString(), flow)
                .enqueue(object : Tcallback<BaseEntity<JSONObject?>>() {
                    override fun onCallback(result: BaseEntity<JSONObject?>, code: Int) {
                        viewBinding.stKj.isEnabled = true
                        if (code > 0) {
                            APPUtils.hideInputMethod(activity)
                            showToast(msg = "已发送，等小哥选赏~")
                            dismissAllowingStateLoss()
                        }
                    }

                }.acceptNullData(true))
        }
        // Gives the number field focus so typing goes there without a tap first.
        viewBinding.etNumber.setFocusable(true)
        viewBinding.etNumber.setFocusableInTouchMode(true)
        viewBinding.etNumber.requestFocus()

        softInputHelper.setKeyboardListener { show, height ->
            if (show) {
                // On HarmonyOS below version 4 the box is repositioned through its constraint
                // bias; elsewhere it is shifted up by 17% of the keyboard height, for example by
                // 136 px for an 800 px keyboard.
                if (HarmonyUtils.isHarmonyOS() && !HarmonyUtils.isHarmonyOS4()) {
                    val layoutParams = viewBinding.base.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.verticalBias = 0.55f
                } else {
                    viewBinding.base.animate().translationY(-height * 0.17f).setDuration(0).start()
                }
            } else {
                // Unsetting the top constraint undoes the bias placement applied when the keyboard
                // showed.
                if (HarmonyUtils.isHarmonyOS() && !HarmonyUtils.isHarmonyOS4()) {
                    val layoutParams = viewBinding.base.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                } else {
                    viewBinding.base.animate().translationY(0f).start()
                }
            }
        }
    }

    /**
     * Remaining whole seconds from the latest tick, reset to 0 on finish and saved across
     * recreation.
     */
    var lastTime = 0L

    private inner class Timer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            lastTime = 0
            APPUtils.hideInputMethod(activity)
            dismissAllowingStateLoss()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59 999 ms remaining shows 59.
            val time = millisUntilFinished / 1000
            viewBinding.tvSecond.text = "$time"
            lastTime = time
        }
    }

    companion object {

        /**
         * @param machineId
         * @param leftTime: second
         */
        @JvmStatic
        fun newInstance(machineId: String, leftTime: Long, flow: String?): InputCardDialog {
            val args = Bundle()
            val dialog = InputCardDialog()
            dialog.arguments = args
            // The values are kept in the arguments bundle as well as in fields of this instance.
            args.putString("machineId", machineId)
            args.putLong("leftTime", leftTime)
            args.putString("flow", flow)
            dialog.machineId = machineId
            dialog.leftTime = leftTime
            dialog.flow = flow
            return dialog
        }
    }
}
