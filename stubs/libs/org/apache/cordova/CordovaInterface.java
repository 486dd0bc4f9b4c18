/*
 * Stand-in for Apache Cordova (org.apache.cordova), not served by any registry: what the host
 * activity offers its plugins.
 */
package org.apache.cordova;

import android.content.Intent;

import java.util.concurrent.ExecutorService;

public interface CordovaInterface {

    /** For plugin work off the web view's thread. */
    ExecutorService getThreadPool();

    /** Starts intent; its result goes back to command. */
    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);
}
