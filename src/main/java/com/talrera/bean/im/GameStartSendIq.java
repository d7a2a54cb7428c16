/*
 * Simple XML model of an iq element. It holds routing attributes (id, type, from, to, roomid,
 * dollId) plus an optional query payload or error. It also declares the GuaranteeCatch type that
 * GameStartQuery and GameResultIq use for their guarantee fields.
 */
package com.talrera.bean.im;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "iq", strict = false)
@NameSpace(desc = "jabber:iq:doll:gameStart")
public class GameStartSendIq {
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

    @Attribute(required = false)
    public String dollId;
    @Element(required = false)
    public GameStartQuery query;
    //如果服务器的iq能正常返回则该字段为 null
    @Element(required = false)
    public GameStartError error;

    /**
     * Read from attributes of its element. tradingCatch is an int here, so a missing attribute
     * gives 0, while the two String values stay null.
     */
    public static class GuaranteeCatch {
        @Attribute(required = false)
        public String currentTradingValue;
        @Attribute(required = false)
        public int tradingCatch;
        @Attribute(required = false)
        public String totalTradingValue;
    }

    @Override
    public String toString() {
        // dollId is left out. query and error are printed through their own toString, or as "null"
        // when absent.
        return "GameStartSendIq{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", roomid='" + roomid + '\'' +
                ", query=" + query +
                ", error=" + error +
                '}';
    }
}
