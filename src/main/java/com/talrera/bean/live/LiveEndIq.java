/*
 * Maps the liveEnd query, reading one optional roomId element that stays null when absent.
 */
package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:room:liveEnd")
public class LiveEndIq {
    @Element(required = false)
    public String roomId;
}
