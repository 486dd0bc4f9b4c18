/*
 * Robolectric tests of the PIN check at login and of the forgotten-PIN path, each with its own
 * BackendServer and AppHost. Two routes reach the keypad: host.home followed by host.restart for a
 * later start, or toPinCheck, which takes the registered DEVICE through a first start. host.keys
 * types digits on the keypad. The assertions compare the info text, the keypad's visibility, the
 * request log and the parameters the server last received. ShadowLooper moves the main looper's
 * clock so the lock time passes without real waiting.
 */
package com.pelvezo.hccn.capp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.activity.MainActivity;
import com.pelvezo.hccn.capp.ui.fragment.CardIdFragment;
import com.pelvezo.hccn.capp.ui.fragment.HomePageFragment;
import com.pelvezo.hccn.capp.ui.view.codebox.CodeBoxFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** Logging in with the PIN, and the forgotten PIN. */
@RunWith(RobolectricTestRunner.class)
public class PinJobTest {

    /**
     * The registered device whose PIN is 135790 wherever these tests log in. Its card id is the
     * one checked in forgotPinUnregistersTheDevice.
     */
    private static final String DEVICE = "android-wang-0001";

    private final BackendServer server = BackendServer.start(0);
    private final AppHost host = new AppHost(server);

    @After
    public void stop() {
        server.stop();
    }

    /** A later start, the right PIN (sent as its SHA-256), then home. */
    @Test
    public void laterStartLogsInWithPin() throws Exception {
        host.home(DEVICE, "135790");
        host.restart();
        host.waitFor("PIN check", () -> host.view(R.id.btn_key_0) != null);
        host.keys("135790");
        host.waitFor("home", () -> host.shown(HomePageFragment.class) != null);
        // The expected pin is the SHA-256 of the PIN's bytes as 64 lowercase hex digits.
        // BigInteger(1, digest) reads the 32 bytes as a positive number, and %064x pads any
        // leading zeros back.
        assertEquals(String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest("135790".getBytes()))),
                server.lastParams("lm/login").get("pin"));
        assertEquals(DEVICE, server.lastParams("lm/login").get("deviceId"));
    }

    /** Each wrong PIN shows the tries left; the last one locks the keypad for the ban time. */
    @Test
    public void wrongPinsCountDownThenLockTheKeypad() {
        MainActivity activity = toPinCheck();
        host.keys("111111");
        // There are three tries: the first wrong PIN leaves 2, the second leaves 1, and the third
        // hides layout_pin.
        assertEquals(activity.getString(R.string.pin_check_wrong, 2), host.text(R.id.txt_screen_info));
        host.keys("111112");
        assertEquals(activity.getString(R.string.pin_check_wrong, 1), host.text(R.id.txt_screen_info));
        host.keys("111113");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_pin).getVisibility());
        assertEquals(activity.getString(R.string.pin_check_blocked, 91), host.text(R.id.txt_screen_info));
        // While locked, even the right PIN sends nothing, so the log size stays at calls.
        int calls = server.requestLog().size();
        host.keys("135790");
        assertEquals(calls, server.requestLog().size());
        // Advancing the main looper by 90 minutes runs the delayed unlock, and the keypad shows
        // again.
        ShadowLooper.idleMainLooper(90, TimeUnit.MINUTES);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_pin).getVisibility());
    }

    /** Turning the device during the lock keeps the keypad locked until the ban ends. */
    @Test
    public void lockSurvivesRotation() {
        toPinCheck();
        host.keys("111111");
        host.keys("111112");
        host.keys("111113");
        // recreate rebuilds the activity, so host.activity() is read again instead of using the
        // first instance. The new instance must start locked and unlock after the same 90 minutes.
        host.controller.recreate();
        host.settle();
        assertEquals(View.INVISIBLE, host.activity().findViewById(R.id.layout_pin).getVisibility());
        ShadowLooper.idleMainLooper(90, TimeUnit.MINUTES);
        assertEquals(View.VISIBLE, host.activity().findViewById(R.id.layout_pin).getVisibility());
    }

    /** Offline, the PIN is checked against the stored one, wrong tries counted on the device. */
    @Test
    public void offlineChecksTheStoredPin() throws Exception {
        host.home(DEVICE, "135790");
        // Going offline after home and before the restart leaves the PIN check with no server to
        // ask.
        host.online(false);
        MainActivity activity = host.restart();
        host.waitFor("PIN check", () -> host.view(R.id.btn_key_0) != null);
        host.keys("999999");
        assertEquals(activity.getString(R.string.pin_check_wrong, 2), host.text(R.id.txt_screen_info));
        // lastIndexOf marks the last successful login before the right PIN. If the index is
        // unchanged afterwards, home was reached without a new /lm/login. The check also holds
        // when no login was logged, since both sides are then -1.
        int logins = server.requestLog().lastIndexOf("POST /lm/login 200");
        host.keys("135790");
        host.waitFor("home", () -> host.shown(HomePageFragment.class) != null);
        assertEquals(logins, server.requestLog().lastIndexOf("POST /lm/login 200"));
    }

    /** Offline only the connection error; online the device is unregistered and the card id is empty. */
    @Test
    public void forgotPinUnregistersTheDevice() {
        MainActivity activity = toPinCheck();
        // The first try is made offline to get only the connection error. OK closes that error
        // before the second try, which is made online.
        host.online(false);
        host.click(R.id.txt_forgot_pin);
        host.click(R.id.btn_action);
        assertNotNull(host.find(activity.getString(R.string.error_no_internet_connection)));
        host.click(R.id.btn_ok);
        host.online(true);
        host.click(R.id.txt_forgot_pin);
        host.click(R.id.btn_action);
        host.waitFor("unregistered", () -> host.find(activity.getString(R.string.pin_forgot_confirm)) != null);
        host.click(R.id.btn_ok);
        host.waitFor("card id", () -> host.shown(CardIdFragment.class) != null);
        assertEquals("", host.shown(CodeBoxFragment.class).getText());
        // The unregister call carries the card id registered to DEVICE, and the server's device
        // record ends with registered false.
        assertEquals("110101199003071233", server.lastParams("ac/unregister").get("idCard"));
        assertFalse(server.device(DEVICE).get("registered").getAsBoolean());
    }

    /** First start of a registered device: guide skipped, the card id it knows, Next, the PIN check. */
    private MainActivity toPinCheck() {
        MainActivity activity = host.device(DEVICE).launch();
        host.waitFor("guide", () -> host.view(R.id.btn_skip_to_registration) != null);
        host.click(R.id.btn_skip_to_registration);
        // The wait needs Next to be present and enabled, because it becomes enabled only once the
        // device's known card id has loaded.
        host.waitFor("card id", () -> host.view(R.id.btn_next) != null && host.view(R.id.btn_next).isEnabled());
        host.click(R.id.btn_next);
        host.waitFor("PIN check", () -> host.view(R.id.btn_key_0) != null);
        return activity;
    }
}
