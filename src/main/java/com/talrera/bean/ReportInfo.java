/*
 * Holds report text given to the constructor, plus an isSelected flag that starts false.
 */
package com.talrera.bean;

public class ReportInfo {
    public String content;
    public boolean isSelected;

    public ReportInfo(String content) {
        this.content = content;
    }
}
