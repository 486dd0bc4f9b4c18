/*
 * Runs the app under Robolectric against a BackendServer through an AppHost and checks the two
 * ways a session ends. The first is a confirmed logout from Settings, and the second is the server
 * reporting a login from another device. Each test reads three things: the server's request log
 * and events, the saved preferences, and the in-memory LoginProvider token. The server is stopped
 * after every test.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.provider.LoginProvider;
import com.pelvezo.hccn.capp.ui.fragment.dialog.LoggedOnAnotherDeviceDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendServer;

/** Logout from the settings, and the logout the server causes by a login on another device. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own server and a
     * host bound to it.
     */
    private final BackendServer mServer = BackendServer.start(0);
    private final AppHost mHost = new AppHost(mServer);

    @After
    public void stop() {
        mServer.stop();
    }

    @Test
    public void logoutIsTrackedWipesTheLocalDataAndShowsTheCardId() {
        mHost.home("android-sun-0006", "147036");
        mHost.clickText("Settings");
        mHost.waitFor("settings", () -> mHost.view(R.id.item_logout) != null);
        mHost.click(R.id.item_logout);
        mHost.waitFor("question", () -> mHost.find("Do you want to log out?") != null);
        mHost.clickText("Confirm");
        // Waiting for the card-id screen lets the logout finish before any assertion reads the log
        // or the preferences.
        mHost.waitFor("card id", () -> mHost.shown(CardIdFragment.class) != null);

        assertTrue(mServer.requestLog().contains("POST /ac/logout 200"));
        // At least one event the server received must carry code 1000.
        assertTrue(mServer.events().stream().anyMatch(e -> e.get("code").getAsInt() == 1000));
        SharedPrefDataManager prefs = new SharedPrefDataManager();
        assertNull(prefs.getToken());
        assertNull(prefs.getPin());
        // Only the card id survives the wipe, so the card-id screen can still show it while the
        // token and PIN are gone.
        assertEquals("210203199502149877", prefs.getCardId());
        // The in-memory token is cleared as well, not just the stored one.
        assertNull(LoginProvider.get().getToken());
    }

    @Test
    public void loginOnAnotherDeviceEndsTheSessionWithItsDate() {
        mHost.home("android-wang-0001", "135790");
        // The minute is taken before and after the server call because the clock may roll over in
        // between, for example 10:59 before and 11:00 after; the notice may show either one.
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        String before = hhmm.format(new Date());
        mServer.loginElsewhere("110101199003071233");
        String after = hhmm.format(new Date());

        // The notice is expected after a further tap in the app, here the inbox button.
        mHost.click(R.id.btn_inbox);
        mHost.waitFor("notice", () -> mHost.shown(LoggedOnAnotherDeviceDialog.class) != null);
        // The notice dialog sits over the card-id screen, so the session has already been left.
        assertNotNull(mHost.shown(CardIdFragment.class));
        String notice = mHost.describe();
        assertTrue(notice, notice.contains("You logged in on another device ")
                && (notice.contains(before + ".") || notice.contains(after + ".")));
        assertNull(new SharedPrefDataManager().getToken());
    }
}
