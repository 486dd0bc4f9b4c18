/*
 * Robolectric tests that load OtherAc into CordovaHostExample.Host and check its execute contract.
 * ac_Tel must start an ACTION_DIAL intent on the given number and answer OK. An unknown action or
 * a missing number must start nothing and send no result.
 */
package com.fenmerex.plugins.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtherAcTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own host activity and
     * its own queue of started intents.
     */
    private final CordovaHostExample.Host host = new CordovaHostExample.Host();
    private final OtherAc plugin = host.load(new OtherAc());

    @Test
    public void acTelOpensTheDialerOnTheNumberAndAnswersOk() throws Exception {
        // The second number checks that '#' survives unchanged in the tel URI's scheme-specific
        // part.
        for (String number : new String[]{"400-555-0100", "10086#1"}) {
            CallbackContext callback = new CallbackContext();
            assertTrue(plugin.execute("ac_Tel", new JSONArray().put(number), callback));
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // dial intent.
            Intent dial = shadowOf(host.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel", dial.getData().getScheme());
            assertEquals(number, dial.getData().getSchemeSpecificPart());
            assertEquals(PluginResult.Status.OK, callback.getPluginResult().getStatus());
        }
    }

    @Test
    public void unknownActionAndMissingNumberOpenNothing() throws Exception {
        CallbackContext callback = new CallbackContext();
        // false lets the host answer JavaScript that the action is unknown.
        assertFalse(plugin.execute("ac_Mail", new JSONArray().put("a@b.c"), callback));
        try {
            plugin.execute("ac_Tel", new JSONArray(), callback);
            fail("no number");
        } catch (JSONException expected) {
            // the host answers JavaScript with a JSON error
        }
        // Neither call reached the dialer, and the callback was never answered.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        assertNull(callback.getPluginResult());
    }
}
