/*
 * Game-result payload read with Simple XML. strict=false and optional annotations let any element
 * be absent. Parsed values cover flow, remaining time, share award, integral, guarantee progress
 * and a Hit element with the winner and doll details. Unannotated fields such as pictureResult,
 * stage, lotteryResultInfo, flipCardResultVo and isHttpResult are not read from XML and are set by
 * code.
 */
package com.talrera.bean.live;

import com.talrera.bean.LotteryResultInfo;
import com.talrera.bean.im.GameStartSendIq;
import com.talrera.bean.im.NameSpace;
import com.talrera.bean.other.FlipCardJCInfo;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:doll:gameResult")
public class GameResultIq {
    public int pictureResult;
    public boolean isFormFragment;
    @Element(required = false)
    public String flow;
    /**
     * Typed as GameStartSendIq.GuaranteeCatch, whose tradingCatch is an int. The same-named class
     * below keeps tradingCatch as a String.
     */
    @Element(required = false)
    public GameStartSendIq.GuaranteeCatch guaranteeCatch;
    @Element(required = false)
    public int leftTime;

    @Element(required = false)
    public int shareAwardNumber;

    @Element(required = false)
    public int integral;

    @Element(required = false)
    public Hit hit;
    public int stage;

    public LotteryResultInfo lotteryResultInfo; // 抽奖结果对象
    public FlipCardJCInfo flipCardResultVo; // 翻牌结果对象
    /**
     * Not read from XML. It flags a result that was obtained through an HTTP request.
     */
    public boolean isHttpResult; // 是否是用http请求的标识

    /**
     * Winner details, read mostly from attributes of the hit element, with goodsLevel as a child
     * element. fanShangType and leftTime have no annotation, so parsing leaves them at 0.
     */
    @Root(strict = false)
    public static class Hit implements Serializable {
        public int fanShangType;

        @Attribute(required = false)
        public String userid;

        @Attribute(required = false)
        public String nick;

        @Attribute(required = false)
        public String avatar;

        @Attribute(required = false)
        public String dollId;

        @Attribute(required = false)
        public String dollname;

        @Attribute(required = false)
        public int dollScore;

        @Attribute(required = false)
        public String dollicon;

        @Attribute(required = false)
        public String weekRank;

        @Attribute(required = false)
        public String firstRank;

        @Attribute(required = false)
        public String isLiveShow;

        @Attribute(required = false)
        public String roomid;

        @Attribute(required = false)
        public String catchId;

        @Attribute(required = false)
        public String catchNum;

        @Attribute(required = false)
        public int resultCode;

        @Attribute(required = false)
        public boolean ret;

        @Element(required = false)
        public GoodsLevel goodsLevel;

        @Attribute(required = false)
        public String catchType;
        public int leftTime;

        @Attribute(required = false)
        public String roomFirstCaught;
    }

    /**
     * All four values are optional String attributes of the goodsLevel element inside hit.
     */
    @Root(strict = false)
    public static class GoodsLevel implements Serializable {
        @Attribute(required = false)
        public String level;

        @Attribute(required = false)
        public String name;

        @Attribute(required = false)
        public String icon;

        @Attribute(required = false)
        public String cartoon;

    }

    public class GuaranteeCatch {
        @Attribute(required = false)
        public String tradingCatch;

        @Attribute(required = false)
        public String currentTradingValue;

        @Attribute(required = false)
        public String totalTradingValue;
    }

    @Override
    public String toString() {
        // Prints only flow and hit. Hit does not override toString, so it prints as the default
        // class name and hash.
        return "GameResultIq{" +
                "flow='" + flow + '\'' +
                ", hit=" + hit +
                '}';
    }
}
