/*
 * Checks with Robolectric that the running application is the app's App class, and that a launch
 * through AppHost against its own BackendServer shows MainActivity on the splash screen.
 */
package com.pelvezo.hccn.capp.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.ui.fragment.SplashScreenFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final BackendServer server = BackendServer.start(0);

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherIntentStartsAppThenMainActivityOnTheSplashScreen() {
        // Robolectric creates the manifest's application class before the test body runs, so this
        // holds before any launch.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        AppHost host = new AppHost(server);
        host.launch();
        assertNotNull(host.shown(SplashScreenFragment.class));
    }
}
