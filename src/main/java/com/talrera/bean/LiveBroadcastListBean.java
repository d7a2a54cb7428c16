/*
 * A type with no members, so each instance holds no data.
 */
package com.talrera.bean;

public class LiveBroadcastListBean {
}
