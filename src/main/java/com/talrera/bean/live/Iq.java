package com.talrera.bean.live;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Envelope attributes of an iq stanza of the game socket; packets that carry the whole iq extend it.
 */
@Root(name = "iq", strict = false)
public class Iq {
    @Attribute(required = false)
    public String id;
    @Attribute(required = false)
    public String type;
    @Attribute(required = false)
    public String from;
    @Attribute(required = false)
    public String to;
    @Attribute(required = false)
    public String roomid;
}
