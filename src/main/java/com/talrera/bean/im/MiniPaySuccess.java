/*
 * Maps the miniPaySuccess query but reads no values out of it.
 */
package com.talrera.bean.im;

import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:user:miniPaySuccess")
public class MiniPaySuccess {
}
