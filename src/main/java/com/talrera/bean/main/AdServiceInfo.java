/*
 * Groups ad entries by placement (a list, pop-ups and floating items); every entry has an id, a
 * link, small and big images and texts.
 */
package com.talrera.bean.main;

import java.util.List;

public class AdServiceInfo {
    public List<AdServiceInnerInfo> adList;
    public List<AdServiceInnerInfo> popUpList;
    public List<AdServiceInnerInfo> floatList;

    /**
     * Shared by all three lists, so every placement reads the same fields.
     */
    public static class AdServiceInnerInfo {
        public String id;
        public String link;
        public String adImage;
        public String adBigImage;
        public String adText;
        public String topTitle;
        public String topSubtitle;
    }
}
