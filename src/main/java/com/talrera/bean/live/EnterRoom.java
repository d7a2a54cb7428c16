/*
 * Maps the enterRoom query, reading one optional hit element typed GameResultIq.Hit.
 */
package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:room:enterRoom")
public class EnterRoom {
    @Element(required = false)
    public GameResultIq.Hit hit;
}
