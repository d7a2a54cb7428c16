/*
 * Has no members of its own, so instances carry no data.
 */
package com.talrera.bean;

public class WeiXinPayInfoBean {
}
