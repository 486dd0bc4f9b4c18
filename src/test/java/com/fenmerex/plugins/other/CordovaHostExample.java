package com.fenmerex.plugins.other;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.peldelia.app.R;
import com.quarorix.plugins.share.ShareDialog;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays the Cordova host for the leftover plug-ins (README, "Cordova plug-ins"): JavaScript's
 * ac_Tel call to OtherAc, then the share dialog's first target, WXEntryActivity sharing through
 * MyShare to the WeChat stand-in and WeChat's answer.
 */
@RunWith(RobolectricTestRunner.class)
// The host is a Cordova app, not App (which would start the push SDKs and the app's backend client).
@Config(application = Application.class)
public class CordovaHostExample {

    /** The Cordova activity: web view and plug-in services for the plug-ins it loads. */
    public static class Host implements CordovaWebView, CordovaInterface {

        public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        private final ExecutorService mThreadPool = Executors.newSingleThreadExecutor();

        public <T extends CordovaPlugin> T load(T plugin) {
            plugin.webView = this;
            plugin.cordova = this;
            return plugin;
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public ExecutorService getThreadPool() {
            return mThreadPool;
        }

        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }

        /** Waits for the plug-ins' background work, then runs the main looper. */
        public void idle() throws Exception {
            mThreadPool.submit(() -> { }).get();
            ShadowLooper.idleMainLooper();
        }

        /** Android's part: starts the activity that from asked for last, or returns null. */
        @SuppressWarnings("unchecked")
        public static Activity startNext(Activity from) throws Exception {
            Intent next = shadowOf(from).getNextStartedActivity();
            return next == null ? null : Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
    }

    @Test
    public void run() throws Exception {
        Host host = new Host();
        OtherAc plugin = host.load(new OtherAc());
        CallbackContext callback = new CallbackContext();
        plugin.execute("ac_Tel", new JSONArray().put("400-555-0100"), callback);
        Intent dial = shadowOf(host.activity).getNextStartedActivity();
        System.out.println("ac_Tel -> " + dial.getAction() + " " + dial.getData().getScheme() + ":"
                + dial.getData().getSchemeSpecificPart() + ", result " + callback.getPluginResult().getStatus());

        ShareDialog dialog = new ShareDialog(host.activity, host, plugin);
        dialog.show();
        ShadowLooper.idleMainLooper();
        GridView grid = dialog.findViewById(R.id.gv_share);
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println("share target " + i + ": " + ((Map<?, ?>) grid.getItemAtPosition(i)).get("title"));
        }
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.idle();
        Activity share = Host.startNext(host.activity);
        System.out.println(share.getClass().getSimpleName() + " finished: " + share.isFinishing());
        List<?> sent = WXAPIFactory.sentRequests();
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(sent.size() - 1);
        System.out.println("to WeChat: scene " + req.scene + ", " + req.message.title + " / "
                + req.message.description);
        Host.startNext(share);
        System.out.println("WeChat answered: " + ShadowToast.getTextOfLatestToast());
    }
}
