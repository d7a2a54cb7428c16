/*
 * Carries five read-only strings for one reward: rewardBi, two reward descriptions, a button label
 * and the button's link. Nothing in the class sets them.
 */
package com.talrera.bean;

public class ActivitySignRewardEntity {
    private String rewardBi;
    private String rewardDesc1;
    private String rewardDesc2;
    private String button;
    private String buttonLink;

    public String getRewardBi() {
        return rewardBi;
    }

    public String getRewardDesc1() {
        return rewardDesc1;
    }

    public String getRewardDesc2() {
        return rewardDesc2;
    }

    public String getButton() {
        return button;
    }

    public String getButtonLink() {
        return buttonLink;
    }
}
