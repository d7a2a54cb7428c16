/*
 * Holds the numMin to numMax range, a desc and the GiveInfo list; each entry keeps its own
 * isSelected flag.
 */
package com.talrera.bean;

import java.util.List;

public class GiveWawaListBean {
    public int numMin;
    public int numMax;
    public String desc;
    public List<GiveInfo> dollList;

    public static class GiveInfo {
        public String catchId;
        public String name;
        public String image;
        public long leftTime;
        public boolean isSelected;
    }
}
