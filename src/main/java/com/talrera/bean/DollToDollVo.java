/*
 * Has no members, so an instance carries no data.
 */
package com.talrera.bean;

public class DollToDollVo {
}
