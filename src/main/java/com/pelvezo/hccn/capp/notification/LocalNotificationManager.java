/*
 * Shows a fixed local notification that opens the app and keeps push provider tokens registered
 * with the notification backend. Tokens sit in shared preferences with a per-provider changed
 * flag. savePushNotificationToken sets the flag when a token is new or different, and registration
 * sends only flagged tokens, clearing their flags once a response arrives. Registration needs a
 * saved person id and is skipped during login; registerAllPushNotifications later sends whatever
 * is still flagged for any provider. Results go through publish into a PublishSubject that
 * subscribeToRegister exposes.
 */
package com.pelvezo.hccn.capp.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.model.common.BaseDataManager;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.model.notification.PushDeviceInfo;
import com.pelvezo.hccn.capp.model.notification.PushDeviceToken;
import com.pelvezo.hccn.capp.model.notification.PushRegistration;
import com.pelvezo.hccn.capp.model.notification.PushRegistrationResponse;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.Log;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Manager class which shows local notifications and registers push notification tokens.
 */
@Singleton
public class LocalNotificationManager extends BaseDataManager {

    private static final String APP_CODE = "CAPP";
    private static final String DEVICE_TYPE = "android";
    private static final String NOTIFICATION_KEY = "PROVIDER_";
    private static final String NOTIFICATION_REGISTRATION_CHANGED_KEY = "REGISTRATION_CHANGED_";
    /**
     * Fixed id, so each sendLocalNotification call replaces the notification already shown instead
     * of adding another.
     */
    private static final int NOTIFICATION_ID = 100100;

    private final CappApiService mCappApiService;
    private final LoginDataManager mLoginManager;
    private final SharedPrefDataManager mSharedPrefManager;

    /**
     * Wraps results in Notification values so subscribers receive success and failure as items. As
     * a PublishSubject it replays nothing, so only consumers subscribed before a registration see
     * its result.
     */
    private PublishSubject<Notification<PushRegistrationResponse<Void>>> mPublishSubjectRegister;

    @Inject
    public LocalNotificationManager(final CappApiService cappApiService, final LoginDataManager loginManager,
                                    final SharedPrefDataManager sharedPrefManager) {
        mCappApiService = cappApiService;
        mLoginManager = loginManager;
        mSharedPrefManager = sharedPrefManager;
        mPublishSubjectRegister = PublishSubject.create();
    }

    /**
     * The returned Disposable lets the caller stop receiving registration results.
     */
    public Disposable subscribeToRegister(Consumer<Notification<PushRegistrationResponse<Void>>> notificationConsumer) {
        return subscribe(mPublishSubjectRegister, notificationConsumer);
    }

    public void sendLocalNotification(Context context) {
        Log.d("sendLocalNotification()");

        // Intent with launcher activity for application
        Intent intent = CappUtils.createApplicationIntent(context);

        //Define the notification settings
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Auto-cancel removes the notification once tapped. The pending intent reuses request code
        // 0 with FLAG_UPDATE_CURRENT, so a newer intent's extras replace the older ones.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Notification")
                .setContentText("New information for CAPP application")
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * An unchanged token does nothing, so repeated callbacks with the same token send no request.
     * When nothing is saved yet, even a null token is stored and flagged. Registration later skips
     * it because it is empty.
     */
    public void savePushNotificationToken(final PushProvider provider, final String token) {
        String savedToken = mSharedPrefManager.getPushToken(provider);
        if (savedToken == null || !savedToken.equals(token)) {
            // The flag is set before the token is saved and before registration. A token whose
            // registration fails stays flagged for the next attempt.
            mSharedPrefManager.savePushTokenChanged(provider);
            mSharedPrefManager.savePushToken(provider, token);
            // During login the token is only stored and flagged. It goes out on a later
            // registration call such as registerAllPushNotifications.
            if (!mLoginManager.isInLoginProcess()) {
                registerPushNotifications(provider);
            }
        }
    }

    public String getPushNotificationToken(final PushProvider provider) {
        return mSharedPrefManager.getPushToken(provider);
    }

    public void registerAllPushNotifications() {
        registerPushNotifications(PushProvider.JPUSH, PushProvider.BAIDU, PushProvider.UMENG);
    }

    /**
     * Builds one request from the given providers' flagged, non-empty tokens. With no person id
     * saved, nothing happens and the flags stay set. Example: if two providers are flagged but the
     * second one's stored token is empty, the request carries only the first token, and the second
     * stays flagged.
     */
    private void registerPushNotifications(PushProvider... providers) {
        String personId = mSharedPrefManager.getPersonId();
        Log.d("registerPushNotifications(), personId=" + personId + ", providers: " + Arrays.toString(providers));
        if (!TextUtils.isEmpty(personId)) {
            List<PushDeviceToken> deviceTokens = new ArrayList<>();

            // collect changed tokens
            for (PushProvider provider : providers) {
                if (mSharedPrefManager.isPushTokenChanged(provider)) {
                    String pushToken = mSharedPrefManager.getPushToken(provider);
                    if (!TextUtils.isEmpty(pushToken)) {
                        PushDeviceToken token = new PushDeviceToken(provider.getName(), pushToken);
                        deviceTokens.add(token);
                    }
                }
            }

            // register only when there are new tokens
            if (!deviceTokens.isEmpty()) {
                String deviceId = CappUtils.getDeviceId();

                PushDeviceInfo deviceInfo = new PushDeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE);
                PushRegistration request = new PushRegistration(personId, APP_CODE, deviceInfo,
                        deviceId, DEVICE_TYPE, deviceTokens);

                // On error the flags stay set, so those tokens are sent again next time. doOnNext
                // clears the flags of exactly the tokens in this request, whatever the response's
                // status field says.
                Observable<PushRegistrationResponse<Void>> observable = mCappApiService.getNotificationService()
                        .registerPushNotifications(request)
                        .doOnError(throwable -> {
                            Log.e("Could not register to notification backend.", throwable);
                        })
                        .doOnNext(response -> {
                            onSuccessPushRegistration(deviceTokens);
                        });
                publish(mPublishSubjectRegister, observable);
            } else {
                Log.d("Do not register push vendors. There are no new tokens.");
            }
        }
    }

    /**
     * Maps each sent vendor string back to its provider. fromName throws for names outside
     * PushProvider, but these tokens were built from provider.getName().
     */
    private void onSuccessPushRegistration(List<PushDeviceToken> deviceTokens) {
        for (PushDeviceToken pushToken : deviceTokens) {
            mSharedPrefManager.removePushTokenChanged(PushProvider.fromName(pushToken.getVendor()));
        }
    }
}
