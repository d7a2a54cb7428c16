/*
 * Maps the sendCoupon query; no values are read from it.
 */
package com.talrera.bean.im;

import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:user:sendCoupon")
public class SendCouponIq {
}
