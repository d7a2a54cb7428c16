package com.talrera.module.guaka

import com.talrera.compose.bean.BaseEntity
import com.talrera.kt.showToast
import com.talrera.net.Tcallback
import org.json.JSONObject

/**
 * Result of a chat report sent from ReportNextDialog: toasts on success and closes the dialog and
 * the ReportDialog it was opened from.
 */
class ReportCommentCallback(private val dialog: ReportNextDialog) : Tcallback<BaseEntity<JSONObject>>(dialog) {
    override fun onCallback(result: BaseEntity<JSONObject>?, code: Int) {
        if (code > 0) showToast("举报成功")
        (dialog.parentFragment as? ReportDialog)?.dismissAllowingStateLoss()
        dialog.dismissAllowingStateLoss()
    }
}
