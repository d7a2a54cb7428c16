/*
 * Holds a pushed registration package and a received flag. canPush is true only when a package is
 * present and the flag is set. clear resets both, so canPush returns false afterwards.
 */
package com.talrera.bean.im;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class UserRegisterGift {
    @Element(required = false)
    public RegisterPackage registerPackage;
    //记录服务器发起显示注册了礼包,退出房间时服务器不能推送
    public boolean hasRecive;

    public void clear() {
        registerPackage = null;
        hasRecive = false;
    }

    /**
     * 是否可以推送
     */
    public boolean canPush() {
        return registerPackage != null && hasRecive;
    }
}
