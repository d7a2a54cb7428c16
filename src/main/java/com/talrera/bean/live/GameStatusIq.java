/*
 * Maps a whole gameStatus iq stanza, reading only the inherited envelope attributes.
 */
package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Root;

@Root(name = "iq", strict = false)
@NameSpace(desc = "jabber:iq:doll:gameStatus")
public class GameStatusIq extends Iq {
}
