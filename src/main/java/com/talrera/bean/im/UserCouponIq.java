/*
 * Reads a coupon's name, extra text, int condition and long end from optional child elements;
 * absent numbers stay 0 and absent strings stay null.
 */
package com.talrera.bean.im;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:user:userCoupon")
public class UserCouponIq {
    @Element(required = false)
    public String coupon_name;
    @Element(required = false)
    public String coupon_extra;
    @Element(required = false)
    public int coupon_condition;
    @Element(required = false)
    public long coupon_end;
}
