/*
 * Robolectric tests that drive MainActivity through AppHost against a BackendServer, checking
 * which screen a start leads to and which requests the server logged. Later starts are set up with
 * host.home, then host.restart. First starts go through host.device and host.launch, with
 * READ_PHONE_STATE denied beforehand so the test can answer the permission request itself. The
 * server's request log is a list of "METHOD /path status" strings, and the assertions read it,
 * often only the part after a remembered size. skipGuide bundles the first-start steps that the
 * version and block checks share.
 */
package com.pelvezo.hccn.capp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.activity.MainActivity;
import com.pelvezo.hccn.capp.ui.fragment.CardIdFragment;
import com.pelvezo.hccn.capp.ui.fragment.GuideFragment;
import com.pelvezo.hccn.capp.ui.fragment.HomePageFragment;
import com.pelvezo.hccn.capp.ui.fragment.PinFragment;
import com.pelvezo.hccn.capp.ui.fragment.SplashScreenFragment;
import com.pelvezo.hccn.capp.ui.view.codebox.CodeBoxFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import backend.BackendServer;

/** Launch routing, first start (permission, guide) and the start-up checks. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own server, host
     * and request log.
     */
    private final BackendServer server = BackendServer.start(0);
    private final AppHost host = new AppHost(server);

    /**
     * Runs after each test, whether it passed or failed, so no server outlives its test.
     */
    @After
    public void stop() {
        server.stop();
    }

    /** A later start of a registered device with a session and the PIN required. */
    @Test
    public void laterStartWithPinRequiredShowsPinCheck() throws Exception {
        host.home("android-wang-0001", "135790");
        // before marks where the log stood once home was reached, so subList(before, size) holds
        // only the requests the restart made.
        int before = server.requestLog().size();
        host.restart();
        host.waitFor("PIN check", () -> host.shown(PinFragment.class) != null);
        assertEquals(PinFragment.PinScreenMode.PIN_CHECK_LOGIN, host.shown(PinFragment.class).getScreenMode());
        // With the PIN required, no successful /lm/login may happen before the user types the PIN.
        assertFalse(server.requestLog().subList(before, server.requestLog().size()).contains("POST /lm/login 200"));
    }

    /** PIN not required: the stored PIN logs in silently and home shows. */
    @Test
    public void laterStartWithoutPinLogsInSilently() throws Exception {
        host.home("android-li-0002", "802468");
        // The same log slice as in the PIN test. Here the login must appear, because the stored
        // PIN is sent without asking.
        int before = server.requestLog().size();
        host.restart();
        host.waitFor("home", () -> host.shown(HomePageFragment.class) != null);
        assertNull(host.shown(PinFragment.class));
        assertTrue(server.requestLog().subList(before, server.requestLog().size()).contains("POST /lm/login 200"));
    }

    /** Permission, the three-page guide, the start-up checks, then the card id of a new device. */
    @Test
    public void firstStartAsksPermissionShowsGuideAndRunsChecks() {
        Application app = RuntimeEnvironment.getApplication();
        host.device("android-new-0010");
        // Denying the permission before launch makes the activity request it, so
        // getLastRequestedPermission has a request to return.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = host.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        assertNotNull(host.shown(SplashScreenFragment.class));
        // Until the permission is answered the splash screen stays and nothing reaches the server.
        assertTrue(server.requestLog().isEmpty());

        // The result is delivered between pause and resume, mirroring the pause the system
        // permission dialog causes. The shadow grant is set first, so any later permission check
        // agrees with the result.
        host.controller.pause();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        host.controller.resume();
        host.waitFor("guide", () -> host.shown(GuideFragment.class) != null);
        // The pager has three pages, so two right-arrow clicks reach the last one before
        // btn_continue.
        assertEquals(3, ((ViewPager) host.view(R.id.pager)).getAdapter().getCount());
        host.click(R.id.img_btn_slideshow_right_arrow);
        host.click(R.id.img_btn_slideshow_right_arrow);
        host.click(R.id.btn_continue);
        host.waitFor("card id", () -> host.shown(CardIdFragment.class) != null);
        // The whole log must be exactly these two calls, in this order: the version check, then
        // the device info.
        assertEquals(Arrays.asList("POST /ac/getApplicationVersion 200", "POST /lm/getDeviceInfo 200"), server.requestLog());
    }

    /** Permission denied for good: a dialog leads to the app's system settings; granted there, the start goes on. */
    @Test
    public void deniedPermissionLeadsToSettingsAndGoesOnWhenGranted() {
        host.device("android-new-0010");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = host.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // settle lets the dialog appear before it is looked up by its text.
        host.settle();
        assertNotNull(host.find(activity.getString(R.string.settings_permission_allow_phone)));
        host.click(R.id.btn_ok);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(host.shown(GuideFragment.class));

        // Going to settings is modelled as pause and stop, then start and resume after the grant.
        // No second permission result is delivered, yet the start still goes on.
        host.controller.pause().stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        host.controller.start().resume();
        // Skipping the guide reaches the card id with the same two start-up calls as a full guide.
        host.waitFor("guide", () -> host.view(R.id.btn_skip_to_registration) != null);
        host.click(R.id.btn_skip_to_registration);
        host.waitFor("card id", () -> host.shown(CardIdFragment.class) != null);
        assertEquals(Arrays.asList("POST /ac/getApplicationVersion 200", "POST /lm/getDeviceInfo 200"), server.requestLog());
    }

    @Test
    public void newMajorVersionOnlyOffersUpdate() {
        // Version 4.0 is treated as a major update. The dialog has no remind-later button, OK
        // starts the download, and the version check stays the only request.
        server.setAppVersion(4, 0);
        MainActivity activity = skipGuide("android-wang-0001");
        assertNull(host.find(activity.getString(R.string.error_startup_minor_remind_btn)));
        host.click(R.id.btn_ok);
        assertNotNull(host.find(activity.getString(R.string.download_started)));
        assertEquals(Arrays.asList("POST /ac/getApplicationVersion 200"), server.requestLog());
    }

    @Test
    public void newMinorVersionLaterGoesOn() {
        // Version 3.1 is a minor update. Choosing remind later lets the checks go on to
        // checkRegistered and the card id.
        server.setAppVersion(3, 1);
        MainActivity activity = skipGuide("android-wang-0001");
        host.clickText(activity.getString(R.string.error_startup_minor_remind_btn));
        host.waitFor("card id", () -> host.shown(CardIdFragment.class) != null);
        assertTrue(server.requestLog().contains("POST /lm/checkRegistered 200"));
    }

    @Test
    public void blockedDeviceShowsItsDialog() {
        // This device id makes the start-up checks end in the device-blocked dialog.
        MainActivity activity = skipGuide("android-blocked-0009");
        assertNotNull(host.find(activity.getString(R.string.error_startup_device_blocked)));
    }

    /** A blocked user is offered a call, then the card-id screen opens empty. */
    @Test
    public void blockedUserShowsItsDialog() {
        // This card id is the one DEVICE android-wang-0001 is registered to, as PinJobTest's
        // unregister check shows, so the check reaches the blocked customer.
        server.customer("110101199003071233").addProperty("blocked", true);
        MainActivity activity = skipGuide("android-wang-0001");
        assertNotNull(host.find(activity.getString(R.string.error_startup_user_blocked)));
        host.click(R.id.btn_phone_ok);
        host.waitFor("card id", () -> host.shown(CardIdFragment.class) != null);
        // The code box is left empty, so the card id known for the device is not filled in.
        assertEquals("", host.shown(CodeBoxFragment.class).getText());
    }

    @Test
    public void noConnectionShowsItsError() {
        // Offline, the checks stop before any request, so the log stays empty.
        host.online(false);
        MainActivity activity = skipGuide("android-wang-0001");
        assertNotNull(host.find(activity.getString(R.string.error_no_internet_connection)));
        assertTrue(server.requestLog().isEmpty());
    }

    /** First start up to the result of the start-up checks: guide skipped, then a dialog (or the next screen). */
    private MainActivity skipGuide(String deviceId) {
        // host.device is chained here, so the launch uses the given device id.
        MainActivity activity = host.device(deviceId).launch();
        host.waitFor("guide", () -> host.view(R.id.btn_skip_to_registration) != null);
        host.click(R.id.btn_skip_to_registration);
        // The wait ends on either a dialog or the guide's removal, because some checks end in a
        // dialog and others go on to the next screen. The callers then assert which one happened.
        host.waitFor("start-up checks", () -> host.shown(android.support.v4.app.DialogFragment.class) != null
                || host.shown(GuideFragment.class) == null);
        return activity;
    }
}
