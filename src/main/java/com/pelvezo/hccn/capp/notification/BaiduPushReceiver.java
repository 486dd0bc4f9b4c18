package com.pelvezo.hccn.capp.notification;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.pelvezo.hccn.capp.App;

/**
 * Gets Baidu push's bind answer (its channel id saved as the BAIDU token) and its push messages
 * (shown as the local notification).
 */
public class BaiduPushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                       String requestId) {
        if (errorCode == 0) {
            App.getInstance().getComponent().notificationManager()
                    .savePushNotificationToken(PushProvider.BAIDU, channelId);
        }
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        App.getInstance().getComponent().notificationManager().sendLocalNotification(context);
    }
}
