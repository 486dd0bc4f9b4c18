/*
 * Checks the Settings tab of a seeded customer against a BackendServer. It covers the version
 * label, the version check for a major, a minor or no update, and a failed check while the server
 * is down. It also covers the update download handed to DownloadManager, the camera and gallery
 * permission toggles, and the terms dialog. checkVersion sets the server's version, starts the
 * check, and waits for the dialog text it expects. Permission answers are delivered by calling
 * onRequestPermissionsResult on the activity directly.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.ToggleButton;

import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.fragment.dialog.TermsAndConditionsDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

import backend.BackendServer;

/** The settings tab: version label and check, update download, permission toggles, terms. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    private final BackendServer mServer = BackendServer.start(0);
    private final AppHost mHost = new AppHost(mServer);

    @After
    public void stop() {
        mServer.stop();
    }

    private void openSettings() {
        mHost.home("android-sun-0006", "147036");
        mHost.clickText("Settings");
        mHost.waitFor("settings", () -> mHost.view(R.id.item_check_for_new_version) != null);
    }

    /**
     * The server version must be set before the click so the check sees it.
     */
    private void checkVersion(int major, int minor, String dialogText) {
        mServer.setAppVersion(major, minor);
        mHost.click(R.id.item_check_for_new_version);
        mHost.waitFor(dialogText, () -> mHost.find(dialogText) != null);
    }

    /**
     * Returns the Robolectric shadow of the system DownloadManager, which records each enqueued
     * request.
     */
    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) mHost.activity().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void newMajorVersionIsDownloadedFromTheServersLink() {
        openSettings();
        assertEquals("3.0", mHost.text(R.id.txt_version));

        // 4.0 against 3.0 is a major update, and its dialog offers no way to put it off.
        checkVersion(4, 0, "A new version of the app is available.");
        assertTrue(mHost.find("Remind me later") == null);
        mHost.clickText("Update");

        assertNotNull(mHost.find("The download has started."));
        assertEquals(1, downloads().getRequestCount());
        // The download uri is the server's base url plus the apk path.
        assertEquals(mServer.url() + "ac/download/capp.apk",
                shadowOf(downloads().getRequest(0)).getUri().toString());
        assertEquals("Downloading the app update", shadowOf(downloads().getRequest(0)).getDescription());
    }

    @Test
    public void minorVersionCanBePutOffAndTheLatestOneIsReported() {
        openSettings();
        // 3.1 is a minor update: it can be put off, and putting it off enqueues no download.
        checkVersion(3, 1, "Remind me later");
        mHost.clickText("Remind me later");
        assertEquals(0, downloads().getRequestCount());

        // A server version equal to the installed 3.0 gives the latest-version message.
        checkVersion(3, 0, "You have the latest version of the app.");
        mHost.clickText("OK");

        // With the server stopped the check ends in a message dialog, and after OK the settings
        // still respond.
        mServer.stop();
        mHost.click(R.id.item_check_for_new_version);
        mHost.waitFor("error", () -> mHost.shown(com.pelvezo.hccn.capp.ui.fragment.dialog.GeneralMessageDialog.class) != null);
        mHost.clickText("OK");
        assertNotNull("settings usable again: " + mHost.describe(), mHost.view(R.id.item_logout));
    }

    @Test
    public void permissionTogglesAskForTheirPermissionsAndTermsOpen() {
        openSettings();
        ToggleButton camera = (ToggleButton) mHost.view(R.id.btn_camera);
        assertFalse(camera.isChecked());

        mHost.click(R.id.btn_camera);
        ShadowActivity.PermissionsRequest request = shadowOf(mHost.activity()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // The grant is recorded on the application so permission checks agree with the result
        // delivered next.
        shadowOf(mHost.activity().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        mHost.activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(camera.isChecked());

        // A granted permission can only be withdrawn in the system's app settings.
        mHost.click(R.id.btn_camera);
        mHost.clickText("Confirm");
        Intent settings = shadowOf(mHost.activity()).getNextStartedActivity();
        // Confirming opens the app's details page in system settings, and the toggle stays
        // checked.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(camera.isChecked());

        mHost.click(R.id.btn_gallery);
        request = shadowOf(mHost.activity()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // No grant is recorded, so the denied answer matches the permission check and the gallery
        // toggle stays off.
        mHost.activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(((ToggleButton) mHost.view(R.id.btn_gallery)).isChecked());

        mHost.click(R.id.item_terms_and_conditions);
        assertNotNull(mHost.shown(TermsAndConditionsDialog.class));
        // The terms dialog shows the PIN-secrecy clause.
        assertTrue(mHost.describe().contains("You are responsible for keeping your PIN secret."));
    }
}
