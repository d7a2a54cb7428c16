/*
 * A page of chip-bag entries with a more flag; totalNum is an int but expireSoonNum is a string.
 */
package com.talrera.bean.chip;

import java.util.List;

public class DollChipBagInfo {
    public List<DollChipBagInnerInfo> dolls;
    public boolean more;

    public static class DollChipBagInnerInfo {
        public String dollId;
        public String name;
        public String image;
        public int totalNum;
        public String expireSoonNum;
    }
}
