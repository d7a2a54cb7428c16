/*
 * Dialog that takes a number entry and sends it with a machine id and flow through
 * DollService.reqSendNumber. onCreate reads machineId and flow from the arguments, and
 * onViewCreated sets the title and the send handler. Input is first checked as non-empty, then
 * checked for format by APPUtils.isValidGuaKaInput. The send button stays disabled while a request
 * is in flight. The dialog closes on success or on result code 1460.
 */
package com.talrera.module.guaka

import android.os.Bundle
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.net.Tcallback
import com.talrera.kt.showToast
import com.talrera.module.app.App
import com.talrera.module.base.CompatDialogK
import com.talrera.net.DollService
import com.talrera.util.APPUtils
import com.talrera.voicebroadcast.databinding.DialogInputCardAgainBinding
import org.json.JSONObject
import kotlin.jvm.JvmStatic

/**
 * isBaojia is set only on the instance, never in the arguments Bundle.
 */
class InputCardAgainDialog() : CompatDialogK<DialogInputCardAgainBinding>() {

    private var machineId: String? = null
    private var flow: String? = null

    /**
     * Read only in onViewCreated to pick the title, so it must be set before the view is created.
     */
    var isBaojia = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            machineId = it.getString("machineId")
            flow = it.getString("flow")
        }
        // Set in onCreate so the style applies before the dialog window is built.
        setStyle(STYLE_NO_TITLE, R.style.h1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.apply {
            tvTitle.text = getString(if(isBaojia) R.string.r8 else R.string.fp)

            stKj.setOnClickListener {
                // The empty check uses the raw text, while the format check below trims it first,
                // so an entry like "1+8" with surrounding spaces passes.
                if (etNumber.text.toString().isEmpty()) {
                    1.showToast("请输入未选的编号")
                    return@setOnClickListener
                }
                if(!APPUtils.isValidGuaKaInput(etNumber.text.trim().toString())){
                    1.showToast("请输入正确的编号格式，例如：1+8")
                    return@setOnClickListener
                }
                // Disabled to block repeat sends until the callback runs, which re-enables the
                // button whatever the result.
                stKj.isEnabled = false
                val dollService = App.retrofit.create(DollService::class.java)
                dollService.reqSendNumber(machineId, etNumber.text.toString(), flow)
                    .enqueue(object : Tcallback<BaseEntity<JSONObject>>() {
                        override fun onCallback(result: BaseEntity<JSONObject>, code: Int) {
                            stKj.isEnabled = true
                            if (code > 0) {
                                APPUtils.hideInputMethod(activity)
                                1.showToast("已发送，等小哥选赏~")
                                dismissAllowingStateLoss()
                            } else if(result.code == 1460){
                                dismissAllowingStateLoss()
                            }
                        }
                    }.acceptNullData(true))
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(machineId: String, flow: String?): InputCardAgainDialog {

            val args = Bundle()
            // Also copied onto the instance below, so the values are available even before
            // onCreate reads the arguments.
            args.putString("machineId", machineId)
            args.putString("flow", flow)

            val fragment = InputCardAgainDialog()
            fragment.arguments = args
            fragment.machineId = machineId
            fragment.flow = flow
            return fragment
        }
    }
}
