/*
 * Shows the contact screen: the support phone number from the presenter, a clickable link and a QR
 * code image. Each of three click handlers opens a confirmation dialog tagged with its own id, and
 * onDialogBtnClick dispatches on that id to dial the number, open an email chooser or save the QR
 * image. Saving needs write-storage permission. A denial from onRequestPermissionsResult is only
 * recorded in mShowStoragePermissionWarning, kept across recreation through the saved-state bundle
 * and turned into a warning dialog on the next onResume.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.presenter.ContactInfoPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CallMessageDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.util.CappUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ContactInfoFragment extends BaseMvpFragment<ContactInfoPresenter> implements OnDialogButtonClickListener {

    /**
     * Evaluated once per instance, during construction and before onCreate runs.
     */
    public final String TAG = getFragmentTag();

    /**
     * Ids of dialogs
     */
    private static final int ID_DIALOG_CALL = 1;
    /**
     * These ids go both into CallMessageDialog.newInstance and showDialog and come back as
     * dialogId in onDialogBtnClick, so they must stay distinct.
     */
    public static final int ID_DIALOG_EMAIL = 2;
    public static final int ID_DIALOG_SAVE_QR = 3;

    /**
     * Not handled by the switch in onDialogBtnClick, so a button press on the warning dialog
     * triggers nothing here.
     */
    private static final int ID_DIALOG_PERMS_WARNING = 5;

    /**
     * Matched in onRequestPermissionsResult; results for any other request code are ignored.
     */
    public static final int REQUEST_PERMISSION_WRITE_STORAGE = 8;

    /**
     * Bundle key shared by onSaveInstanceState and onCreate; both must use the same key for the
     * pending warning to survive recreation.
     */
    private static final String KEY_STORAGE_PERMISSION = "STORAGE_PERMISSION";

    /**
     * These fields are assigned by ContactInfoFragment_ViewBinding and set back to null on unbind,
     * so they are usable only while the view is bound.
     */
    @BindView(R.id.img_qr)
    ImageView vImgQrCode;
    @BindView(R.id.contact_info_link)
    TextView vLink;
    @BindView(R.id.txt_client_support_phone)
    TextView vTxtClientSupportPhone;

    /**
     * Flag indicating whether permission warning dialog should be shown after resume
     */
    private boolean mShowStoragePermissionWarning;

    public static ContactInfoFragment newInstance() {
        return new ContactInfoFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recover info if permission is not granted
        if (savedInstanceState != null) {
            // getBoolean yields false when the key is absent, so a fresh bundle leaves no warning
            // pending.
            mShowStoragePermissionWarning = savedInstanceState.getBoolean(KEY_STORAGE_PERMISSION);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save info if permission is not granted
        outState.putBoolean(KEY_STORAGE_PERMISSION, mShowStoragePermissionWarning);
    }

    @Override
    public void onResume() {
        super.onResume();
        // after permission dialog is dismissed and permission is not granted - show explaining dialog
        if (mShowStoragePermissionWarning) {
            // Cleared before showing, so one denial produces one warning rather than one on every
            // later resume.
            mShowStoragePermissionWarning = false;
            showOkDialog(ID_DIALOG_PERMS_WARNING, R.drawable.ic_warning, getString(R.string.settings_rationale_storage));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // initFragment dereferences vLink and vTxtClientSupportPhone, so it runs only after
        // super.onCreateView has produced the view.
        initFragment();
        return v;
    }

    private void initFragment() {
        // Without LinkMovementMethod, link spans in the TextView render but do not respond to
        // taps.
        vLink.setMovementMethod(LinkMovementMethod.getInstance());
        vTxtClientSupportPhone.setText(getPresenter().getCustomerServicePhoneNr());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_info;
    }

    @OnClick(R.id.info_phone)
    public void showCallSupport() {
        // The phone number itself is passed as the dialog text, with cancel and call labels for
        // the two buttons.
        CallMessageDialog dialog = CallMessageDialog.newInstance(ID_DIALOG_CALL, null,
                R.drawable.ic_call, null,
                getPresenter().getCustomerServicePhoneNr(), getString(R.string.general_message_dialog_cancel),
                getString(R.string.general_message_dialog_call));
        showDialog(dialog, ID_DIALOG_CALL);
    }

    @OnClick(R.id.info_email)
    public void showEmailDialog() {
        CallMessageDialog dialog = CallMessageDialog.newInstance(ID_DIALOG_EMAIL, null, R.drawable.ic_email, null,
                getString(R.string.contact_info_dialog_email), getString(R.string.general_message_dialog_cancel), getString(R.string.contact_info_dialog_send_email_btn));
        showDialog(dialog, ID_DIALOG_EMAIL);
    }

    @OnClick(R.id.btn_qr)
    public void showSaveQrCodeDialog() {
        CallMessageDialog dialog = CallMessageDialog.newInstance(ID_DIALOG_SAVE_QR, null, R.drawable.ic_save, null,
                getString(R.string.contact_info_save_qr), getString(R.string.general_message_dialog_cancel), getString(R.string.contact_info_dialog_save_qr_btn));
        showDialog(dialog, ID_DIALOG_SAVE_QR);
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_WRITE_STORAGE) {
            // An empty grantResults array counts as a denial here, just like an explicit refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImageToGallery();
            } else {
                // The warning is not shown here but deferred to onResume, which follows the system
                // permission dialog closing.
                mShowStoragePermissionWarning = true;
            }
        }
    }

    @Override
    public void onDialogBtnClick(Integer dialogId, int whichButton) {
        // A dialog shown without an id cannot be dispatched, so its clicks are dropped.
        if (dialogId == null) {
            return;
        }
        // Only button value 2 starts an action; any other value does nothing for every dialog.
        if (whichButton == 2) {
            switch (dialogId) {
                case ID_DIALOG_SAVE_QR:
                    // save right away if writing to storage is allowed, otherwise ask for the permission
                    if (CappUtils.appHasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        saveImageToGallery();
                    } else {
                        requestPermissions(new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_WRITE_STORAGE);
                    }
                    break;
                case ID_DIALOG_CALL:
                    // For a number 123 the URI is tel:123; ACTION_DIAL opens the dialer with it
                    // filled in but does not place the call.
                    String url = "tel:" + getPresenter().getCustomerServicePhoneNr();
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(callIntent);
                    break;
                case ID_DIALOG_EMAIL:
                    // ACTION_SENDTO with a mailto URI narrows the chooser to apps that handle
                    // email addresses.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:" + getString(R.string.contact_info_email)));
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.contact_info_dialog_email)));
                    break;
            }
        }
    }

    /**
     * Save QR code picture to gallery
     */
    private void saveImageToGallery() {

        // The cast assumes the image view currently holds a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) vImgQrCode.getDrawable()).getBitmap();

        String fileName = "qr_code.jpg";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG at quality 40 of 100; the whole compressed image is buffered in memory before any
        // file is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

        // The fixed name in the external storage root means every save writes to the same path,
        // replacing the earlier file's contents.
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + fileName);

        FileOutputStream fo = null;
        try {
            f.createNewFile();
            fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());

            // insertImage adds a copy to the media store, and the broadcast asks the media scanner
            // to index the written file as well.
            MediaStore.Images.Media.insertImage(getContext().getContentResolver(), f.getAbsolutePath(), f.getName(), null);
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(f)));
            Toast.makeText(getContext(), getString(R.string.contact_info_file_saved_toast), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // Any IOException from creating or writing the file ends here, so the failure toast
            // replaces the success toast.
            Toast.makeText(getContext(), getString(R.string.contact_info_file_not_saved_toast), Toast.LENGTH_LONG).show();
        } finally {
            // fo stays null if the stream was never opened, for example when createNewFile throws.
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
