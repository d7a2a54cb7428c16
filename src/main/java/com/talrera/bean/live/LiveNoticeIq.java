/*
 * Live-start notification payload with optional roomId and changeDollId elements. An absent
 * element leaves its field null.
 */
package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:room:liveStartNotification")
public class LiveNoticeIq {
    @Element(required = false)
    public String roomId;
    @Element(required = false)
    public String changeDollId;
}
