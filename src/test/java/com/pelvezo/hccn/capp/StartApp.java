package com.pelvezo.hccn.capp;

import com.pelvezo.hccn.capp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.BackendServer;

/**
 * The start command (see README): runs the app as Android would, in Robolectric, against the
 * backend stand-in; follows it until it waits for the user, prints the screen and saves a
 * screenshot to target/start-screen.png. -Dstart.device names the device id; -Dstart.click lists
 * the view ids a person taps, in order (e.g. btn_skip_to_registration on the guide).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            AppHost host = new AppHost(server).device(System.getProperty("start.device", "android-new-0010"));
            MainActivity activity = host.launch();
            String clicks = System.getProperty("start.click", "");
            for (String name : clicks.split(",")) {
                if (!name.isEmpty()) {
                    System.out.println("tap: " + name);
                    host.click(activity.getResources().getIdentifier(name, "id", R.class.getPackage().getName()));
                }
            }
            System.out.println(host.describe());
            System.out.println("server log: " + server.requestLog());
            System.out.println("screenshot: " + host.screenshot(new File("target/start-screen.png")).getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
