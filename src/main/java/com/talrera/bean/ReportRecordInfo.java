/*
 * Holds a list of Appeal entries, each with a long appealTime, several text fields, an image
 * string and an int state.
 */
package com.talrera.bean;

import java.util.List;

public class ReportRecordInfo {
    public List<Appeal> list;

    public static class Appeal {
        public long appealTime;
        public String appealContent;
        public String appealImg;
        public String appealProblem;
        public String content;
        public int state;
    }
}
