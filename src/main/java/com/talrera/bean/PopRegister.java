/*
 * Simple XML mapping whose three optional attributes, imgV2, url and giftPackageDesc, fill public
 * strings; strict=false ignores anything else.
 */
package com.talrera.bean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/*首页图片弹框*/
@Root(strict = false)
public class PopRegister {

    @Attribute(required = false)
    public String imgV2;

    @Attribute(required = false)
    public String url;

    @Attribute(required = false)
    public String giftPackageDesc;
}
