/*
 * Stand-in for Apache Cordova (org.apache.cordova), not served by any registry: where a plugin
 * answers one JavaScript call. There is no JavaScript side here: the answer is kept.
 */
package org.apache.cordova;

public class CallbackContext {

    private PluginResult mPluginResult;

    public void sendPluginResult(PluginResult pluginResult) {
        mPluginResult = pluginResult;
    }

    /** The last result sent, or null. */
    public PluginResult getPluginResult() {
        return mPluginResult;
    }
}
