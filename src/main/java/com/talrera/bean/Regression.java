/*
 * Holds an id, a title and a list of rewards. Each RewardListBean keeps type, num and useCondition
 * as strings, so num must be parsed before any arithmetic.
 */
package com.talrera.bean;

import java.util.List;

public class Regression {
    private String id;
    private String title;
    private List<RewardListBean> rewardList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<RewardListBean> getRewardList() {
        return rewardList;
    }

    public static class RewardListBean {
        private String type;
        private String num;
        private String useCondition;

        public String getType() {
            return type;
        }

        public String getNum() {
            return num;
        }

        public String getUseCondition() {
            return useCondition;
        }
    }
}
