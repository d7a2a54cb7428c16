/*
 * Appeal form data: a catalog of selectable reasons plus the game under appeal.
 */
package com.talrera.bean.other;

import java.util.List;

public class NewAppealInfo {
    public List<AppealCatalog> appealCatalog;
    public AppealInfoVo appealInfoInfoVo;

    public static class AppealCatalog {
        public String reasonId;
        public String reasonName;
        /**
         * Starts false and changes only through setSelected; it is local state, not part of the
         * reason itself.
         */
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * The game under appeal; status 0 is not yet submitted, time is in seconds.
     */
    public static class AppealInfoVo {
        public String gameId;
        public String machineId;
        public String dollName;
        public String icon;
        public long time;
        public int status;
        /**
         * selectedId, appealReason and fileIds are Strings; fileIds holds its ids as one text
         * value.
         */
        public String selectedId;
        public String appealReason;
        public String fileIds;
    }
}
