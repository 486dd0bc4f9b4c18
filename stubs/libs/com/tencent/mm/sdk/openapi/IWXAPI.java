/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi), not served by any registry: the
 * app's handle on WeChat, made by WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** False when the request is not one WeChat can take; the answer comes through handleIntent. */
    boolean sendReq(BaseReq req);

    /** True when intent carried an answer from WeChat, which then went to handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
