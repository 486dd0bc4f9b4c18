/*
 * Stand-in for Apache Cordova (org.apache.cordova), not served by any registry: a plugin's answer
 * to a JavaScript call.
 */
package org.apache.cordova;

public class PluginResult {

    public enum Status {
        OK
    }

    private final Status mStatus;

    public PluginResult(Status status) {
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }
}
