package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Group benefit push: coupon_name is the WeChat id to add, coupon_type the QR image.
 */
@Root(strict = false)
@NameSpace(desc = "jabber:iq:user:receivingBenefit")
public class ReceivingBenefit {
    @Element(required = false)
    public String coupon_name;
    @Element(required = false)
    public String coupon_type;
}
