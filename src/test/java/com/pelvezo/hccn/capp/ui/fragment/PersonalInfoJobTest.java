/*
 * Checks the personal-info page of two seeded customers. It covers the displayed fields, the phone
 * dialog that dials out, and the direct-debit dialog that starts nothing. It also covers the
 * avatar flow: picking from the gallery or taking a photo, cropping in CropImageActivity,
 * uploading to the BackendServer, then fetching and caching the result. The second test also
 * covers the permission prompts the camera path raises, and a picked file the cropper can't read.
 * Helpers build test bitmaps and measure decoded images, so crop results can be checked by their
 * pixel size.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.fragment.dialog.ProgressUploadDialog;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Personal info, its call dialogs, and the avatar from gallery or camera, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInfoJobTest {

    /**
     * ID card numbers of the two customers. The server stores avatars under them, and the local
     * avatar file name includes them.
     */
    private static final String WANG = "110101199003071233";
    private static final String LI = "310104198511224568";

    private final BackendServer mServer = BackendServer.start(0);
    private final AppHost mHost = new AppHost(mServer);

    @After
    public void stop() {
        mServer.stop();
    }

    @Test
    public void personalInfoDialogsAndAvatarFromGallery() throws Exception {
        // Camera and storage permissions are passed to home here, while the second test has to
        // answer each permission request itself.
        mHost.home("android-wang-0001", "135790", Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openProfile("Wang Wei");
        assertEquals("4", mHost.text(R.id.txt_running_loans));
        assertEquals("13800138001", mHost.text(R.id.txt_phone));
        assertEquals("12 Jianguo Road, Chaoyang District, Beijing", mHost.text(R.id.txt_address));
        assertEquals("6222****445", mHost.text(R.id.txt_account_number));
        assertEquals(mHost.activity().getString(R.string.personal_info_dd_enabled), mHost.text(R.id.txt_dd_enabled));
        // The server's seed avatar is 64 pixels wide; waiting for it means the profile has loaded
        // its image before the upload replaces it.
        mHost.waitFor("seed avatar", () -> avatarWidth() == 64);

        mHost.click(R.id.itm_phone);
        assertTrue(mHost.describe().contains("400-555-0100"));
        mHost.click(R.id.btn_action);
        // getNextStartedActivity removes the intent it returns, so the null check after the
        // direct-debit dialog proves that dialog started nothing new.
        Intent dial = shadowOf(mHost.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());
        mHost.click(R.id.itm_direct_debit_account);
        mHost.click(R.id.btn_close);
        assertNull(shadowOf(mHost.activity()).getNextStartedActivity());

        mHost.click(R.id.img_camera);
        mHost.click(R.id.btn_choose_picture);
        // answer returns the intent the app started and feeds it a result; the picked picture is a
        // 300 by 200 PNG.
        Intent pick = mHost.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(300, 200))));
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        mHost.runForResult(CropImageActivity.class);
        mHost.waitFor("uploaded", () -> mServer.requestLog().contains("POST /ac/uploadImage 200"));
        mHost.settle();
        assertEquals("AVATAR", mServer.lastParams("ac/uploadImage").get("type"));
        // The 1:1 crop of a 300 by 200 picture keeps the shorter side, giving 200 by 200.
        assertEquals(Arrays.asList(200, 200), size(mServer.avatar(WANG)));          // cropped 1:1
        assertNull(mHost.shown(ProgressUploadDialog.class));
        List<String> log = mServer.requestLog();
        // The last avatar fetch comes after the upload, so the shown image is refreshed from the
        // server.
        assertTrue(log.lastIndexOf("GET /ac/getCustomerAvatar 200") > log.indexOf("POST /ac/uploadImage 200"));
        // The avatar cached on external storage holds exactly the bytes the server stores.
        assertArrayEquals(mServer.avatar(WANG), Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "CappAvatar" + WANG + ".jpg").toPath()));
        assertEquals(200, avatarWidth());

        // The running-loans item leads back to the home page.
        mHost.click(R.id.itm_running_loans);
        mHost.waitFor("home", () -> mHost.shown(HomePageFragment.class) != null);
    }

    @Test
    public void avatarFromCameraAsksPermissionsAndSkipsFailedCrop() throws Exception {
        mHost.home("android-li-0002", "802468");
        mHost.clickText("Go to home page");                                              // 2001 expired
        openProfile("Li Na");
        assertEquals(mHost.activity().getString(R.string.personal_info_dd_disabled), mHost.text(R.id.txt_dd_enabled));
        // Opening the profile without storage permission asks only for WRITE_EXTERNAL_STORAGE;
        // denying it means the avatar is never requested from the server.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(mHost.activity()).getLastRequestedPermission().requestedPermissions));
        mHost.answerPermissions(false);
        assertFalse(mServer.requestLog().stream().anyMatch(l -> l.contains("getCustomerAvatar")));

        // Registers an activity for ACTION_IMAGE_CAPTURE so the take-picture intent can resolve.
        mHost.installApp(MediaStore.ACTION_IMAGE_CAPTURE, null);                          // a camera app
        mHost.click(R.id.img_camera);
        mHost.click(R.id.btn_take_picture);
        // The camera permission is asked first, and the storage permission only after the camera
        // one is granted.
        assertEquals(Manifest.permission.CAMERA, shadowOf(mHost.activity()).getLastRequestedPermission().requestedPermissions[0]);
        mHost.answerPermissions(true);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(mHost.activity()).getLastRequestedPermission().requestedPermissions[0]);
        mHost.answerPermissions(true);
        // peek leaves the started intent queued while its EXTRA_OUTPUT uri is read.
        Intent shot = shadowOf(mHost.activity()).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        try (OutputStream out = mHost.activity().getContentResolver()
                .openOutputStream((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {   // the camera app saves
            // Writes a 200 by 300 JPEG to the output uri, the way a camera app saves its shot; the
            // result then carries no data intent.
            bitmap(200, 300).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        mHost.answer(Activity.RESULT_OK, null);
        mHost.runForResult(CropImageActivity.class);
        mHost.waitFor("uploaded", () -> mServer.avatar(LI) != null);
        // The 200 by 300 photo is cropped to 200 by 200, the shorter side.
        assertEquals(Arrays.asList(200, 200), size(mServer.avatar(LI)));

        // A picked file that is no picture: the cropper gives up and nothing is uploaded.
        File text = new File(mHost.activity().getCacheDir(), "notes.txt");
        Files.write(text.toPath(), "not a picture".getBytes());
        mHost.click(R.id.img_camera);
        mHost.click(R.id.btn_choose_picture);
        mHost.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        mHost.runForResult(CropImageActivity.class);
        // The count stays at the one upload from the camera path, so the text file was not
        // uploaded.
        assertEquals(1, mServer.requestLog().stream().filter(l -> l.startsWith("POST /ac/uploadImage")).count());
    }

    private void openProfile(String name) {
        ((ViewGroup) mHost.view(R.id.button_layout)).getChildAt(1).performClick();
        // Waiting for the name shows the page belongs to the expected customer, and settle then
        // lets pending work finish.
        mHost.waitFor("profile", () -> name.equals(mHost.text(R.id.txt_name)));
        mHost.settle();
    }

    private int avatarWidth() {
        // Returns -1 when the view holds no bitmap drawable, so a waitFor on a width keeps polling
        // instead of failing.
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) mHost.view(R.id.img_avatar)).getDrawable();
        return d instanceof android.graphics.drawable.BitmapDrawable
                ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    private static Bitmap bitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fills every pixel with one colour so the encoded image has real content.
        bitmap.eraseColor(0xFF3366CC);
        return bitmap;
    }

    private File picture(int width, int height) throws Exception {
        // Always writes the same cache file, so a later call overwrites the earlier picture.
        File file = new File(mHost.activity().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static List<Integer> size(byte[] image) {
        // Decodes the bytes and reports width and height as a list, so a size compares with one
        // assertEquals.
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        return Arrays.asList(bitmap.getWidth(), bitmap.getHeight());
    }
}
