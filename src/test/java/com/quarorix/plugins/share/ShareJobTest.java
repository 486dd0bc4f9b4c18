/*
 * Exercises a share plugin under Robolectric with a plain Application. ShareDialog is built on a
 * Host and an OtherAc plugin, and its first grid target sends a web-page message through the
 * WeChat SDK from WXEntryActivity. The test then reads the last request recorded by
 * WXAPIFactory.sentRequests. WXEntryActivity is also started with an error-code extra to check the
 * toast shown for each answer and whether the activity closes. MyShare.share is called directly to
 * check that an image path becomes a thumbnail.
 */
package com.quarorix.plugins.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.fenmerex.plugins.other.CordovaHostExample.Host;
import com.fenmerex.plugins.other.OtherAc;
import com.peldelia.app.R;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareJobTest {

    /**
     * One Host per test instance supplies the activity the dialog and shares run on.
     */
    private final Host host = new Host();

    @Test
    public void firstTargetSharesTheLinkToWeChatAndShowsItsAnswer() throws Exception {
        GridView grid = openDialog();
        // The grid holds three targets.
        assertEquals(3, grid.getCount());
        assertEquals("WeChat Moments", ((Map<?, ?>) grid.getItemAtPosition(0)).get("title"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Idling runs the posted work so the share activity has been started before it is read.
        host.idle();

        Activity share = Host.startNext(host.activity);
        assertTrue(share instanceof WXEntryActivity);
        // The share activity finishes itself once it has sent the request.
        assertTrue(share.isFinishing());
        SendMessageToWX.Req req = lastRequest();
        assertEquals("测试title", req.message.title);
        assertEquals("测试body", req.message.description);
        assertEquals("http://www.baidu.com", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // Without an image path the message carries no thumbnail.
        assertNull(req.message.thumbData);

        Activity answer = Host.startNext(share);
        // The success answer shows its toast and leaves the activity open.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(answer.isFinishing());
    }

    @Test
    public void otherTargetsStartNothingAndWeChatsOtherAnswersClose() throws Exception {
        GridView grid = openDialog();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        host.idle();
        // Neither the second nor the third target starts an activity.
        assertNull(shadowOf(host.activity).getNextStartedActivity());

        // Each error code is paired by index with the toast expected for it, and every such answer
        // closes its activity.
        int[] codes = {-2, -4, -1};
        String[] toasts = {"分享取消", "分享失败", "未知错误"};
        for (int i = 0; i < codes.length; i++) {
            Activity answer = Robolectric.buildActivity(WXEntryActivity.class, new Intent()
                    .putExtra(WXAPIFactory.EXTRA_ERR_CODE, codes[i])).setup().get();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(answer.isFinishing());
        }
    }

    @Test
    public void anImagePathBecomesTheThumbnail() throws Exception {
        File image = new File(host.activity.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A 300 by 200 PNG path is passed as the image; share returns true and the request carries
        // thumbnail data.
        assertTrue(MyShare.share(host.activity, SendMessageToWX.Req.WXSceneTimeline, "t", "b",
                image.getPath(), "http://example.com"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, lastRequest().scene);
        assertNotNull(lastRequest().message.thumbData);
    }

    private GridView openDialog() {
        // The main looper is idled after show so the dialog's grid is laid out before it is
        // returned.
        ShareDialog dialog = new ShareDialog(host.activity, host, host.load(new OtherAc()));
        dialog.show();
        ShadowLooper.idleMainLooper();
        return dialog.findViewById(R.id.gv_share);
    }

    private static SendMessageToWX.Req lastRequest() {
        // Takes the most recent request recorded by the SDK; the list must not be empty.
        List<?> sent = WXAPIFactory.sentRequests();
        return (SendMessageToWX.Req) sent.get(sent.size() - 1);
    }
}
