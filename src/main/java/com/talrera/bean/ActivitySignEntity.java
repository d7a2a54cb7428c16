/*
 * Holds one sign-in record: an id, a title, an int today and a list of ListBean entries, each with
 * a title, a status string and a reward description. Only getters exist, so every value comes from
 * outside the class.
 */
package com.talrera.bean;

import java.util.List;

public class ActivitySignEntity {
    private String signId;
    private String title;
    private int today;
    private List<ListBean> list;

    public String getSignId() {
        return signId;
    }

    public String getTitle() {
        return title;
    }

    public int getToday() {
        return today;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String status;
        private String rewardDesc1;

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getRewardDesc1() {
            return rewardDesc1;
        }
    }
}
