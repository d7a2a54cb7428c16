/*
 * Has no fields, and strict = false lets every child element of the packet be skipped, so parsing
 * keeps no content from it.
 */
package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:room:luckyBagNotice")
public class LuckyBagNoticeIq {
}
