/*
 * Maps the ping query and reads no values from it.
 */
package com.talrera.bean.im;

import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:ping")
public class Query {
}
