/*
 * Maps a room gift packet to its gift element; the field stays null when the element is missing.
 */
package com.talrera.bean.wawajiLive;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:room:gift")
public class GiftIq {
    @Element(required = false)
    public GiftModel gift;
}
