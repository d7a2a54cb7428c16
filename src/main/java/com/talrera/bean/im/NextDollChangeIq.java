/*
 * Maps a whole iq stanza: the inherited envelope attributes plus dollId, and a nested query
 * element read as NextUserIq.
 */
package com.talrera.bean.im;

import com.talrera.bean.live.Iq;
import com.talrera.bean.live.NextUserIq;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "iq", strict = false)
@NameSpace(desc = "jabber:iq:doll:nextDollChange")
public class NextDollChangeIq extends Iq {
    @Attribute(required = false)
    public String dollId;
    @Element(required = false)
    public NextUserIq query;
}
