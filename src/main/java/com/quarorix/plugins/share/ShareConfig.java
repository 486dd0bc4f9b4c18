/*
 * Holds the WeChat app id that WXEntryActivity registers with.
 */
package com.quarorix.plugins.share;

public class ShareConfig {

    /**微信appId*/
    public static String WXAPPID = "YOUR_WX_APP_ID";
}
