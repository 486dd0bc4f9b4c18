/*
 * Stand-in for Android-Image-Cropper's crop screen (com.theartofdev.edmodo.cropper), not served by
 * any registry: without showing anything, crops the largest centred rectangle of the requested
 * aspect ratio out of the source picture, saves it as a JPEG in the app's cache folder and returns
 * its file Uri (RESULT_OK); RESULT_CANCELED when the picture cannot be read or written.
 * Declared in the manifest: <activity android:name="com.theartofdev.edmodo.cropper.CropImageActivity"/>
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final String TAG = "CropImageActivity";
    /** Larger pictures are decoded at a power-of-two fraction, to stay within memory. */
    private static final int MAX_DECODED_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
        try {
            Uri result = crop(source, intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 0),
                    intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 0));
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, result));
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Could not crop " + source, e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Uri crop(Uri source, int aspectRatioX, int aspectRatioY) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize
                > MAX_DECODED_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap picture = decode(source, options);
        if (picture == null) {
            throw new IOException("Not a picture: " + source);
        }

        int width = picture.getWidth();
        int height = picture.getHeight();
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                width = (int) Math.max(1, (long) height * aspectRatioX / aspectRatioY);
            } else {
                height = (int) Math.max(1, (long) width * aspectRatioY / aspectRatioX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                (picture.getHeight() - height) / 2, width, height);

        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                file.delete();
                throw new IOException("Could not write " + file);
            }
        }
        return Uri.fromFile(file);
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
