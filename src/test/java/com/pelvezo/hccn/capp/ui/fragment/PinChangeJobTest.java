/*
 * Checks the PIN change started from Settings. The flow enters the current PIN, then a new PIN
 * twice, and the refusals along the way are checked too. openPinChange brings the keypad into
 * change-entry mode, and each test then types digits with keys and waits for the next prompt.
 * Results are checked on the BackendServer: the updatePin parameters and the customer's stored
 * pinHash. A restart then shows which PIN the next login accepts.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Change the PIN from the settings (old PIN checked by verifyPin, new one set by updatePin). */
@RunWith(RobolectricTestRunner.class)
public class PinChangeJobTest {

    private final BackendServer mServer = BackendServer.start(0);
    private final AppHost mHost = new AppHost(mServer);

    @After
    public void stop() {
        mServer.stop();
    }

    /** Home, Settings tab, PIN settings, "Change PIN": the keypad in its change-entry mode. */
    static void openPinChange(AppHost host, String deviceId, String pin) {
        host.home(deviceId, pin);
        host.clickText("Settings");
        host.waitFor("settings", () -> host.view(R.id.item_pin_settings) != null);
        host.click(R.id.item_pin_settings);
        host.waitFor("PIN settings", () -> host.view(R.id.layout_change_pin) != null);
        host.click(R.id.layout_change_pin);
        host.waitFor("PIN entry", () -> host.find("Enter your current PIN.") != null);
    }

    @Test
    public void changedPinReplacesTheOldOneAtTheNextLogin() throws Exception {
        openPinChange(mHost, "android-sun-0006", "147036");
        // The stored hash is read before the change so the updatePin parameters can be compared
        // with it.
        String oldHash = mServer.customer("210203199502149877").get("pinHash").getAsString();
        mHost.keys("147036");
        mHost.waitFor("new PIN", () -> mHost.find("Enter your new PIN.") != null);
        mHost.keys("258036");
        mHost.waitFor("confirmation", () -> mHost.find("Enter your new PIN again.") != null);
        mHost.keys("258036");
        mHost.waitFor("changed", () -> mHost.find("Your PIN has been changed.") != null);
        // The old PIN goes out as the stored hash, and the new pin parameter becomes the stored
        // hash unchanged.
        assertEquals(oldHash, mServer.lastParams("lm/updatePin").get("oldPin"));
        assertEquals(mServer.lastParams("lm/updatePin").get("pin"), mServer.customer("210203199502149877").get("pinHash").getAsString());

        mHost.clickText("OK");
        assertNotNull(mHost.shown(PinSettingFragment.class));

        // After a restart the old PIN is refused with 2 attempts left and the new one logs in.
        mHost.restart();
        mHost.waitFor("PIN check", () -> mHost.find("Enter your PIN to log in.") != null);
        mHost.keys("147036");
        mHost.waitFor("refused", () -> mHost.find("Wrong PIN. Attempts left: 2") != null);
        mHost.keys("258036");
        mHost.waitFor("home", () -> mHost.shown(HomePageFragment.class) != null);
    }

    @Test
    public void wrongOldPinSimpleAndMismatchedNewPinsAreRefused() {
        openPinChange(mHost, "android-wang-0001", "135790");
        String hash = mServer.customer("110101199003071233").get("pinHash").getAsString();
        mHost.keys("999888");
        mHost.waitFor("refused", () -> mHost.find("Wrong PIN. Attempts left: 2") != null);
        // A wrong current PIN leaves the keypad in change-entry mode rather than moving on.
        assertEquals(PinFragment.PinScreenMode.PIN_CHANGE_ENTRY, mHost.shown(PinFragment.class).getScreenMode());

        mHost.keys("135790");
        mHost.waitFor("new PIN", () -> mHost.find("Enter your new PIN.") != null);
        // 111111 repeats one digit and is refused as too simple; Try again goes back to new-PIN
        // entry.
        mHost.keys("111111");
        mHost.waitFor("too simple", () -> mHost.find("PIN too simple") != null);
        mHost.clickText("Try again");
        mHost.keys("580147");
        mHost.waitFor("confirmation", () -> mHost.find("Enter your new PIN again.") != null);
        // The confirmation differs from 580147 in its last digit, so the change stops at the
        // mismatch.
        mHost.keys("580148");
        mHost.waitFor("mismatch", () -> mHost.find("The two PINs do not match.") != null);

        // The whole log is the failure message, and no updatePin call nor hash change may have
        // happened.
        assertFalse(String.valueOf(mServer.requestLog()), mServer.requestLog().toString().contains("updatePin"));
        assertEquals(hash, mServer.customer("110101199003071233").get("pinHash").getAsString());
    }
}
