/*
 * Declares no members, so an instance holds no data and only its type carries meaning.
 */
package com.talrera.bean.live;

public class LiveRoomBean {
}
