package com.talrera.bean.xml;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * App update info. downloadAddr may hold several addresses, comma separated; mustUpdate 2 forces
 * the update.
 */
@Root(strict = false)
@NameSpace(desc = "jabber:iq:version")
public class Version {
    @Element(required = false)
    public String newestVersion;
    @Element(required = false)
    public String downloadAddr;
    @Element(required = false)
    public String verIntro;
    @Element(required = false)
    public int mustUpdate;
}
