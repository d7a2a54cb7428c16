/*
 * Maps the gameRank query and reads no values from it.
 */
package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:doll:gameRank")
public class GameRankIq {
}
