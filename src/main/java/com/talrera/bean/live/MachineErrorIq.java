/*
 * Maps a machine error packet whose query element may carry a message; both levels tolerate absent
 * or unknown elements.
 */
package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "iq", strict = false)
@NameSpace(desc = "jabber:iq:doll:machineError")
public class MachineErrorIq extends Iq {
    /**
     * Null when the packet has no query element, so callers check it before reading reverseMsg.
     */
    @Element(required = false)
    public Query query;

    @Root(strict = false)
    public static class Query {
        @Element(required = false)
        public String reverseMsg;
    }
}
