/*
 * Maps a room mute change packet to a room id and the flow flag.
 */
package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * flow true mutes the anchor room's microphone.
 */
@Root(strict = false)
@NameSpace(desc = "jabber:iq:room:muteChange")
public class MuteChangeIq {
    /**
     * Stays null if the packet has no roomId element.
     */
    @Element(required = false)
    public String roomId;
    /**
     * A missing element leaves the Java default false, which reads as not muted.
     */
    @Element(required = false)
    public boolean flow;
}
