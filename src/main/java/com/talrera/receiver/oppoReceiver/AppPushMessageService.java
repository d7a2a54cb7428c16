/*
 * Receives push messages from the HeyTap push SDK; command and app messages go to the SDK's
 * default handling, with app message content logged, while data messages are also logged and
 * passed on to MessageDispatcher.
 */
package com.talrera.receiver.oppoReceiver;

import android.content.Context;
import android.util.Log;

import com.heytap.mcssdk.AppPushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

public class AppPushMessageService extends AppPushService {
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }

    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        Log.i("TPush", "Receive AppMessage:" + appMessage.getContent());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // The superclass gets the application context, but the dispatcher below gets the context
        // the SDK passed in.
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        String content = sptDataMessage.getContent();
        Log.i("TPush", "Receive SptDataMessage:" + content);
        // Content is handed over as the raw string from the message, with no parsing here.
        MessageDispatcher.dispatch(context, content);
    }

}
