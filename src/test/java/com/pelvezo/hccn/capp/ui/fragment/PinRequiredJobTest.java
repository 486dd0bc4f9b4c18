/*
 * Checks the PIN-required toggle in the PIN settings. Each test turns it on or off, waits for the
 * BackendServer customer record to change, checks the label, then restarts the app. The next start
 * either asks for the PIN or goes straight home after a login request. openPinSettings returns the
 * toggle, and serverPinRequired reads the server's pinRequired flag.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The "PIN required" toggle of the PIN settings (setPinRequired) and the next start. */
@RunWith(RobolectricTestRunner.class)
public class PinRequiredJobTest {

    private final BackendServer mServer = BackendServer.start(0);
    private final AppHost mHost = new AppHost(mServer);

    @After
    public void stop() {
        mServer.stop();
    }

    /**
     * Logs in, opens Settings and then PIN settings, and returns the toggle once it exists.
     */
    private ToggleButton openPinSettings(String deviceId, String pin) {
        mHost.home(deviceId, pin);
        mHost.clickText("Settings");
        mHost.waitFor("settings", () -> mHost.view(R.id.item_pin_settings) != null);
        mHost.click(R.id.item_pin_settings);
        mHost.waitFor("PIN settings", () -> mHost.view(R.id.btn_enable_pin) != null);
        return (ToggleButton) mHost.view(R.id.btn_enable_pin);
    }

    /**
     * Reads the pinRequired flag from the server's customer record, not from the app.
     */
    private boolean serverPinRequired(String idCard) {
        return mServer.customer(idCard).get("pinRequired").getAsBoolean();
    }

    @Test
    public void turningThePinOnMakesTheNextStartAskForIt() throws Exception {
        ToggleButton toggle = openPinSettings("android-li-0002", "802468");
        assertFalse(toggle.isChecked());
        assertEquals("PIN is not required", mHost.text(R.id.txt_enable_pin));

        mHost.click(R.id.btn_enable_pin);
        // Waiting on the server flag makes sure the change was saved before the toggle and label
        // are checked.
        mHost.waitFor("saved", () -> serverPinRequired("310104198511224568"));
        assertTrue(toggle.isChecked());
        assertEquals("PIN is required", mHost.text(R.id.txt_enable_pin));

        mHost.restart();
        mHost.waitFor("PIN check", () -> mHost.find("Enter your PIN to log in.") != null);
    }

    @Test
    public void turningThePinOffAsksFirstAndTheNextStartGoesHome() throws Exception {
        ToggleButton toggle = openPinSettings("android-sun-0006", "147036");
        assertTrue(toggle.isChecked());

        // Turning the PIN off asks for confirmation; Cancel keeps the toggle checked and sends no
        // setPinRequired request.
        mHost.click(R.id.btn_enable_pin);
        mHost.clickText("Cancel");
        assertTrue(toggle.isChecked());
        assertNull(mServer.lastParams("lm/setPinRequired"));

        mHost.click(R.id.btn_enable_pin);
        mHost.clickText("Confirm");
        mHost.waitFor("saved", () -> !serverPinRequired("210203199502149877"));
        assertFalse(toggle.isChecked());
        assertEquals("PIN is not required", mHost.text(R.id.txt_enable_pin));

        // Only requests logged after the restart are searched, so the login from the first start
        // doesn't count.
        int before = mServer.requestLog().size();
        mHost.restart();
        mHost.waitFor("home", () -> mHost.shown(HomePageFragment.class) != null);
        assertTrue(mServer.requestLog().subList(before, mServer.requestLog().size()).contains("POST /lm/login 200"));
    }
}
