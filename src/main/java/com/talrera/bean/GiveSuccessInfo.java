/*
 * Has a single public field, receiveUrl, holding a URL string.
 */
package com.talrera.bean;

public class GiveSuccessInfo {
    public String receiveUrl;
}
