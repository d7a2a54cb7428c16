/*
 * Maps the flipSoldOut query; with strict false and optional elements, a missing sellout reads
 * false.
 */
package com.talrera.bean.im;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:doll:flipSoldOut")
public class FlipSoldOutIq {
    @Element(required = false)
    public String roomId;
    @Element(required = false)
    public boolean sellout;
}
