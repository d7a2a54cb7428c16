/*
 * Simple XML mapping for an "iq" root that extends Iq and has an optional query child;
 * strict=false ignores content that does not match.
 */
package com.talrera.bean;

import com.talrera.bean.live.Iq;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "iq",strict = false)
public class ControlIq extends Iq{
    /**
     * This field has no Simple annotation, so XML parsing leaves it unset.
     */
    public long timeStamp;

    @Element(required = false)
    public Query query;

    /**
     * All three members are optional: xmlns comes from an attribute, and req and flow come from
     * child elements.
     */
    public static class Query{
        @Attribute(required = false)
        public String xmlns;

        @Element(required = false)
        public String req;

        @Element(required = false)
        public String flow;

    }
}
