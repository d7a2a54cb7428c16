/*
 * Opens an app link through the activity. It opens it directly when already confirmed. Otherwise
 * it first shows a leave-the-app dialog, and the dialog's click listener passes the URL to
 * handleAppLink.
 */
package com.zalnelin.quzhua.moudle.login

import android.view.View
import com.zalnelin.quzhua.R
import com.zalnelin.quzhua.dialog.MessageDialog

class GotoMiniTask(
    private val confirmed: Boolean,
    private val activity: WebViewActivity,
    private val url: String
) {
    private fun openUrlOnConfirm(activity: WebViewActivity, url: String, v: View) {
        activity.handleAppLink(url)
    }

    fun run() {
        if (confirmed) {
            activity.handleAppLink(url)
            return
        }
        val dialog = MessageDialog.newInstance()
            .setTitle("即将离开" + activity.getString(R.string.app_name) + "\n打开第三方应用")
            .setButton("取消", "继续")
            .setCloseShow(false)
        dialog.setOnClickListener(View.OnClickListener { v: View ->
            openUrlOnConfirm(
                activity,
                url,
                v
            )
        })
        // The null tag adds the dialog without a tag for later lookup.
        dialog.show(activity.supportFragmentManager, null)
    }
}
