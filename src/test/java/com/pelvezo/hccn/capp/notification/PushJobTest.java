/*
 * Logs in through AppHost, then checks the push-token registrations the BackendServer received and
 * the notifications raised by push broadcasts. The first test expects one registration after login
 * carrying both the JPush and Baidu tokens. It also expects each vendor's message to raise a
 * notification that opens MainActivity. The second test restarts the SDKs with unchanged ids and
 * expects nothing new, then sends a rotated JPush id and expects a registration with only that
 * token. Last, it logs out and in and expects both tokens to be sent again.
 */
package com.pelvezo.hccn.capp.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.JsonObject;
import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    private final BackendServer server = BackendServer.start(0);
    private final AppHost host = new AppHost(server);
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginRegistersTheSdkTokensAndAPushMessageShowsTheNotification() {
        host.home("android-wang-0001", "135790");
        List<String> log = server.requestLog();
        int gateway = log.indexOf("POST /push/notificationGateway/api/register 200");
        // A missing register line gives -1, which never beats the login index, so the check fails.
        assertTrue(log.toString(), gateway > log.indexOf("POST /lm/login 200"));
        // Exactly one registration, so login sends the tokens once.
        assertEquals(1, server.pushRegistrations().size());
        JsonObject registration = server.pushRegistrations().get(0);
        assertEquals("P1001", registration.get("app_user_id").getAsString());
        assertEquals("android-wang-0001", registration.get("device_id").getAsString());
        // Compared as JSON text, so both the order of vendors and the order of keys must match,
        // with jiguang first and baidu second.
        assertEquals("[{\"vendor\":\"jiguang\",\"token\":\"" + token(PushProvider.JPUSH) + "\"},"
                        + "{\"vendor\":\"baidu\",\"token\":\"" + token(PushProvider.BAIDU) + "\"}]",
                registration.get("device_token").toString());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Intent push : new Intent[]{
                new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "New statement"),
                new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra(PushMessageReceiver.EXTRA_MESSAGE, "Payment due")}) {
            // Cleared each round so the lookup below finds the notification from this broadcast
            // and not the one from the previous round.
            notifications.cancelAll();
            // setPackage limits delivery to this app's own receivers.
            app.sendBroadcast(push.setPackage(app.getPackageName()));
            host.settle();
            Notification shown = shadowOf(notifications).getNotification(100100);
            assertEquals("Notification", shadowOf(shown).getContentTitle().toString());
            assertEquals(MainActivity.class.getName(),
                    shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void onlyChangedTokensAreSentAndLogoutMarksThemAgain() {
        host.home("android-wang-0001", "135790");
        String baidu = token(PushProvider.BAIDU);
        // The SDKs start again and hand out the same ids: nothing new to register.
        JPushInterface.init(app);
        PushManager.startWork(app, 0, "baidu-push-api-key");
        // A bind without api key fails: no token.
        PushManager.startWork(app, 0, null);
        host.settle();
        assertEquals(1, server.pushRegistrations().size());
        // The failed bind without an api key did not overwrite the stored Baidu token.
        assertEquals(baidu, token(PushProvider.BAIDU));

        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "jpush-rotated-id"));
        // A changed JPush id leads to a registration by itself, without a new login.
        host.waitFor("second registration", () -> server.pushRegistrations().size() == 2);
        // Only the changed vendor is sent; Baidu's unchanged token is left out.
        assertEquals("[{\"vendor\":\"jiguang\",\"token\":\"jpush-rotated-id\"}]",
                server.pushRegistrations().get(1).get("device_token").toString());

        // Logout marks both tokens for the next person: the next login sends them again.
        host.clickText("Settings");
        host.click(R.id.item_logout);
        host.clickText("Confirm");
        // Logout lands on the card id screen, whose next button leads straight to the PIN pad.
        host.waitFor("card id", () -> host.view(R.id.btn_next) != null);
        host.click(R.id.btn_next);
        host.waitFor("PIN", () -> host.view(R.id.btn_key_0) != null);
        host.keys("135790");
        host.waitFor("third registration", () -> server.pushRegistrations().size() == 3);
        assertEquals("[{\"vendor\":\"jiguang\",\"token\":\"jpush-rotated-id\"},{\"vendor\":\"baidu\",\"token\":\""
                + baidu + "\"}]", server.pushRegistrations().get(2).get("device_token").toString());
    }

    private static String token(PushProvider provider) {
        // Reads the token the app currently holds for a vendor through the App component's
        // notificationManager.
        return App.getInstance().getComponent().notificationManager().getPushNotificationToken(provider);
    }
}
