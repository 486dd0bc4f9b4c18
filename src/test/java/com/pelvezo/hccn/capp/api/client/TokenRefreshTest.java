/*
 * Each test signs in to the home screen, marks the server's tokens expired, taps the inbox and
 * compares only the requests logged after that point. With a plain expiry, the 401 leads to a
 * refresh and one retry, and the new token must match in SharedPrefDataManager and LoginProvider.
 * With a login elsewhere, the refresh still answers but no retry succeeds. The session then ends
 * on the card id screen under a notice dialog.
 */
package com.pelvezo.hccn.capp.api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.provider.LoginProvider;
import com.pelvezo.hccn.capp.ui.fragment.CardIdFragment;
import com.pelvezo.hccn.capp.ui.fragment.InboxListFragment;
import com.pelvezo.hccn.capp.ui.fragment.dialog.LoggedOnAnotherDeviceDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** An expired session token (HTTP 401) is renewed by TokenAuthenticator through refreshToken. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    private final BackendServer mServer = BackendServer.start(0);
    private final AppHost mHost = new AppHost(mServer);

    @After
    public void stop() {
        mServer.stop();
    }

    /**
     * Returns a view of the log from index on; for example, before = 12 keeps entries 12 onward,
     * which are the calls caused by the tap.
     */
    private List<String> callsAfter(int index) {
        List<String> log = mServer.requestLog();
        return log.subList(index, log.size());
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallGoesThrough() {
        mHost.home("android-sun-0006", "147036");
        String oldToken = new SharedPrefDataManager().getToken();
        // Taken after the login, so login traffic stays out of the comparison.
        int before = mServer.requestLog().size();
        mServer.expireTokens();

        mHost.click(R.id.btn_inbox);
        // The fragment can appear before the retry returns, so the wait also needs the successful
        // getMessages line.
        mHost.waitFor("inbox", () -> mHost.shown(InboxListFragment.class) != null
                && mServer.requestLog().contains("POST /ac/getMessages 200"));
        assertEquals(Arrays.asList("POST /ac/getMessages 401", "POST /ac/refreshToken 200", "POST /ac/getMessages 200"),
                callsAfter(before));
        String newToken = new SharedPrefDataManager().getToken();
        // The refresh must have stored a different token, and the in-memory login must hold that
        // same token.
        assertNotEquals(oldToken, newToken);
        assertEquals(newToken, LoginProvider.get().getToken());
    }

    @Test
    public void refreshRefusedForALoginOnAnotherDeviceEndsTheSession() {
        mHost.home("android-wang-0001", "135790");
        int before = mServer.requestLog().size();
        mServer.expireTokens();
        mServer.loginElsewhere("110101199003071233");

        mHost.click(R.id.btn_inbox);
        mHost.waitFor("notice", () -> mHost.shown(LoggedOnAnotherDeviceDialog.class) != null);
        assertNotNull(mHost.shown(CardIdFragment.class));
        List<String> calls = callsAfter(before);
        // refreshToken itself answers 200 here; only the first two calls are fixed, since more may
        // follow once the session ends.
        assertEquals(Arrays.asList("POST /ac/getMessages 401", "POST /ac/refreshToken 200"), calls.subList(0, 2));
        assertFalse(calls.toString(), calls.contains("POST /ac/getMessages 200"));
    }
}
