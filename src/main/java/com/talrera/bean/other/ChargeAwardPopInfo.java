/*
 * Maps an XML element with an optional award pop-up child carrying title and desc attributes.
 * strict = false skips unknown content, and required = false lets each part be absent and stay
 * null.
 */
package com.talrera.bean.other;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ChargeAwardPopInfo {

    @Element(required = false)
    public AwardPopInfo awardPopInfo;

    @Root(strict = false)
    public static class AwardPopInfo {
        @Attribute(required = false)
        public String title; // 标题
        @Attribute(required = false)
        public String desc; // 文案
    }
}
