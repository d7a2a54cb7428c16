/*
 * Turns each incoming IM XML message into app events, ignoring custom messages. Unparsable XML is
 * dropped, and a missing timestamp is set to the current epoch second. For system messages a disk
 * IO task classifies the kind, stores the message once per id and recipient, bumps that kind's
 * unread counter and logs an analytics event, while the calling thread at once sends a result
 * receipt and may post an order refresh. Every parsed message, system or not, is then posted on
 * EventBus without waiting for the background task to save it.
 */
package com.talrera.net.im;

import android.text.TextUtils;

import com.talrera.bean.account.Account;
import com.talrera.bean.im.Message;
import com.talrera.compose.im.IMClient;
import com.talrera.compose.im.IMReceiverHandler;
import com.talrera.compose.im.IMUtils;
import com.talrera.compose.util.AppExecutors;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.repository.AppDatabase;
import com.talrera.repository.MsgType;
import com.talrera.repository.dao.MsgTypeDao;
import com.talrera.util.APPUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * Description: 继承IMReceiverHandler来处理业务逻辑
 */
public class MyIMReceiverHandler extends IMReceiverHandler {
    /**
     * 不处理自定义消息
     *
     * @param msgContent message
     */
    @Override
    public void handleCustomMsgReceived(String msgContent) {
    }

    /**
     * 此处代码根据业务逻辑来处理
     *
     * @param msgXml message
     */
    @Override
    public void handleMsgReceived(String msgXml) {
        Message message = IMUtils.parseXml(msgXml, Message.class);
        if (message == null) {
            return;
        }

        if (TextUtils.isEmpty(message.at)) {
            // Stored as seconds; it is later parsed with Long.parseLong, so a non-numeric value
            // from the server throws inside the IO task.
            message.at = "" + System.currentTimeMillis() / 1000;
        }

        if (message.type.equals("system")) {
            AppExecutors.diskIO().execute(() -> {
                String messageType;
                // A null or unknown systemMessageType falls back to Inform, and the field is
                // rewritten so the saved row holds the normalized kind.
                if (TextUtils.equals(Message.Order, message.systemMessageType)) {
                    messageType = Message.Order;
                    message.systemMessageType = Message.Order;
                } else if (TextUtils.equals(Message.Activity, message.systemMessageType)) {
                    messageType = Message.Activity;
                    message.systemMessageType = Message.Activity;
                } else {
                    messageType = Message.Inform;
                    message.systemMessageType = Message.Inform;
                }


                // Duplicate guard: a message already stored with this message_id for the current
                // user's address ending in @mk is neither saved nor counted again.
                List<Message> ms = LitePal.where("message_id = ? and to = ?", message.message_id, Account.curUid() + "@mk").find(Message.class);
                if (ms.isEmpty()) {
                    message.save();
                    if (!TextUtils.isEmpty(messageType)) {
                        MsgTypeDao unreadDao = AppDatabase.getInstance(App.mContext).unreadDao();
                        // Unread counters are kept per user and kind; a fresh MsgType is used when
                        // no row exists yet.
                        MsgType msgType = unreadDao.get(App.myAccount.data.userId, messageType);
                        if (msgType == null) {
                            msgType = new MsgType();
                        }
                        msgType.setUserId(App.myAccount.data.userId);
                        // Each newly stored message adds one to the counter and moves its time and
                        // preview text to this message; the preview prefers the subject and falls
                        // back to the body.
                        msgType.setUnread(msgType.getUnread() + 1);
                        msgType.setType(messageType);
                        msgType.setTime(Long.parseLong(message.at));
                        msgType.setContent(TextUtils.isEmpty(message.subject) ? message.body : message.subject);
                        unreadDao.insert(msgType);
                    }
                }

                // Sits outside the duplicate guard, so a redelivered message still fires the
                // analytics event.
                String eventType = TextUtils.equals(Message.Order, messageType) ? "订单信息" : TextUtils.equals(Message.Activity, messageType) ? "活动消息" : "通知消息";

                Map<String, Object> params = new HashMap<>();
                params.put("event_type", eventType);
                params.put("event_content", message.subject);
                params.put("target_url", message.url);
                params.put("send_type", "站内信");

                APPUtils.eventPoint("MessageReceived", params);
            });

            // The receipt swaps from and to and echoes message_id with type result, so the sender
            // can match it to the original.
            Message backXml = new Message();
            backXml.from = message.to;
            backXml.to = message.from;
            backXml.type = "result";
            backXml.message_id = message.message_id;
            IMClient.getIns().sendMessage(IMUtils.toXml(backXml));

            // sendDoll and addAddr notices also post the order flush event.
            if (TextUtils.equals(message.newstype, "sendDoll") || TextUtils.equals(message.newstype, "addAddr")) {
                EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
            }
        }

        EventBus.getDefault().post(message);
    }
}
