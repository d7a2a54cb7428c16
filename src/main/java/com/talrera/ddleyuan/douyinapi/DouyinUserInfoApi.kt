package com.talrera.ddleyuan.douyinapi

/** Douyin open platform call that reads the profile of the user an access token belongs to. */
class DouyinUserInfoApi {
    val host = "https://open.douyin.com"
    val api = "/oauth/userinfo/"
}
