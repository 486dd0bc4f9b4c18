package com.pelvezo.hccn.capp.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.pelvezo.hccn.capp.App;

/**
 * Gets JPush's registration id (saved as the JPUSH token) and its push messages (shown as the
 * local notification).
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalNotificationManager manager = App.getInstance().getComponent().notificationManager();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            manager.savePushNotificationToken(PushProvider.JPUSH,
                    intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            manager.sendLocalNotification(context);
        }
    }
}
