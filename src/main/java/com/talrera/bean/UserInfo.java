/*
 * Reuses com.talrera.bean.other.UserInfo under this package without adding members.
 */
package com.talrera.bean;

public class UserInfo extends com.talrera.bean.other.UserInfo {
}
