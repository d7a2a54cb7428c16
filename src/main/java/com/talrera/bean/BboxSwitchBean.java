/*
 * Holds one public flag, showBox, which defaults to false.
 */
package com.talrera.bean;

public class BboxSwitchBean {
    public boolean showBox;
}
