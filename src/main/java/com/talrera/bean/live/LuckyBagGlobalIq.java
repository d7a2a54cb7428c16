package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * req holds the winners' nicks, comma separated; amount is how many.
 */
@Root(strict = false)
@NameSpace(desc = "jabber:iq:room:luckyBagGlobal")
public class LuckyBagGlobalIq {
    @Element(required = false)
    public String req;
    @Element(required = false)
    public int amount;
}
