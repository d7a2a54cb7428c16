package com.talrera.bean.other;

import java.util.List;

/**
 * Server menu of the "me" page; recommended entries go to the ad grid.
 */
public class CenterMenuInfo {
    public List<CenterMenuItemInfo> menu;

    public static class CenterMenuItemInfo {
        public String title;
        public String pic;
        public String link;
        public boolean recommend;
    }
}
