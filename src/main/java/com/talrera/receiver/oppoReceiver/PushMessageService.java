/*
 * Same handling as AppPushMessageService but built on the SDK's PushService base class: command
 * and app messages go to the superclass, and data message content is logged and forwarded to
 * MessageDispatcher.
 */
package com.talrera.receiver.oppoReceiver;

import android.content.Context;
import android.util.Log;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

public class PushMessageService extends PushService {
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }

    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        Log.i("TPush", "Receive AppMessage:" + appMessage.getContent());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // The application context is passed up rather than the service's own context.
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        String content = sptDataMessage.getContent();
        Log.i("TPush", "Receive SptDataMessage:" + content);
        // Dispatch runs after the superclass has processed the message.
        MessageDispatcher.dispatch(context, content);
    }
}
