/*
 * Maps the taskFinish query, reading no fields out of it.
 */
package com.talrera.bean.im;

import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:user:taskFinish")
public class TaskFinishIq {
}
