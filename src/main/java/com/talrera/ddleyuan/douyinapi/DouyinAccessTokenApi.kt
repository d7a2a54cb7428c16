package com.talrera.ddleyuan.douyinapi

/** Douyin open platform call that exchanges an authorization code for an access token and open_id. */
class DouyinAccessTokenApi {
    var code = ""
    val client_key: String = System.getProperty("douyin.client_key", "")
    val client_secret: String = System.getProperty("douyin.client_secret", "")
    val grant_type = "authorization_code"
    val host = "https://open.douyin.com"
    val api = "/oauth/access_token/"
}
