/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi), not served by any registry: no
 * WeChat app is reached. sendReq takes a SendMessageToWX.Req that carries a message with content,
 * records it (sentRequests()) and answers the way WeChat does, by starting the app's entry
 * activity ENTRY_ACTIVITY with an intent holding EXTRA_ERR_CODE (ERR_OK) and EXTRA_TRANSACTION;
 * handleIntent there turns such an intent into onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WXAPIFactory {

    /** The app's WeChat entry activity, in this app outside the SDK's usual wxapi package. */
    public static final String ENTRY_ACTIVITY = "com.quarorix.plugins.share.WXEntryActivity";
    public static final String EXTRA_ERR_CODE = "wxapi_errCode";
    public static final String EXTRA_TRANSACTION = "wxapi_transaction";

    private static final List<BaseReq> sSentRequests = new ArrayList<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context);
    }

    /** Every request sendReq accepted, oldest first. */
    public static List<BaseReq> sentRequests() {
        synchronized (sSentRequests) {
            return Collections.unmodifiableList(new ArrayList<>(sSentRequests));
        }
    }

    private static final class WXApi implements IWXAPI {

        private final Context mContext;

        WXApi(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return appId != null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendMessageToWX.Req)) {
                return false;
            }
            WXMediaMessage message = ((SendMessageToWX.Req) req).message;
            if (message == null || message.mediaObject == null) {
                return false;
            }
            synchronized (sSentRequests) {
                sSentRequests.add(req);
            }
            Intent answer = new Intent()
                    .setClassName(mContext.getPackageName(), ENTRY_ACTIVITY)
                    .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                    .putExtra(EXTRA_TRANSACTION, req.transaction);
            if (!(mContext instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
