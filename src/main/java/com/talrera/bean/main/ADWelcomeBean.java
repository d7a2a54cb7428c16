/*
 * Holds the welcome screen's cover list; each cover has a photo, a video, a link and three int
 * settings, all read through getters with no setters.
 */
package com.talrera.bean.main;

import java.util.List;

public class ADWelcomeBean {
    private List<CoverLis> coverList;

    /**
     * Returns the held list itself, or null when none was filled in.
     */
    public List<CoverLis> getCoverList() {
        return coverList;
    }

    public static class CoverLis {
        private String photos;
        private String video;
        private String link;
        /**
         * hide, leftTime and timeInterval are plain ints that stay 0 unless filled.
         */
        private int hide;
        private int leftTime;
        private int timeInterval;

        public String getPhotos() {
            return photos;
        }

        public String getVideo() {
            return video;
        }

        public String getLink() {
            return link;
        }

        public int getHide() {
            return hide;
        }

        public int getLeftTime() {
            return leftTime;
        }

        public int getTimeInterval() {
            return timeInterval;
        }
    }
}
