/*
 * Groups small message classes for EventBus, which routes each message by its class. The empty
 * classes act as plain signals, and the others carry a few public payload fields.
 * ExposedDialogFragment.onDismiss posts ClearNavigation on every dismissal.
 */
package com.talrera.bean;

import com.talrera.bean.live.LiveRoomBean;
import com.talrera.bean.wawajiLive.GiftModel;

import java.io.Serializable;

/**
 * The outer class only groups the others; each nested class is static, so it can be created
 * without an outer instance.
 */
public class EventTypes implements Serializable {
    private static final long serialVersionUID = -5551241062381943411L;

    public static class WeiXinPaySuccess {

    }
    public static class ALPaySuccess {

    }

    public static class ClearOtherLive {
    }

    public static class GiftDismiss {

    }

    public static class TopCamera {
    }

    public static class SelectQueEvent {
        public ReportQuestionInfo.QuestionInfo info;
    }

    public static class UpdateSubscriStatuEvent {
        public boolean isSubscrition;
    }

    public static class CatchDismiss {
        public boolean isBegin;
    }

    public static class INQUIRE {
        public boolean success;
    }

    public static class ShrinkData {
        public String roomId;
        public String avatar;
    }

    public static class GiftMessageArea {
        public GiftModel giftModel;
        public boolean deleteLast;

        /**
         * Sets only giftModel; deleteLast stays false until it is assigned separately.
         */
        public GiftMessageArea(GiftModel giftModel) {
            this.giftModel = giftModel;
        }
    }

    public static class AudienceClose {
        public LiveRoomBean liveRoomBean;
    }

    /**
     * 请求当前余额
     */
    public static class RequestMyGoldEvent {
    }

    public static class GiveUpKeep {
        public int code;
    }

    public static class SendBajiLog{

    }

    public static class SendGameLog {
        public int logType;
    }

    public static class DissmissProgressDialog {
    }

    public static class UpdateCountDown {
        public long time;
    }

    public static class RefreshMainIndicatorBg {
        public int showType;
    }

    public static class ClearNavigation {
    }
}
