/*
 * Serializable result holder whose public fields cover several game kinds. These include catch
 * details, goods level, status codes, a flip-card result, stage, remaining time and a lottery
 * result. It has no logic, so callers read whichever fields apply to their case.
 */
package com.talrera.bean.other;

import com.talrera.bean.LotteryResultInfo;
import com.talrera.bean.live.GameResultIq;

import java.io.Serializable;

public class ResultInfo implements Serializable {
    public String dollIcon;
    public int result;
    public String catchType;
    public String catchId;
    public String postage;

    public GameResultIq.GoodsLevel goodsLevel;
    /**
     * 抓娃娃新增状态 0.无结果/游戏进行中 1.中奖 2.没中
     */
    public int resultCode;
    public int pictureResult;
    /**
     * 翻翻乐结果
     */
    public FlipCardJCInfo flipCardResultVo;
    /**
     * 刮刮卡结果
     */
    public int stage;

    public int leftTime;
    //幸运抽奖
    public LotteryResultInfo lotteryOpenVo;
}
