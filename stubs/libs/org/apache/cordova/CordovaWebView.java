/*
 * Stand-in for Apache Cordova (org.apache.cordova), not served by any registry: the web view a
 * plugin is attached to; its context is the host's.
 */
package org.apache.cordova;

import android.content.Context;

public interface CordovaWebView {

    Context getContext();
}
