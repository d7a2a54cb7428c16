/*
 * Holds a page of highlight items plus a more flag.
 */
package com.talrera.bean.other;

import java.io.Serializable;
import java.util.List;

public class HighlightEntity implements Serializable {
    public boolean more;

    public List<HighlightItem> list;
    public static class HighlightItem implements Serializable{
        public String videoUrl;
        public String cover;
        public long createTime;
        public long endTime;
        public String gameId;

        /**
         * This is the only constructor, so HighlightItem has no no-argument constructor. Fields
         * not passed here (createTime, endTime and gameId) start as 0 or null.
         */
        public HighlightItem(String cover, String videoUrl) {
            this.cover = cover;
            this.videoUrl = videoUrl;
        }
    }
}
