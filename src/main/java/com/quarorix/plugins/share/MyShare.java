package com.quarorix.plugins.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * Shares a web page link to WeChat. The scene is the SDK's SendMessageToWX.Req scene
 * (WXSceneSession = chat, WXSceneTimeline = Moments). WeChat answers through WXEntryActivity.
 */
public class MyShare {

    /** Side of the thumbnail made from imagePath, in pixels. */
    private static final int THUMB_SIZE = 150;

    public static boolean share(Activity activity, int scene, String title, String body,
                                String imagePath, String webPageUrl) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, ShareConfig.WXAPPID, false);
        api.registerApp(ShareConfig.WXAPPID);

        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(webPageUrl));
        message.title = title;
        message.description = body;
        // An empty or unreadable image path shares the link without a thumbnail.
        if (!TextUtils.isEmpty(imagePath)) {
            Bitmap image = BitmapFactory.decodeFile(imagePath);
            if (image != null) {
                message.setThumbImage(Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true));
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        return api.sendReq(req);
    }
}
