/*
 * Maps a game start notice of a room down to the gaming user, whose id, nick and avatar come from
 * attributes of the gamingUser element inside query.
 */
package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "iq", strict = false)
@NameSpace(desc = "jabber:iq:room:startNotice")
public class StartNoticeIq extends Iq {
    @Element(required = false)
    public Query query;

    @Root(strict = false)
    public static class Query {
        /**
         * Null when the notice names no gaming user; query itself may also be null, so callers
         * guard both levels.
         */
        @Element(required = false)
        public GamingUser gamingUser;
    }

    @Root(strict = false)
    public static class GamingUser {
        /**
         * These three are read from XML attributes, not child elements; any missing one stays
         * null.
         */
        @Attribute(required = false)
        public String userid;
        @Attribute(required = false)
        public String nick;
        @Attribute(required = false)
        public String avatar;
    }
}
