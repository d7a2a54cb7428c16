/*
 * Moves the current user's avatar from its image URL into the app's upload storage and then
 * records the new key on the account. downloadAvatar fetches the image, and its success callback
 * uploads the file. uploadAdapter receives the stored key and hands it to updateUserInfo, which
 * saves the change on the server and, on success, copies it into App.myAccount and posts the
 * account on EventBus.
 */
package com.talrera.util

import android.text.TextUtils
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.bean.UploadType
import com.talrera.compose.main.ComposeManager
import com.talrera.compose.net.HttpAdapter
import com.talrera.compose.net.HttpDownloadAdapter
import com.talrera.module.app.App
import com.talrera.net.DollService
import com.talrera.net.Tcallback
import de.greenrobot.event.EventBus
import java.io.File
import kotlin.jvm.JvmStatic

object HandlerAvatar {

    /**
     * 下载头像图片
     */
    @JvmStatic
    fun downloadAvatar(avatar: String) {
        val avatarUrl = APPUtils.getImgUrl(avatar)
        // Download key built from the user id, e.g. user 42 gives 42_avatar.png.
        val key1 = App.myAccount.data.getuserId().toString() + "_avatar.png"
        ComposeManager.download(null, avatarUrl, key1, object : HttpDownloadAdapter() {
            override fun onDownloadSuccess(path: File?) {
                LogUtil.i("头像处理 -> 下载头像完成path=${path?.absolutePath}")
                val avatarResUrl = App.qiNiuUploadUrl
                val type = UploadType(avatarResUrl,
                    "PhotoServlet", "jpg", "imeach", path?.absolutePath)
                // When no file came back, no upload adapter is passed, so this path never reaches
                // updateUserInfo.
                ComposeManager.upload(null, type, path?.let { uploadAdapter(it) })
            }

            override fun onDownloadFail(path: File?, e: Throwable?) {
                LogUtil.i("头像处理 -> 上传头像图片失败：${e?.message}", true)
            }

        })

    }

    /**
     * 修改个人信息接口
     */
    @JvmStatic
    fun updateUserInfo(type: String, key: String) {
        App.retrofit.create(DollService::class.java).changeAvatarOrNick(type,
            key).enqueue(object : Tcallback<BaseEntity<String>>() {
            override fun onCallback(result: BaseEntity<String>?, code: Int) {
                if (code > 0) {
                    // Any type other than avatar is treated as a nickname change, and the local
                    // account is only touched when the server returns a positive code.
                    if (TextUtils.equals("avatar", type)) {
                        App.myAccount.data.avatar = key
                        LogUtil.i("头像处理 -> 更新头像成功！", true)
                    } else {
                        App.myAccount.data.nick = key
                        LogUtil.i("昵称处理 -> 更新昵称成功！", true)
                    }
                    EventBus.getDefault().post(App.myAccount)
                }
            }
        }.acceptNullData(true))

    }

    private class uploadAdapter(val file: File) : HttpAdapter() {
        override fun onHttpSuccess(result: String?) {
            LogUtil.i("头像处理 -> 上传头像 ${file.name} 图片onComplete---- 得到的key是：${result}")
            // The local copy is removed as soon as the upload reports success, before the key is
            // checked; a failed upload leaves it in place.
            file.delete()

            result?.let {
                HandlerAvatar.updateUserInfo("avatar", result)
            } ?: apply {
                LogUtil.e("头像处理 -> 上传头像图片失败: key为null")
            }


        }

        override fun onHttpFail(e: Throwable?) {
            LogUtil.i("头像处理 -> 上传头像图片失败：${e?.message}", true)
        }

    }
}
