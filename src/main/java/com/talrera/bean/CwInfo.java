/*
 * One task entry in ChargeWardInfo's list, with public fields for type, id, text, picture, link,
 * leftTime and two display lines.
 */
package com.talrera.bean;

public class CwInfo {
    public int type;
    public String id;
    /*名称*/
    public String name;
    /*图片*/
    public String pic;
    /*跳转链接*/
    public String link;
    /*任务描述*/
    public String taskDesc;
    public long leftTime;

    public String lineOne;
    public String lineTwo;
}
