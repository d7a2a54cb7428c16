/*
 * Maps the popImg query with two optional children: registerPackage carries a url attribute and
 * gift an itemPic attribute. An absent child leaves its field null, so each needs a null check
 * before use.
 */
package com.talrera.bean.im;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:user:popImg")
public class PopImgIq {
    @Element(required = false)
    public RegisterPackage registerPackage;
    @Element(required = false)
    public Gift gift;

    @Root(strict = false)
    public static class RegisterPackage {
        @Attribute(required = false)
        public String url;
    }

    @Root(strict = false)
    public static class Gift {
        @Attribute(required = false)
        public String itemPic;
    }
}
