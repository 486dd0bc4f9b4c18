/*
 * Runs login, wrong-PIN, logout and registration flows through AppHost and compares the tracking
 * events the BackendServer recorded against fixed lists. events() asserts the customer id, device
 * id and an Android OS string on every event. It then flattens each event to its code plus its
 * sorted extra detail fields and sorts the whole list, so arrival order does not matter. The waits
 * count every event since launch, and one test checks that App hands out one tracker per name.
 */
package com.pelvezo.hccn.capp.api.dto.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.fragment.HomePageFragment;
import com.pelvezo.hccn.capp.ui.view.CodeEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingJobTest {

    /**
     * Detail keys left out of the flattened string; deviceType is skipped here but, unlike the
     * other three, never asserted.
     */
    private static final List<String> MANDATORY = Arrays.asList("customerId", "deviceId", "deviceType", "operatingSystem");

    private final BackendServer server = BackendServer.start(0);
    private final AppHost host = new AppHost(server);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginWithAWrongPinAndLogoutReachRecordEvent() {
        toCardId("android-wang-0001");
        host.click(R.id.btn_next);
        host.waitFor("PIN", () -> host.view(R.id.btn_key_0) != null);
        host.keys("000000");
        // Waiting for the failure event keeps the correct PIN from being typed before the wrong
        // one was handled.
        host.waitFor("failure event", () -> server.events().size() == 1);
        host.keys("135790");
        host.waitFor("home", () -> host.shown(HomePageFragment.class) != null);
        host.clickText("Settings");
        host.click(R.id.item_logout);
        host.clickText("Confirm");
        // Four counts every event since launch, not only those after the PIN, as the expected list
        // below shows.
        host.waitFor("logout event", () -> server.events().size() == 4);
        // The sort is a plain string sort, so "1000" comes before "1600 …" and "200 …" comes after
        // both; failure sorts before verified by its first letter.
        assertEquals(Arrays.asList("1000", "1600 pinVerificationResult=failure pinVerificationType=loginHard",
                "1600 pinVerificationResult=verified pinVerificationType=loginHard", "200 loginType=hard"),
                events("110101199003071233", "android-wang-0001"));
    }

    @Test
    public void aNewCustomerRegistersAndCreatesThePin() {
        register("440304199206157893", "13700137003");
        host.keys("258025");
        host.keys("258025");
        host.clickText("Not now");
        host.clickText("OK");
        host.waitFor("PIN events", () -> server.events().size() == 5);
        assertEquals(Arrays.asList("100 result=confirmed", "300", "400", "600 pinSetting=off", "700"),
                events("440304199206157893", "android-new-0010"));
    }

    @Test
    public void aKnownCustomerOnANewDeviceIsNoNewRegistration() {
        register("110101199003071233", "13800138001");
        host.keys("135790");
        // One PIN entry suffices here, and the expected list has no 300, 400 or 600 entries, only
        // a verification of type newDeviceRegistration.
        host.waitFor("login events", () -> server.events().size() == 4);
        assertEquals(Arrays.asList("100 result=confirmed",
                "1600 pinVerificationResult=verified pinVerificationType=newDeviceRegistration",
                "200 loginType=hard", "700"), events("110101199003071233", "android-new-0010"));
    }

    @Test
    public void getTrackerGivesOneTrackerPerName() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(app.getTracker(App.HccTracker.APP_TRACKER));
        // assertSame shows that repeated calls with one name return the same object, while the two
        // names get different objects.
        assertSame(app.getTracker(App.HccTracker.APP_TRACKER), app.getTracker(App.HccTracker.APP_TRACKER));
        assertSame(app.getTracker(App.HccTracker.GLOBAL_TRACKER), app.getTracker(App.HccTracker.GLOBAL_TRACKER));
        assertNotSame(app.getTracker(App.HccTracker.APP_TRACKER), app.getTracker(App.HccTracker.GLOBAL_TRACKER));
    }

    private void toCardId(String deviceId) {
        host.device(deviceId).launch();
        // Each step waits for a view of the next screen before clicking on it.
        host.waitFor("guide", () -> host.view(R.id.btn_skip_to_registration) != null);
        host.click(R.id.btn_skip_to_registration);
        host.waitFor("card id", () -> host.view(R.id.btn_next) != null);
    }

    /** Card id, SMS code and terms on a device the server does not know; stops at the PIN. */
    private void register(String idCard, String phone) {
        toCardId("android-new-0010");
        type(idCard);
        host.click(R.id.btn_next);
        // The SMS code is read back from the server for this phone, so the card id step must
        // already have sent it.
        type(server.lastSmsCode(phone));
        host.clickText("Continue");
        host.clickText("Accept");
        host.waitFor("PIN", () -> host.view(R.id.btn_key_0) != null);
    }

    private void type(String text) {
        for (char c : text.toCharArray()) {
            ((CodeEditText) host.activity().getWindow().getDecorView().findFocus()).getText().append(c);
            host.settle();
        }
    }

    /** The recorded events as "code key=value..." (sorted), after checking their mandatory details. */
    private List<String> events(String idCard, String deviceId) {
        List<String> out = new ArrayList<>();
        for (JsonObject event : server.events()) {
            JsonObject detail = event.getAsJsonObject("detail");
            assertEquals(idCard, detail.get("customerId").getAsString());
            assertEquals(deviceId, detail.get("deviceId").getAsString());
            assertTrue(detail.get("operatingSystem").getAsString().startsWith("Android "));
            List<String> extra = new ArrayList<>();
            for (String key : detail.keySet()) {
                if (!MANDATORY.contains(key)) {
                    // The leading space makes the joined result read "code key=value key=value".
                    extra.add(" " + key + "=" + detail.get(key).getAsString());
                }
            }
            Collections.sort(extra);
            // For example, code 1600 with two extras becomes "1600 pinVerificationResult=failure
            // pinVerificationType=loginHard".
            out.add(event.get("code").getAsInt() + String.join("", extra));
        }
        Collections.sort(out);
        return out;
    }
}
