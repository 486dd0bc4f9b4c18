/*
 * Base class for fragments that upload an image through their presenter and show downloaded
 * images. A pending URI in mImageToUpload is uploaded on the next onResume if the network is
 * available, or a no-connection dialog is shown instead. uploadImage copies the bytes to external
 * storage, shrinks and rotates the saved copy, then passes the bitmap to the presenter. Presenter
 * callbacks drive a progress dialog that is a child fragment found by tag. Hiding that dialog is
 * deferred through mHideProgressDialog while the fragment is not resumed, and the pending URI and
 * flag are kept across recreation in the saved state.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.enums.ImageType;
import com.pelvezo.hccn.capp.model.customer.ImageData;
import com.pelvezo.hccn.capp.model.image.UploadProgress;
import com.pelvezo.hccn.capp.presenter.BaseImageUploadPresenter;
import com.pelvezo.hccn.capp.ui.fragment.dialog.ProgressUploadDialog;
import com.pelvezo.hccn.capp.ui.interfaces.IBaseImageProcessingView;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.Log;
import com.pelvezo.hccn.capp.util.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseImageUploadFragment<T extends BaseImageUploadPresenter>
        extends BasePermissionsRequiredFragment<T>
        implements IBaseImageProcessingView {

    /**
     * Bundle key for the pending upload URI; it is written only when that URI is non-null.
     */
    private static final String KEY_IMAGE_TO_UPLOAD = "UPLOADED_IMAGE";
    private static final String KEY_HIDE_PROGRESS_DIALOG = "HIDE_PROGRESS_DIALOG";

    /**
     * Dialog ids for upload errors and missing connectivity; the ids keep the two dialogs apart.
     */
    protected static final int ID_DIALOG_UPLOAD_ERROR = 10;
    protected static final int ID_DIALOG_NO_INTERNET_CONNECTION = 11;

    protected static final int REQUEST_CAPTURE_PHOTO = 5;

    /**
     * Cached progress dialog; null means the next showProgressDialog must look it up by tag or
     * create it.
     */
    protected ProgressUploadDialog mProgressDialog;
    /**
     * URI waiting to be uploaded; uploadImage clears it first, so each value is uploaded at most
     * once.
     */
    protected Uri mImageToUpload;

    /**
     * Set when a hide is requested while the fragment is not resumed, because the dialog cannot be
     * dismissed then.
     */
    protected boolean mHideProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            // Restoring the pending URI lets an upload interrupted by recreation start again in
            // onResume.
            mImageToUpload = savedInstanceState.getParcelable(KEY_IMAGE_TO_UPLOAD);
            mHideProgressDialog = savedInstanceState.getBoolean(KEY_HIDE_PROGRESS_DIALOG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any leftover progress dialog before a possible new upload; the fragment is
        // resumed here, so this also resets mHideProgressDialog to false.
        hideProgressDialog();
        boolean isNetworkAvailable = CappUtils.isNetworkAvailable();
        // When offline, the URI is left in place, so the next onResume with a connection retries
        // the upload.
        if(mImageToUpload != null) {
            if(isNetworkAvailable) {
                uploadImage(getContractId(), getContractNo(), mImageToUpload, getImageMaxWidth());
            } else {
                showNoInternetConnectionDialog(ID_DIALOG_NO_INTERNET_CONNECTION);
            }
        } else if(mHideProgressDialog) {
            hideProgressDialog();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mImageToUpload != null){
            outState.putParcelable(KEY_IMAGE_TO_UPLOAD, mImageToUpload);
            // The hide flag is saved only together with a pending image; otherwise it is restored
            // as false.
            outState.putBoolean(KEY_HIDE_PROGRESS_DIALOG, mHideProgressDialog);
        }
    }

    protected abstract String getProcessingImageName();

    protected abstract ImageView getProcessingImageView();

    protected abstract Long getContractId();

    protected abstract String getContractNo();

    protected abstract ImageType getImageType();

    protected abstract int getImageMaxWidth();

    /**
     * Hook run just before a downloaded image is shown; the default does nothing.
     */
    protected void onImageDownloaded() {
    }

    @Override
    public void showImage(final ImageData imageData) {
        byte[] imageBytes = imageData.getImage();
        // Callbacks that arrive with no bytes or while the fragment is not resumed are dropped and
        // not retried.
        if(imageBytes != null && this.isResumed()) {
            Log.d("Show image with id="+imageData.getImageId()+" in ImageView");
            onImageDownloaded();
            getProcessingImageView().setVisibility(View.VISIBLE);
            // decodeByteArray returns null for bytes it cannot decode, which clears the ImageView.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            getProcessingImageView().setImageBitmap(bitmap);
            // The downloaded bytes are also written to external storage under
            // getProcessingImageName.
            saveImageToGallery(imageBytes);
        }
    }

    @Override
    public void showImageUploaded() {
        hideProgressDialog();
    }

    @Override
    public void showImageUploadProgress(UploadProgress uploadProgress) {
        if(this.isResumed()) {
            showProgressDialog();
            // showProgressDialog has just ensured mProgressDialog is non-null before progress is
            // forwarded.
            mProgressDialog.uploadProgress(uploadProgress);
        }
    }

    protected Uri saveImageToGallery(byte[] imageByte) {
        Log.d("saving image to gallery...");
        FileOutputStream outputStream = null;
        Uri contentUri = null;
        File path = Environment.getExternalStorageDirectory();
        // The file sits at the external storage root under a fixed name, so each save replaces the
        // previous one.
        File file = new File(path + File.separator + getProcessingImageName());
        try {
            if(!file.exists()){
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so old content never remains after the
            // new bytes.
            outputStream = new FileOutputStream(file);
            outputStream.write(imageByte);
            contentUri = Uri.fromFile(file);
            // add image to the gallery
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
            // The media scanner broadcast makes the gallery index the new file.
            getContext().sendBroadcast(mediaScanIntent);
        } catch (Throwable t) {
            // Any failure, including missing storage permission, yields a null return, which
            // uploadImage treats as an error.
            Log.e("Could not save image to gallery", t);
            contentUri = null;
        } finally {
            ResourceUtils.closeStream(outputStream);
        }
        return contentUri;
    }

    protected void uploadImage(Long contractId, String contractNo, Uri imageUri, int imageMaxWidth) {
        // Cleared before any work, so neither a failure nor a later onResume uploads the same URI
        // again.
        mImageToUpload = null;
        try {
            // upload image on server
            InputStream iStream = getContext().getContentResolver().openInputStream(imageUri);
            // The whole image is read into memory before it is saved.
            byte[] inputData = ResourceUtils.convertInputStreamToBytes(iStream);
            // The copy is saved first because thumbnailing and rotation read from the saved file's
            // URI, not from the source.
            Uri savedImageUri = saveImageToGallery(inputData);
            if(savedImageUri != null) {
                // compress bitmap in order to have small size
                Bitmap uploadedImage = ResourceUtils.getThumbnail(getContext(), savedImageUri, imageMaxWidth);
                uploadedImage = ResourceUtils.rotateImageIfRequired(uploadedImage, savedImageUri);
                getPresenter().uploadImage(contractId, contractNo, getProcessingImageName(), uploadedImage, getImageType());
                // The uploaded bitmap is shown locally right away, without waiting for the server.
                getProcessingImageView().setImageBitmap(uploadedImage);
            } else {
                Log.e("Could not save image to gallery");
                showUploadError();
            }
        } catch (Exception e) {
            // Any exception, such as an unreadable source URI, ends in the upload error dialog.
            Log.e("Could not upload image file", e);
            showUploadError();
        }
    }

    /**
     * Create empty file in external storage for saving the picture from camera app
     *
     * @return Image Uri reference
     */
    @Nullable
    protected Uri createTemporaryFile() {
        Uri tempUri = null;

        String state = Environment.getExternalStorageState();
        // Only a mounted external storage gets a file; in every other state null is returned.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // get Image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "CAPP_" + timeStamp + "_";
            // save Image temporary in public storage in order the camera to be able
            // to save files there.
            File storageDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File imageFile = null;
            try {
                // create temporary file
                imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
                // get file Uri reference
                String authority = getContext().getApplicationContext().getPackageName() + ".provider";
                tempUri = FileProvider.getUriForFile(getContext(), authority, imageFile);
            } catch (IOException e) {
                Log.e("Could not create temporary file", e);
            }
        }
        return tempUri;
    }

    /**
     * Grant temporary permission to camera app for saving the image to a specific URI
     *
     * @param intent intent for calling the camera app
     * @param tempUri the URI where the camera app should save the image
     */
    protected void grantUriPermissions(Intent intent, Uri tempUri) {
        // Grant flags cover the intent's data or ClipData URIs. From Lollipop only the flag is
        // added; on Jelly Bean through KitKat the URI is attached as ClipData so the grant reaches
        // it; below Jelly Bean nothing is added.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // "A photo" is only the ClipData label and does not affect the grant.
            ClipData clip = ClipData.newUri(getContext().getContentResolver(), "A photo", tempUri);
            intent.setClipData(clip);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    protected void showProgressDialog() {
        // The tag lookup adopts a dialog that the fragment manager restored after recreation
        // instead of showing a second one.
        if (mProgressDialog == null) {
            Fragment existingFragment = getChildFragmentManager().findFragmentByTag(ProgressUploadDialog.TAG);
            if (existingFragment == null) {
                mProgressDialog = ProgressUploadDialog.newInstance();
                mProgressDialog.show(getChildFragmentManager(), ProgressUploadDialog.TAG);
            } else {
                mProgressDialog = (ProgressUploadDialog) existingFragment;
            }
        }
    }

    protected void hideProgressDialog() {
        // Dismissing commits a fragment transaction, which fails once state is saved, so outside
        // the resumed state only the flag is set.
        if(isResumed()) {
            mHideProgressDialog = false;
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // Cleared once dismissed, so the next showProgressDialog looks the dialog up by tag
            // again. A deferred hide keeps it for onResume to dismiss.
            mProgressDialog = null;
        } else {
            mHideProgressDialog = true;
        }
    }

    private void showUploadError() {
        // The progress dialog is closed first so the error dialog is not shown under it.
        hideProgressDialog();
        // show error message
        showOkDialog(ID_DIALOG_UPLOAD_ERROR, R.drawable.ic_android_error,
                getString(R.string.error_unexpected_server_response),
                getString(R.string.general_message_dialog_ok));
    }

}
