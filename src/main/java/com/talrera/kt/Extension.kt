/*
 * Top-level extensions that work on any receiver. They post MsgEvent or SendGameLog objects to the
 * default EventBus, open URLs, write logs and show toasts. They also turn Retrofit Calls into
 * suspend functions: each suspend helper enqueues the Call and resumes the coroutine from the
 * Tcallback, treating a code above zero as success and anything else as a thrown RuntimeException.
 */
package com.talrera.kt

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.hjq.toast.ToastUtils
import com.talrera.bean.EventTypes
import com.talrera.compose.kt.showToast as composeToast
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.net.Tcallback
import com.talrera.service.LogService
import com.talrera.util.APPUtils
import com.talrera.util.LogUtil
import de.greenrobot.event.EventBus
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call

fun <T> T.obtainMsg(msgEvent: Int) {
    //分发事件
    EventBus.getDefault().post(MsgEvent.obtain(msgEvent))
}

fun <T> T.obtainMsgAny(msgEvent: Int, obj: Any) {
    //分发事件
    EventBus.getDefault().post(MsgEvent.obtain(msgEvent, obj))
}

fun <T> T.jumpUrl(ctx: Context?, url: String?) {
    APPUtils.jumpUrl(ctx, url);
}

/**
 * Logs the receiver's toString through LogUtil, then passes the receiver itself to LogService with
 * the app context. It returns the receiver so the call can sit inside an expression chain.
 */
fun <T> T.writeLog(): T {
    LogUtil.d(toString());
    LogService.writeLog(App.mContext, this);
    return this;
}

fun <T> T.showToast(toast: String?) {
    // Only a non-null, non-empty string reaches ToastUtils; null or "" shows nothing.
    val isEmpty = if (toast != null && toast.isNotEmpty()) toast else null;
    if (isEmpty != null) {
        ToastUtils.show(isEmpty);
    }
}

fun <T> T.showToast(duration: Int = Toast.LENGTH_SHORT, msg: String?) = composeToast(duration, msg)

/** Gives the fragment a new arguments Bundle filled by block. */
fun <T : Fragment> T.args(block: Bundle.() -> Unit): T = apply { arguments = Bundle().apply(block) }

fun <T> T.sendGameLog(logeType: Int) {
    val logEvent = EventTypes.SendGameLog();
    logEvent.logType = logeType;
    EventBus.getDefault().post(logEvent);
}

/**
 * 协程
 */

suspend fun <T> Call<T>.response(): T {
    // Suspends until the Tcallback fires. A code of 0 or below resumes with an exception whose
    // message, for code -1, reads "code is-1".
    return suspendCoroutine {
        enqueue(object : Tcallback<T>() {
            override fun onCallback(result: T, code: Int) {
                if (code > 0) {
                    it.resume(result);
                } else {
                    it.resumeWithException(RuntimeException("code is$code"));
                }
            }
        })
    }
}

suspend fun <T> Call<T>.responseWithNull(): T? {
    return suspendCoroutine {
        // Same flow as response(), except that acceptNullData(true) is set on the callback and the
        // failure text is also logged.
        enqueue(object : Tcallback<T>() {
            override fun onCallback(result: T, code: Int) {
                if (code > 0) {
                    it.resume(result);
                } else {
                    val text = "retrofit error :  code is$code"
                    it.resumeWithException(RuntimeException(text));
                    LogUtil.d(text);
                }
            }
        }.acceptNullData(true));
    }
}
