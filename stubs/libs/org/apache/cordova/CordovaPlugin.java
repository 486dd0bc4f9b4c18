/*
 * Stand-in for Apache Cordova (org.apache.cordova), not served by any registry: the base class of
 * a native plugin. The host sets webView and cordova before the first execute().
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

    public CordovaWebView webView;
    public CordovaInterface cordova;

    /** Runs action; false tells the host the action is unknown to this plugin. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        return false;
    }
}
