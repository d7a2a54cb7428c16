/*
 * Receives results from the Douyin open SDK: onCreate and onNewIntent pass each incoming intent to
 * DouYinOpenApi.handleIntent, which calls back onResp, onReq or onErrorIntent on this instance.
 * Share responses show a toast and close the page. A separate OkHttp chain trades an authorization
 * code for an access token and open_id, then fetches the user's profile with them. Results leave
 * through the shared thirdPartyRespond, which is posted on EventBus with code 1 after a profile is
 * read, or with code 2 from exitPage(true).
 */
package com.talrera.ddleyuan.douyinapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.talrera.compose.bean.ThirdPartyRespond
import com.talrera.compose.bean.ThirdPartyUser
import com.talrera.service.LogService
import com.talrera.util.LogUtil
import com.talrera.util.ToastUtil

import de.greenrobot.event.EventBus

import java.io.IOException
import java.nio.charset.Charset
import java.util.HashMap

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.ByteString

import org.json.JSONObject

class DouYinEntryActivity : AppCompatActivity(), IApiEventHandler {

    /**
     * Null until onCreate creates it, so each use goes through a safe call.
     */
    var ttOpenApi: DouYinOpenApi? = null
    /**
     * One instance is shared by every callback: onCreate sets platform, later steps fill code and
     * user, and EventBus receives this same object.
     */
    var thirdPartyRespond: ThirdPartyRespond = ThirdPartyRespond()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ttOpenApi = DouYinOpenApiFactory.create(this)
        //处理设备唤醒分享sdk带回响应参数
        ttOpenApi?.handleIntent(intent,this)
        thirdPartyRespond.platform = "douyin"
    }

    /**
     * An intent delivered to a running instance is handed straight to handleIntent, because the
     * activity's own intent is not replaced here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        ttOpenApi?.handleIntent(intent, this)
    }

    //抖音分享响应
    override fun onResp(resp: BaseResp?) {
        LogUtil.dx("douyin: 授权 code:${resp?.errorCode},msg:${resp?.errorMsg}")
        // Only responses of type 4 are treated as share results; the cast statement then
        // smart-casts resp so subErrorCode can be read.
        if (resp != null && resp.type == 4){
            resp as Share.Response
            val msg = "分享失败,errorCode: " + resp.errorCode + "subcode"+resp.subErrorCode + " Error Msg : " + resp.errorMsg
            LogService.writeLogx(msg)
            // 0 shows the success toast, -2 the cancel toast, and any other code, such as 5, the
            // failure toast.
            when (resp.errorCode) {
                0 -> {
                    val txt = "分享成功"
                    ToastUtil.show(txt)
                }
                -2 ->  {
                    val txt = "取消分享"
                    ToastUtil.show(txt)
                }
                else -> ToastUtil.show("分享失败")
            }
            // Passing false closes the page without posting on EventBus, so share results go only
            // to the toast and the log.
            exitPage(false)
        }else{
            // A null response or any other type is only logged, and the activity stays open.
            LogUtil.dx("douyin: 授权失败code:${resp?.errorCode},msg:${resp?.errorMsg}")
        }
    }

    override fun onReq(req: BaseReq?) {

    }

    /**
     * Closes the page after the failure toast without posting thirdPartyRespond.
     */
    override fun onErrorIntent(intent: Intent) {
        ToastUtil.show("分享失败")
        finish()
    }

    /**
     * Posts thirdPartyRespond with code 2 only when isFail is true, then always finishes; the
     * success path sets code 1 and posts before calling this with false, so each outcome is posted
     * at most once.
     */
    private fun exitPage(isFail: Boolean) {
        if (isFail) {//如果转换码为1表示成功，2表示失败
            thirdPartyRespond.code = 2
            EventBus.getDefault().post(thirdPartyRespond)
        }
        finish()
    }

    /**
     * Sends the code and the DouyinAccessTokenApi fields as a UTF-8 JSON body to host plus api; on
     * error_code 0 it passes access_token and open_id to requestUserInfo, and network errors, bad
     * replies and nonzero codes all end in exitPage(true).
     */
    private fun getAccessToken(authorization_code: String) {
        val douyinAccessTokenApi = DouyinAccessTokenApi()
        douyinAccessTokenApi.code = authorization_code
        val jsonObject: JSONObject?
        val jsonValue: MutableMap<String, String> = HashMap()
        jsonValue["code"] = authorization_code.toString()
        jsonValue["client_secret"] = douyinAccessTokenApi.client_secret
        jsonValue["grant_type"] = douyinAccessTokenApi.grant_type
        jsonValue["client_key"] = douyinAccessTokenApi.client_key
        jsonObject = JSONObject(jsonValue as Map<*, *>?)
        val body: RequestBody = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            ByteString.of(*jsonObject.toString().toByteArray(Charsets.UTF_8))
        )
        val accessTokenRequest = Request.Builder()
            .url(douyinAccessTokenApi.host + douyinAccessTokenApi.api)
            .method("POST", body)
            .addHeader("Content-Type", "application/json")
            .build()
        // enqueue runs the request asynchronously, so this method returns before either callback
        // runs.
        val call = OkHttpClient().newCall(accessTokenRequest)
        LogUtil.dx("douyin : ${call.request().method} url=${call.request().url}, json=${call.request().body}, header=${call.request().headers}")
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                exitPage(true)
            }
            override fun onResponse(call: Call, response: Response) {
                try {
                    // A null body makes !! throw, and the catch turns that into exitPage(true), as
                    // it does for JSON that cannot be parsed.
                    val source = response.body!!.source()
                    source.request(Long.MAX_VALUE) // request the entire body.
                    val buffer = source.buffer
                    // clone buffer before reading from it
                    val responseString = buffer.clone().readString(Charset.forName("UTF-8"))
                    LogUtil.dx("douyin: AccessToken received")
                    val dataJson = JSONObject(responseString)
                    if (dataJson.has("data")) {
                        val data = dataJson.getJSONObject("data")
                        // error_code is read as Any, so a branch matches only when org.json parsed
                        // it as an Integer equal to that value; a Long or a string such as "0"
                        // falls to else.
                        val errorCode = data.get("error_code")
                        when (errorCode) {
                            0 -> {
                                // The value held in token is the open_id, and it is passed as the
                                // second argument, openId.
                                val token = data.getString("open_id")
                                val accessToken = data.getString("access_token")
                                requestUserInfo(accessToken, token)
                            }
                            10008, 2190008 -> {
                                exitPage(true)
                            }
                            else -> {
                                exitPage(true)
                            }
                        }
                    } else {
                        // A reply without "data" ends like the other failure paths.
                        exitPage(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    exitPage(true)
                } finally {
                    response.close()
                }
            }
        })
    }

    /**
     * Fetches the profile for the token and open_id; on error_code 0 it copies avatar, union_id,
     * open_id and nickname into a ThirdPartyUser, attaches it with code 1 and posts it, and every
     * other outcome ends in exitPage(true).
     */
    private fun requestUserInfo(accessToken: String, openId: String) {
        val douyinUserInfoApi = DouyinUserInfoApi()
            val jsonValue = hashMapOf<String,String>()
            jsonValue["access_token"] = accessToken
            jsonValue["open_id"] = openId
        // Both values go in the query string and again, as JSON text, in the body labelled
        // form-urlencoded.
        val url = douyinUserInfoApi.host + douyinUserInfoApi.api + "?access_token=$accessToken"+"&open_id=$openId"
        val mediaType = "application/x-www-form-urlencoded".toMediaTypeOrNull()
        val body: RequestBody = RequestBody.create(
            mediaType,
            ByteString.of(*JSONObject(jsonValue as Map<*, *>?).toString().toByteArray(Charsets.UTF_8))
        )
        val userInfoRequest = Request.Builder()
                .url(url)
                .method("POST", body)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .build()
        val call = OkHttpClient().newCall(userInfoRequest)
        // the query holds the access token, so it is left out of the log
        LogUtil.dx("douyin : ${call.request().method} url=${call.request().url.newBuilder().query(null).build()}, json=${call.request().body}, header=${call.request().headers}")
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                exitPage(true)
            }
            override fun onResponse(call: Call, response: Response) {
                try {
                    val source = response.body!!.source()
                    source.request(Long.MAX_VALUE) // request the entire body.
                    val buffer = source.buffer
                    // clone buffer before reading from it
                    val responseString = buffer.clone().readString(Charset.forName("UTF-8"))
                    LogUtil.dx("douyin: UserInfo :$responseString")
                    val dataJson = JSONObject(responseString)
                    if (dataJson.has("data")) {
                        val data = dataJson.getJSONObject("data")
                        // The comparison uses equals on the parsed value, so only an Integer 0
                        // counts as success.
                        if (data.get("error_code") == 0) {
                            // get throws for a missing key, and the catch turns that into
                            // exitPage(true); a JSON null becomes the text "null".
                            val avatar = data.get("avatar").toString()
                            val unionId = data.get("union_id").toString()
                            val openId = data.get("open_id").toString()
                            val nickName = data.get("nickname").toString()
                            val thirdPartyUser = ThirdPartyUser().apply {
                                this.unionId = unionId
                                this.avatar = avatar
                                this.nick = nickName
                                this.openId = openId
                                // The access token is the one passed in, not one read from this
                                // reply.
                                this.accessToken = accessToken
                            }
                            thirdPartyRespond.user = thirdPartyUser
                            thirdPartyRespond.code = 1
                            EventBus.getDefault().post(thirdPartyRespond)
                            exitPage(false)
                        } else {
                            // If description is missing, get throws and the catch closes the page
                            // the same way.
                            LogUtil.dx("douyin: 获取用户信息异常：${dataJson.getJSONObject("data").get("description")}")
                            exitPage(true)
                        }
                    } else {
                        exitPage(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    exitPage(true)
                } finally {
                    response.close()
                }
            }
        })
    }
}
