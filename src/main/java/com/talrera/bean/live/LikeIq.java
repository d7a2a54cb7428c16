/*
 * Maps the like query: optional elements for roomId, userid, an int amount, a string integral and
 * an int position; absent ints read 0.
 */
package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:room:like")
public class LikeIq {
    @Element(required = false)
    public String roomId;
    @Element(required = false)
    public String userid;
    @Element(required = false)
    public int amount;
    @Element(required = false)
    public String integral;
    @Element(required = false)
    public int position;
}
