/*
 * Holds a type code and the remaining time as an int.
 */
package com.talrera.bean;

import java.io.Serializable;

/**
 * description: 首次充值活动倒计时
 */
public class FirstEndTimeVo implements Serializable {

    public int type;
    public int leftTime;
}
