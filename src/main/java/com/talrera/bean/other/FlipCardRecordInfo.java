/*
 * One page of flip card records, each naming a user, a doll, a box and a time, with a flag for
 * further pages.
 */
package com.talrera.bean.other;

import java.util.List;

public class FlipCardRecordInfo {
    public List<FlipCardRecordInnerInfo> list;
    /**
     * True when another page of records can be loaded.
     */
    public boolean more;

    public static class FlipCardRecordInnerInfo {
        public String avatar;
        public String nick;
        public String levelIcon;
        public String dollImage;
        public String dollName;
        public String boxId;
        public long time;
    }
}
