/*
 * One Robolectric test goes from home to the contact screen and then dials support, writes an
 * e-mail and saves the QR code. It runs with native graphics, so the saved image can really be
 * decoded. Each action goes through a confirmation dialog where btn_close cancels and btn_action
 * goes on, and the started intents are read back from the activity's shadow. Saving depends on
 * WRITE_EXTERNAL_STORAGE, answered with host.answerPermissions.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

/** Contact info: call, e-mail and saving the QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactInfoJobTest {

    private final BackendServer mServer = BackendServer.start(0);
    private final AppHost mHost = new AppHost(mServer);

    @After
    public void stop() {
        mServer.stop();
    }

    @Test
    public void callMailAndSaveQrCode() {
        mHost.home("android-sun-0006", "147036");
        ((ViewGroup) mHost.view(R.id.button_layout)).getChildAt(2).performClick();
        mHost.waitFor("contact", () -> mHost.shown(ContactInfoFragment.class) != null);
        assertEquals("400-555-0100", mHost.text(R.id.txt_client_support_phone));

        mHost.click(R.id.info_phone);
        mHost.click(R.id.btn_close);                                                      // Cancel: nothing happens
        assertNull(shadowOf(mHost.activity()).getNextStartedActivity());
        mHost.click(R.id.info_phone);
        mHost.click(R.id.btn_action);
        // getNextStartedActivity hands out started intents in order. After the cancelled try, this
        // is the dial intent carrying the support number shown on screen.
        Intent dial = shadowOf(mHost.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());

        mHost.click(R.id.info_email);
        mHost.click(R.id.btn_action);
        Intent chooser = shadowOf(mHost.activity()).getNextStartedActivity();
        // The mail intent is wrapped in a chooser, so the SENDTO intent is taken from its
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + mHost.activity().getString(R.string.contact_info_email), mail.getDataString());

        // Saving needs the storage permission: asked first, a denial is explained, the save
        // follows the grant.
        File qr = new File(Environment.getExternalStorageDirectory(), "qr_code.jpg");
        mHost.click(R.id.btn_qr);
        mHost.click(R.id.btn_action);
        // After the denial the storage rationale shows and the file is still missing. OK closes it
        // before the second try.
        mHost.answerPermissions(false);
        assertNotNull(mHost.find(mHost.activity().getString(R.string.settings_rationale_storage)));
        assertFalse(qr.exists());
        mHost.click(R.id.btn_ok);
        mHost.click(R.id.btn_qr);
        mHost.click(R.id.btn_action);
        // The second try requests WRITE_EXTERNAL_STORAGE again, and granting it writes an image
        // that decodes.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(mHost.activity()).getLastRequestedPermission().requestedPermissions[0]);
        mHost.answerPermissions(true);
        assertNotNull(BitmapFactory.decodeFile(qr.getPath()));
        assertEquals(mHost.activity().getString(R.string.contact_info_file_saved_toast), ShadowToast.getTextOfLatestToast());
        // Besides the file itself, a row goes into the external images table, and a media-scan
        // broadcast names the file's path.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(mHost.activity().getContentResolver()).getInsertStatements().get(0).getUri());
        assertTrue(shadowOf(mHost.activity().getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && qr.getPath().equals(i.getData().getPath())));
    }
}
