/*
 * Drives the home screen through AppHost against a fresh BackendServer and tells cache reads from
 * network loads by counting getContracts lines in the server's request log. Robolectric's
 * connectivity shadow turns the network off and on between reloads. Stopping the server then shows
 * that a failed load leaves the earlier list in place.
 */
package com.pelvezo.hccn.capp.api.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.fragment.HomePageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The RxCache stand-in behind ContractListDataManager, driven by the home screen: its list load
 * evicts when the network is up and reads the cache when it is down.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheThroughDataManagerTest {

    /**
     * JUnit builds one instance per test method, so each test gets its own server and host, and
     * stop() shuts the server after each test.
     */
    private final BackendServer server = BackendServer.start(0);
    private final AppHost host = new AppHost(server);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void contractListFromCacheOfflineRefetchedOnlineAndPreviousCopyWhenServerIsDown() {
        server.contract(2001).remove("confirmation"); // no confirmation pop-up over home
        host.home("android-li-0002", "802468");
        assertEquals(1, contractCalls());
        // [true, false] means the list is visible and the error view hidden; a first load online
        // costs exactly one request.
        assertEquals("[true, false]", homeState());

        network(NetworkInfo.State.DISCONNECTED);
        reload();
        // Offline the count stays at 1, so the list came from the cache and not from the server.
        assertEquals("served from the cache", 1, contractCalls());
        assertEquals("[true, false]", homeState());

        network(NetworkInfo.State.CONNECTED);
        reload();
        // Back online the load evicts and refetches, raising the count from 1 to 2.
        assertEquals("evicting load", 2, contractCalls());

        server.stop();
        reload();
        assertEquals("previous copy, no error", "[true, false]", homeState());
    }

    /** Tapping the repayment reloads the list (HomePageFragment.onRepaymentWrapperClicked). */
    private void reload() {
        host.click(R.id.wrapper_repayment);
        // [false, false] means neither the list nor the error is visible, which is the state while
        // loading; the wait ends once either one appears.
        host.waitFor("contract list", () -> !"[false, false]".equals(homeState()));
    }

    private long contractCalls() {
        // Counts by path only, so a getContracts call with any method or status adds one.
        return server.requestLog().stream().filter(l -> l.contains("/ac/getContracts")).count();
    }

    /** [list shown, error shown] on the home screen. */
    private String homeState() {
        View home = host.shown(HomePageFragment.class).getView();
        return "[" + home.findViewById(R.id.content).isShown() + ", "
                + home.findViewById(R.id.view_error).isShown() + "]";
    }

    private static void network(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Changes the status of the active NetworkInfo in place, so it relies on Robolectric
        // reporting an active network at all.
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(state);
    }
}
