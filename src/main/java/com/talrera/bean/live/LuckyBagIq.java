package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * sceneId is the lucky bag id; isMuted 1 means this user won amount.
 */
@Root(strict = false)
@NameSpace(desc = "jabber:iq:room:luckyBag")
public class LuckyBagIq {
    @Element(required = false)
    public String sceneId;
    @Element(required = false)
    public int isMuted;
    @Element(required = false)
    public String amount;
}
