/*
 * Holds a single subscribeNum count, which reads 0 when never set.
 */
package com.talrera.bean.other;

import java.io.Serializable;

/**
 * 点击放弃战网按钮触发此
 */
public class GiveUpKeepEntity implements Serializable {

    public int subscribeNum;
}
