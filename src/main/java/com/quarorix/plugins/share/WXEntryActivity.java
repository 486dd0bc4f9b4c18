/*
 * Activity that both starts WeChat shares and receives WeChat's replies. onCreate creates and
 * registers the API with ShareConfig.WXAPPID and hands the launching intent to it, so replies
 * reach onReq and onResp. shareFromIntent then reads the share bundle, passes it to MyShare.share
 * and finishes. onResp shows a toast for the result code.
 */
package com.quarorix.plugins.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.peldelia.app.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        setContentView(R.layout.layout_wxentry);
        api = WXAPIFactory.createWXAPI(this, ShareConfig.WXAPPID, false);
        api.registerApp(ShareConfig.WXAPPID);
        api.handleIntent(getIntent(), this);
        shareFromIntent();
    }

    public void shareFromIntent() {
        try {
            // Only extras with isShare set to true trigger a share, since a missing key reads as
            // false; any exception is printed and swallowed.
            if (this.getIntent() != null && this.getIntent().getExtras() != null) {
                Bundle bundle = this.getIntent().getExtras();
                if (bundle.getBoolean("isShare")) {
                    String title = bundle.getString("title");
                    String body = bundle.getString("body");
                    String imagePath = bundle.getString("imagePath");
                    String webPageUrl = bundle.getString("webPageUrl");
                    // A missing scene reads as 0, the same value ShareDialog passes.
                    int scene = bundle.getInt("scene");
                    MyShare.share(this, scene, title, body, imagePath, webPageUrl);
                    this.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result = null;

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "分享失败";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "分享取消";
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = "分享成功";
                break;
            default:
                result = "未知错误";
                break;
        }

        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();

        // On success the activity stays open; every other code shows its toast and then finishes.
        if(baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
        }
    }
}
