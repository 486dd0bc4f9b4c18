/*
 * File and image helpers: they copy assets or downloaded bodies into the app's external files
 * directory and return a FileProvider Uri for them, find or delete files there, and read raw image
 * bytes from the external storage root. Thumbnails decode in two passes: the first reads only the
 * bounds, and the second decodes with a power-of-two sample size taken from the longer side. EXIF
 * orientation can then rotate the bitmap, recycling the source. Failures are mostly logged and
 * yield null, while the bitmap methods throw IOException.
 */
package com.pelvezo.hccn.capp.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.DimenRes;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.exception.StreamDecodingException;
import com.pelvezo.hccn.capp.model.customer.ImageData;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Utility class for handling resources.
 */
public class ResourceUtils {

    /**
     * Copies asset from assets to the app's external files directory {@link Context#getExternalFilesDir(String)}.
     *
     * @param context   Context used to retrieve assets from assets.
     * @param assetName Name of the asset.
     * @return {@link Uri} to the file that is copied.
     */
    public static Uri copyAssetToExternalStorage(Context context, String assetName) {
        // Stays null when the asset cannot be opened or the copy fails, so callers must check the
        // result.
        Uri uri = null;
        final AssetManager assetManager = context.getAssets();
        final InputStream input;
        try {
            input = assetManager.open(assetName);
            uri = copyFileToExternalStorage(context, assetName, input);
        } catch (IOException e) {
            Log.e("Could not open asset file", e);
        }

        return uri;
    }

    public static Uri copyDocumentToExternalStorage(Context context, String fileName, ResponseBody body) {
        // Ownership of the body stream passes to copyFileToExternalStorage, which closes it on
        // every path.
        InputStream input = body.byteStream();
        return copyFileToExternalStorage(context, fileName, input);
    }

    /**
     * Gives null both when storage is not mounted and when the file is missing, so a non-null
     * result is an existing file.
     */
    public static File getFile(Context context, String fileName) {
        File file = null;
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            file = new File(context.getExternalFilesDir(null), fileName);
            if (!file.exists()) {
                file = null;
            }
        }

        return file;
    }

    public static void deleteAllFilesStartingWith(Context context, String contractNumber, String filePrefix) {
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File filesDirectory = context.getExternalFilesDir(null);
            File[] contractDocuments = filesDirectory.listFiles();
            for (File document : contractDocuments) {
                String documentName = document.getName();
                // Matches any name that begins with the prefix and the contract number joined
                // together; with prefix "doc_" and number "12", "doc_12.pdf" is deleted.
                if (documentName.startsWith(filePrefix + contractNumber)) {
                    if (!document.delete()) {
                        Log.w("File could not be deleted from local storage");
                    }
                }
            }
        }
    }

    /**
     * Resolves fileName against the external storage root, not the app's files directory used by
     * the other methods; returns null if the file is absent or reading fails.
     */
    public static ImageData loadLocalImage(Long imageId, String fileName) {
        FileInputStream in = null;
        final File root = Environment.getExternalStorageDirectory();

        final File file = new File(root + File.separator + fileName);
        try {
            if (file.exists()) {
                // The array is sized to the file's length cast to int, and one read call fills it.
                final byte[] bytes = new byte[(int) file.length()];
                //convert file into array of bytes
                in = new FileInputStream(file);
                in.read(bytes);
                return new ImageData(imageId, bytes);
            }
        } catch (Exception e) {
            Log.e("Could not load image from local storage", e);
        } finally {
            // Runs on the return path too, so the stream is closed whether the image loads or not.
            closeStream(in);
        }
        return null;
    }


    /**
     * Takes ownership of input: it is closed in both branches, including when storage is not
     * mounted and nothing is written.
     */
    private static Uri copyFileToExternalStorage(Context context, String fileName, InputStream input) {
        OutputStream output = null;
        Uri uri = null;
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = new File(context.getExternalFilesDir(null), fileName);
            try {
                output = new FileOutputStream(file);
                copyFile(input, output);
                output.flush();
                final String packageName = context.getApplicationContext().getPackageName();
                // The authority used is the package name plus ".provider", and the Uri is set only
                // after a full copy, so any exception leaves null.
                uri = FileProvider.getUriForFile(context, packageName + ".provider", file);
            } catch (Exception e) {
                Log.e("Could not copy file to external storage directory", e);
            } finally {
                closeStream(input);
                closeStream(output);
            }
        } else {
            closeStream(input);
            Log.w("External storage not mounted.");
        }

        return uri;
    }


    public static float getFloatFromResources(@DimenRes int resource) {
        Resources resources = App.getInstance().getResources();
        TypedValue value = new TypedValue();
        // The true argument resolves resource references; the value must be stored as a float for
        // getFloat to be meaningful.
        resources.getValue(resource, value, true);

        return value.getFloat();
    }

    public static float dpToPixel(float dp) {
        Resources resources = App.getInstance().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // Android's baseline density is 160 dpi, so on a 480 dpi screen the factor is 3 and 10 dp
        // gives 30 px.
        float px = dp * (metrics.densityDpi / 160f);

        return px; // A float value to represent px equivalent to dp depending on device density
    }

    public static Bitmap getThumbnail(final Context context, final Uri selectedImage, int maxSizeBitmap) throws IOException, StreamDecodingException {
        final InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode reads the width and height without allocating pixels, and it
        // consumes the stream, which is why a second one is opened later.
        bounds.inJustDecodeBounds = true;
        bounds.inDither = true;
        bounds.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(imageStream, null, bounds);
        imageStream.close();
        double ratio = 1.d;
        // A failed bounds decode leaves both sizes at -1, which is reported as
        // StreamDecodingException.
        if (bounds.outWidth != -1 && bounds.outHeight != -1) {
            // The ratio uses integer division, so a 3000-pixel side with maxSizeBitmap 1024 gives
            // 2, not 2.93.
            int longerSide = bounds.outHeight > bounds.outWidth ? bounds.outHeight
                    : bounds.outWidth;
            // We should limit the amount of the downsampling to avoid a blurry image. Use
            // 1.0d as the lower limit.
            ratio = (longerSide > maxSizeBitmap) ? (longerSide / maxSizeBitmap) : 1.0d;
        } else {
            throw new StreamDecodingException("Could not get bitmap size.");
        }

        final BitmapFactory.Options opts = new BitmapFactory.Options();
        // That ratio is rounded down to a power of two: 2 stays 2, 3 becomes 2 and 5 becomes 4, so
        // the 3000-pixel example decodes at 1500.
        opts.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional

        InputStream imageStream2 = context.getContentResolver().openInputStream(selectedImage);
        final Bitmap bitmap = BitmapFactory.decodeStream(imageStream2, null, opts);
        imageStream2.close();
        return bitmap;
    }

    public static Bitmap rotateImageIfRequired(Bitmap img, Uri selectedImage) throws IOException {

        // EXIF is read from the Uri's path, so the Uri must point to a real file path;
        // orientations other than the three rotations return img unchanged.
        ExifInterface ei = new ExifInterface(selectedImage.getPath());
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                img = rotateImage(img, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                img = rotateImage(img, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                img = rotateImage(img, 270);
                break;
            default:
        }
        return img;
    }

    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        // The source bitmap is recycled, so after a rotation the caller must use only the returned
        // bitmap.
        img.recycle();
        return rotatedImg;
    }

    /**
     * Reads in 2048-byte chunks until end of stream; the stream is left open for the caller to
     * close.
     */
    public static byte[] convertInputStreamToBytes(InputStream inputStream) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int read;

        while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
            baos.write(buffer, 0, read);
        }

        baos.flush();
        return baos.toByteArray();
    }

    private static int getPowerOfTwoForSampleRatio(double ratio) {
        final int k = Integer.highestOneBit((int) Math.floor(ratio));
        // Ratios below 1 floor to 0, which has no set bit, so they fall back to a sample size of
        // 1.
        return (k == 0) ? 1 : k;
    }


    /**
     * Neither stream is flushed or closed here; copyFileToExternalStorage does both.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


    /**
     * Accepts null, and close errors are ignored, so it can be called in finally blocks without
     * extra checks.
     */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Nothing to do
            }
        }
    }
}
