/*
 * Holds a list of entries, each with a file id, URL, end time and background color.
 */
package com.talrera.bean.other;

import java.util.List;

public class ActListInfo {

    public List<ActListInnerInfo> list;

    public static class ActListInnerInfo {
        public String fileid;
        public String url;
        public long endTime;
        public String bgColor;
    }

}
