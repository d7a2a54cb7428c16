/*
 * Reservation packet of a room; it adds no fields to Iq, so only its type and namespace set it
 * apart.
 */
package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Root;

@Root(name = "iq", strict = false)
@NameSpace(desc = "jabber:iq:room:reserve")
public class RoomReserveIq extends Iq {
}
