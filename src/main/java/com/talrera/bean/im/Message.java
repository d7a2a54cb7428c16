/*
 * Chat or notification message that Simple XML fills from a stanza's attributes and child
 * elements, and that LitePal can store as a row through LitePalSupport. Fields marked
 * @Column(ignore = true) live only in memory and are not stored. The constructor stamps time with
 * the device clock, and clone makes a shallow copy.
 */
package com.talrera.bean.im;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class Message extends LitePalSupport implements Cloneable {

    /**
     * Numeric category codes 0, 1 and 2; their comments match the Inform, Activity and Order
     * strings below.
     */
    public static int Idinform = 0;// 通知
    public static int Idactivity = 1;// 活动
    public static int Idorder = 2; // 订单信息


    /**
     * String category values. NewDoll has no numeric code above.
     */
    public static String Inform = "notification";// 通知
    public static String Activity = "activity";// 活动
    public static String Order = "logisticsOrder";// 订单信息
    public static String NewDoll = "newDoll";//新娃娃上线



    public Message() {
        // Runs for every new instance, including ones built during XML parsing, so time is the
        // creation moment on this device, not a value from the message.
        time = System.currentTimeMillis();
    }

    /**
     * Excluded from storage, so a saved row does not keep the creation time.
     */
    @Column(ignore = true)
    public long time;
    /**
     * Mapped from the XML attribute named id, not from one named message_id.
     */
    @Attribute(name = "id", required = false)
    public String message_id;//IQ包id

    @Attribute(required = false)
    public String level;//等级
    @Attribute(required = false)
    public String sex;//性别
    @Attribute(required = false)
    public String avatar;//头像
    @Attribute(required = false)
    public String type;//弹幕类型
    @Attribute(required = false)
    public String roomid;//房间号
    @Attribute(required = false)
    public String nick;//昵称
    @Attribute(required = false)
    public String from;//谁在说话
    @Attribute(required = false)
    public String to;//说给谁听
    @Attribute(required = false)
    public String lang;//语言
    @Attribute(required = false)
    public String age;//年龄
    @Attribute(required = false)
    public String newstype;//资讯分类
    @Attribute(required = false)
    public String at;//@with
    @Attribute(required = false)
    public String exceptUser;

    //个性玩法gameStart
    @Column(ignore = true)
    public boolean showBg = false;//是否显示背景
    //个性玩法gameStart
    @Column(ignore = true)
    public boolean showAll = false;//是否显示全部的文字

    //个性化色彩
    @Column(ignore = true)
    @Attribute(required = false)
    public String machineId;

    //个性化色彩
    @Element(required = false)
    public String color;

    //个性化娃娃改名
    @Column(ignore = true)
    @Element(required = false)
    public String dollRename;//个性化娃娃改名文字内容

    /**
     * Parsed from a child element and stored, while dollRename above is parsed but kept out of
     * storage.
     */
    @Element(required = false)
    public String dollName;//娃娃名字

    //个性化文件日常消息
    @Element(required = false)
    public String body;
    //个性化文件日常消息图片
    @Element(required = false)
    public String picture;
    //发送礼物
    @Element(required = false)
    public String subject;

    @Element(required = false)
    public String button;

    //business message items
    @Element(required = false)
    public String url;
    //新的收礼
    @Column(ignore = true)
    public String giftNum = "0";

    /**
     * In-memory flag only: it has no XML mapping and is ignored by storage, so only code sets it.
     */
    @Column(ignore = true)
    public boolean colorAlpha;//色彩透明

    //娃娃升级返回的自增id（订单id）
    @Element(required = false)
    public String orderid;

    //是否已经查看
    @Element(required = false)
    public boolean isClick;

    /**
     * Kept as text, so the activity marker described here arrives as the string "-1", not as a
     * number.
     */
    @Attribute(required = false)
    public String systemMessageType;//系统消息, -1就是活动消息

    /**
     * Has no annotation, so it is not read from XML and is not excluded from storage.
     */
    public boolean activated;// 激活

    @Override
    public Message clone() throws CloneNotSupportedException {
        // Shallow copy via Object.clone. The fields declared here are Strings and primitives, so
        // they need no deeper copy.
        return (Message) super.clone();
    }

    @Override
    public String toString() {
        // Prints a subset of the fields. machineId, color, dollRename, dollName, picture,
        // systemMessageType, showBg, showAll, giftNum and activated are left out.
        return "Message{" +
                "time=" + time +
                ", message_id='" + message_id + '\'' +
                ", level='" + level + '\'' +
                ", sex='" + sex + '\'' +
                ", avatar='" + avatar + '\'' +
                ", type='" + type + '\'' +
                ", roomid='" + roomid + '\'' +
                ", nick='" + nick + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", lang='" + lang + '\'' +
                ", age='" + age + '\'' +
                ", newstype='" + newstype + '\'' +
                ", at='" + at + '\'' +
                ", body='" + body + '\'' +
                ", subject='" + subject + '\'' +
                ", button='" + button + '\'' +
                ", url='" + url + '\'' +
                ", exceptUser='" + exceptUser + '\'' +
                ", orderid='" + orderid + '\'' +
                ", isClick=" + isClick +
                ", colorAlpha=" + colorAlpha +
                '}';
    }
}
