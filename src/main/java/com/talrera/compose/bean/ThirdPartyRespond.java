package com.talrera.compose.bean;

/**
 * Third-party sign-in result posted on EventBus: code 1 success, 2 failure.
 */
public class ThirdPartyRespond {
    public int code;
    public String platform;
    public String msg;
    public ThirdPartyUser user;

    @Override
    public String toString() {
        return "ThirdPartyRespond{code=" + code + ", platform=" + platform + ", msg=" + msg + "}";
    }
}
