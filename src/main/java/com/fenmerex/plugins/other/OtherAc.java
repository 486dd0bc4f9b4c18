/*
 * Cordova plugin that handles only the "ac_Tel" action: it opens the system dialer prefilled with
 * the number from args[0] and reports OK to the JavaScript callback. Any other action returns
 * false, so Cordova treats it as unhandled.
 */
package com.fenmerex.plugins.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class OtherAc extends CordovaPlugin {

    private final String ac_Tel = "ac_Tel";
    private Context _context = null;

    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) throws JSONException {

        /* 设置原生插件返回数据 */
        PluginResult okResult = new PluginResult(PluginResult.Status.OK);
        _context = webView.getContext();
//        调取系统电话返回
        if (ac_Tel.equals(action)) {
//            调取系统电话
            String phoneNumber = args.getString(0);
            // Uri.fromParts escapes the number as the scheme-specific part, so characters such as
            // '#' are not read as a URI fragment.
            Uri tel = Uri.fromParts("tel", phoneNumber, null);
            this.webView.getContext().startActivity(new Intent(Intent.ACTION_DIAL, tel));
            callbackContext.sendPluginResult(okResult);
            return true;
        }
        return false;
    }

}
