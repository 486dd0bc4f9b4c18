/*
 * Shows the customer's profile and lets them replace their avatar with a camera or gallery photo.
 * Once the view exists it asks the presenter for customer info; the presenter answers through
 * showProgress, hideProgress, showError and showCustomerInfo, tagged "CUSTOMER_INFO" or "AVATAR".
 * Avatar change runs as a chain: a choice dialog, permission requests one at a time, the camera or
 * picker activity, an oval 1:1 crop, and finally the cropped uri in mImageToUpload.
 * Permission-warning flags and the camera output uri go into the saved state so the chain survives
 * recreation.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.enums.ImageType;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.customer.CustomerInfo;
import com.pelvezo.hccn.capp.presenter.PersonalInfoPresenter;
import com.pelvezo.hccn.capp.ui.fragment.dialog.PersonalInfoDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.UploadReceiptDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.interfaces.IPersonalInfoView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.ui.view.ErrorView;
import com.pelvezo.hccn.capp.ui.view.RoundedImageView;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.Log;
import com.pelvezo.hccn.capp.util.TextFormatUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import javax.inject.Inject;

/**
 * The protected getters below answer BaseImageUploadFragment's hooks: here the image is the avatar
 * view, named per card id, 500 wide at most, with no contract.
 */
public class PersonalInfoFragment extends BaseImageUploadFragment<PersonalInfoPresenter> implements OnDialogButtonClickListener, IPersonalInfoView {

    @BindView(R.id.img_avatar)
    RoundedImageView vImgAvatar;

    @BindView(R.id.txt_name)
    TextView vName;

    @BindView(R.id.txt_running_loans)
    TextView vRunningLoans;

    @BindView(R.id.txt_phone)
    TextView vPhone;

    @BindView(R.id.txt_address)
    TextView vAddress;

    @BindView(R.id.txt_account_number)
    TextView vAccount;

    @BindView(R.id.txt_name_bank_account)
    TextView vNameBankAccount;

    @BindView(R.id.txt_dd_enabled)
    TextView vDdEnabled;

    @BindView(R.id.img_dd_enabled)
    ImageView vImageDdEnabled;

    @BindView(R.id.layout_error)
    View vLayoutError;

    @BindView(R.id.progress)
    View vProgress;

    @BindView(R.id.view_error)
    ErrorView vError;

    @BindView(R.id.scroll_view)
    ScrollView vScrollView;

    /**
     * When true, each flag makes the next onResume show its rationale dialog once and clears it;
     * all three are saved and restored with the instance state.
     */
    private boolean mShowCameraPermissionWarning;
    private boolean mShowGalleryPermissionWarning;
    private boolean mShowStoragePermissionWarning;

    /**
     * The output file handed to the camera. It is saved in state because the camera result may
     * reach a recreated fragment. REQUEST_CAPTURE_PHOTO falls back to it when the returned intent has no
     * data.
     */
    private Uri mCameraOutputUri;

    /**
     * Bundle keys shared by onSaveInstanceState, which writes them, and onCreate, which reads them
     * back.
     */
    private static final String KEY_TEMPORARY_PHOTO_URI = "UPLOADED_PHOTO_URI";
    private static final String KEY_CAMERA_PERMISSION = "CAMERA_PERMISSION";
    private static final String KEY_GALLERY_PERMISSION = "GALLERY_PERMISSION";
    private static final String KEY_STORAGE_PERMISSION = "STORAGE_PERMISSION";

    /**
     * Dialog ids passed to showDialog and showOkDialog come back as dialogId in onDialogBtnClick,
     * which routes on them.
     */
    private static final int ID_DIALOG_PHONE = 1;
    private static final int ID_DIALOG_ADDRESS = 2;
    private static final int ID_DIALOG_PHOTO = 3;
    private static final int ID_DIALOG_DIRECT_DEBIT = 4;
    private static final int ID_DIALOG_PERMS_WARNING = 5;
    protected static final int ID_DIALOG_GENERIC_ERROR = 6;
    protected static final int ID_DIALOG_PERMS_ALLOW = 7;

    /**
     * Permission request codes come back in onRequestPermissionsResult; 6 and 7 also appear as
     * dialog ids, but those travel through a different callback.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 6;
    public static final int REQUEST_PERMISSION_READ_STORAGE = 7;
    public static final int REQUEST_PERMISSION_WRITE_STORAGE = 8;
    public static final int REQUEST_PERMISSION_SHOW_AVATAR = 9;

    /**
     * %s takes the presenter's card id, so for card 42 the file is CappAvatar42.jpg.
     */
    private static final String AVATAR_FILE_NAME = "CappAvatar%s.jpg";

    /**
     * An activity result code. It equals REQUEST_PERMISSION_WRITE_STORAGE, but that value arrives
     * through the permission callback, so the two never meet. It must differ from REQUEST_CAPTURE_PHOTO and 203 in
     * onActivityResult.
     */
    private static final int REQUEST_PICK_PHOTO = 8;

    @Inject
    Navigator mNavigator;

    /**
     * Stays null until showCustomerInfo receives a customer; the contact dialogs and the dial
     * intent read whatever it holds at click time.
     */
    private String mClientServicePhone;

    public static PersonalInfoFragment newInstance() {
        return new PersonalInfoFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only recreation brings a bundle; on first creation the flags keep false and
        // mCameraOutputUri stays null, as it also does when no uri was saved.
        if (savedInstanceState != null) {
            mShowCameraPermissionWarning = savedInstanceState.getBoolean(KEY_CAMERA_PERMISSION);
            mShowGalleryPermissionWarning = savedInstanceState.getBoolean(KEY_GALLERY_PERMISSION);
            mShowStoragePermissionWarning = savedInstanceState.getBoolean(KEY_STORAGE_PERMISSION);
            mCameraOutputUri = savedInstanceState.getParcelable(KEY_TEMPORARY_PHOTO_URI);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initFragment();
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts once the views are bound, because the presenter's callbacks toggle those
        // views.
        getPresenter().loadCustomerInfo();
    }

    private void initFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected ImageView getProcessingImageView() {
        return vImgAvatar;
    }

    @Override
    protected String getProcessingImageName() {
        // The same name is used for the upload and for loadCustomerAvatar, so a fresh upload and a
        // later load refer to one file.
        return String.format(AVATAR_FILE_NAME, getPresenter().getCardId());
    }

    @Override
    protected Long getContractId() {
        // Avatar uploads carry contract id 0 and, below, no contract number.
        return 0L;
    }

    @Override
    protected String getContractNo() {
        return null;
    }

    @Override
    protected int getImageMaxWidth() {
        return 500;
    }

    @Override
    protected ImageType getImageType() {
        return ImageType.AVATAR;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each pending warning is cleared before its dialog is shown, so a later resume does not
        // repeat it; the gallery warning reuses the storage rationale text.
        if (mShowCameraPermissionWarning) {
            mShowCameraPermissionWarning = false;
            showOkDialog(ID_DIALOG_PERMS_WARNING, R.drawable.ic_warning, getString(R.string.settings_rationale_camera));
        }

        if (mShowStoragePermissionWarning) {
            mShowStoragePermissionWarning = false;
            showOkDialog(ID_DIALOG_PERMS_WARNING, R.drawable.ic_warning, getString(R.string.settings_rationale_storage));
        }

        if (mShowGalleryPermissionWarning) {
            mShowGalleryPermissionWarning = false;
            showOkDialog(ID_DIALOG_PERMS_WARNING, R.drawable.ic_warning, getString(R.string.settings_rationale_storage));
        }

        // Unlike loadAvatarImage, this check never requests the permission, so returning to the
        // screen without it brings no new prompt.
        if (CappUtils.appHasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // now we can try to load the image
            loadAvatarImage();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The uri is written only when set; a missing key later reads back as null in onCreate.
        if (mCameraOutputUri != null) {
            outState.putParcelable(KEY_TEMPORARY_PHOTO_URI, mCameraOutputUri);
        }

        outState.putBoolean(KEY_CAMERA_PERMISSION, mShowCameraPermissionWarning);
        outState.putBoolean(KEY_GALLERY_PERMISSION, mShowGalleryPermissionWarning);
        outState.putBoolean(KEY_STORAGE_PERMISSION, mShowStoragePermissionWarning);
    }

    @OnClick(R.id.txt_upload_photo)
    public void selectPhotoForUpload() {
        // Button 2 of this dialog means camera and button 3 means gallery in onDialogBtnClick.
        UploadReceiptDialog dialog = UploadReceiptDialog.newInstance(ID_DIALOG_PHOTO);
        showDialog(dialog, ID_DIALOG_PHOTO);
    }

    @OnClick(R.id.btn_contact_phone)
    public void changePhoneNumber() {
        // The three contact dialogs differ only in id, icon and message; each offers a call to
        // mClientServicePhone.
        PersonalInfoDialog dialog = PersonalInfoDialog
                .newInstance(ID_DIALOG_PHONE,
                        R.drawable.ic_phone_change,
                        R.drawable.ic_call,
                        getString(R.string.personal_info_call_dialog_phone),
                        mClientServicePhone,
                        getString(R.string.general_message_dialog_cancel),
                        getString(R.string.general_message_dialog_call));

        showDialog(dialog, ID_DIALOG_PHONE);
    }

    @OnClick(R.id.btn_contact_address)
    public void changeAddress() {
        PersonalInfoDialog dialog = PersonalInfoDialog
                .newInstance(ID_DIALOG_ADDRESS,
                        R.drawable.ic_address_change,
                        R.drawable.ic_call,
                        getString(R.string.personal_info_call_dialog_address),
                        mClientServicePhone,
                        getString(R.string.general_message_dialog_cancel),
                        getString(R.string.general_message_dialog_call));

        showDialog(dialog, ID_DIALOG_ADDRESS);
    }

    @OnClick(R.id.btn_dd_button)
    public void changeDirectDebit() {
        PersonalInfoDialog dialog = PersonalInfoDialog
                .newInstance(ID_DIALOG_DIRECT_DEBIT,
                        R.drawable.ic_card_questionmark,
                        R.drawable.ic_call,
                        getString(R.string.personal_info_call_dialog_direct_debit),
                        mClientServicePhone,
                        getString(R.string.general_message_dialog_cancel),
                        getString(R.string.general_message_dialog_call));

        showDialog(dialog, ID_DIALOG_DIRECT_DEBIT);
    }

    @OnClick(R.id.btn_home_page)
    public void redirectToHome() {
        mNavigator.showHomepage();
    }

    @Override
    public void onDialogBtnClick(Integer dialogId, int whichButton) {
        switch (dialogId) {
            case ID_DIALOG_PHONE:
            case ID_DIALOG_DIRECT_DEBIT:
            case ID_DIALOG_ADDRESS:
                // Button 2 is the call button; any other button starts nothing.
                if (whichButton == 2) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mClientServicePhone)));
                }
                break;

            case ID_DIALOG_PHOTO:
                if (whichButton == 2) {
                    // Camera
                    if (CappUtils.appHasPermissions(getContext(), Manifest.permission.CAMERA) == false) {
                        requestPermissionIfPossible(Manifest.permission.CAMERA, REQUEST_PERMISSION_CAMERA, ID_DIALOG_PERMS_ALLOW);
                    } else if (CappUtils.appHasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == false) {
                        requestPermissionIfPossible(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION_WRITE_STORAGE, ID_DIALOG_PERMS_ALLOW);
                    } else {
                        startCamera();
                    }

                } else if (whichButton == 3) {
                    // Gallery/file
                    if (CappUtils.appHasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        pickFromGallery();
                    } else {
                        // The gallery needs write-storage, but the request uses
                        // REQUEST_PERMISSION_READ_STORAGE so that a grant opens the picker rather
                        // than the camera.
                        requestPermissionIfPossible(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION_READ_STORAGE, ID_DIALOG_PERMS_ALLOW);
                    }
                }
                break;

            case ID_DIALOG_PERMS_ALLOW:
                // Any button of the rationale dialog opens the system permission screen.
                showSystemPermissions();
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed activities stop here and leave mImageToUpload and mCameraOutputUri
        // as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // handle the crop result
            case 203:
                // The crop result ends the chain: only its uri is stored, and this method starts
                // no upload itself.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                mImageToUpload = resultUri;
                break;

            case REQUEST_PICK_PHOTO:
                // image picked from gallery, start the crop activity
                Uri uri = data.getData();
                // Gallery picks pass through the same crop step as camera photos, so every avatar
                // ends up cropped 1:1.
                startCropActivity(uri);
                break;

            // handle the camera result
            case REQUEST_CAPTURE_PHOTO:
                // A uri in the result intent wins; otherwise the EXTRA_OUTPUT file chosen in
                // startCamera, possibly restored from saved state, is used.
                if (data != null && data.getData() != null) {
                    Uri imageUri = data.getData();
                    startCropActivity(imageUri);
                } else if(mCameraOutputUri != null) {
                    startCropActivity(mCameraOutputUri);
                } else {
                    Log.w("Could not get uri for cropping photo.");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        saveAskedForPermissions(permissions);

        // Grant state is read afresh rather than from grantResults, so a permission granted
        // earlier counts as well as the one just answered.
        boolean hasCameraPermission = CappUtils.appHasPermissions(getContext(), Manifest.permission.CAMERA);
        boolean hasStoragePermission = CappUtils.appHasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                // With camera granted, storage is asked for next if it is still missing; a denied
                // camera ends the chain with no message.
                if (hasCameraPermission && hasStoragePermission) {
                    startCamera();
                } else if (hasCameraPermission && !hasStoragePermission) {
                    requestPermissionIfPossible(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION_WRITE_STORAGE, ID_DIALOG_PERMS_ALLOW);
                }
                break;

            case REQUEST_PERMISSION_READ_STORAGE:
                if (hasStoragePermission) {
                    pickFromGallery();
                }
                break;

            case REQUEST_PERMISSION_WRITE_STORAGE:
                // Mirror of the camera case, so granting storage first leads to a camera request;
                // only one of the two ifs can run, since the second needs camera missing.
                if (hasCameraPermission && hasStoragePermission) {
                    startCamera();
                }

                if (hasStoragePermission && hasCameraPermission == false) {
                    requestPermissionIfPossible(Manifest.permission.CAMERA, REQUEST_PERMISSION_CAMERA, ID_DIALOG_PERMS_ALLOW);
                }
                break;

            case REQUEST_PERMISSION_SHOW_AVATAR:
                // Reached from loadAvatarImage; a denial leaves the avatar unloaded.
                if (hasStoragePermission) {
                    getPresenter().loadCustomerAvatar(getProcessingImageName());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Start the cropping activity
     */
    private void startCropActivity(Uri uri) {
        // Because the request starts from this fragment, the result comes back to its
        // onActivityResult as the crop case.
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setAspectRatio(1, 1)
                .setAllowRotation(true)
                .start(getContext(), this);
    }

    /**
     * Get Content intent - triggers the whole gallery experience and returns the image uri
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        // The chosen image returns as REQUEST_PICK_PHOTO with its uri in getData().
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * Start the camera
     */
    private void startCamera() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app to handle the capture intent nothing starts and no temporary file is
        // created.
        if (imageCaptureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            mCameraOutputUri = createTemporaryFile();

            // If the temporary file could not be made, the camera still starts without
            // EXTRA_OUTPUT and onActivityResult must rely on the returned data.
            if (mCameraOutputUri != null) {
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraOutputUri);
                grantUriPermissions(imageCaptureIntent, mCameraOutputUri);
            }

            startActivityForResult(imageCaptureIntent, REQUEST_CAPTURE_PHOTO);
        }
    }

    @Override
    public void showCustomerInfo(CustomerInfo customer) {
        // A null customer leaves the views as they were.
        if (customer != null) {
            vName.setText(customer.getName());
            // The count goes through toString because setText(int) would treat a number as a
            // string resource id.
            vRunningLoans.setText(customer.getRunningLoans().toString());
            vPhone.setText(customer.getPhone());
            vAddress.setText(customer.getAddress());
            vAccount.setText(TextFormatUtils.obfuscateBankAccountNumber(customer.getBankAccountNumber()));
            showDdStatus(customer.getDirectDebitEnabled());
            vNameBankAccount.setText(customer.getName());
            // The phone is stored before loadAvatarImage, which may raise a storage permission
            // prompt.
            mClientServicePhone = customer.getClientServicePhone();
            loadAvatarImage();
        }
    }

    @Override
    public void showImageUploaded() {
        // After an upload the avatar is loaded again so the view shows the stored image.
        super.showImageUploaded();
        loadAvatarImage();
    }

    @Override
    public void showProgress(String tag) {
        // Only CUSTOMER_INFO switches between progress, error and content; AVATAR changes no views
        // here.
        switch (tag) {
            case "CUSTOMER_INFO":
                vProgress.setVisibility(View.VISIBLE);
                vLayoutError.setVisibility(View.GONE);
                vScrollView.setVisibility(View.GONE);
                break;

            case "AVATAR":
                break;
            default:
                break;
        }
    }

    @Override
    public void hideProgress(String tag) {
        switch (tag) {
            case "CUSTOMER_INFO":
                vProgress.setVisibility(View.GONE);
                vLayoutError.setVisibility(View.GONE);
                vScrollView.setVisibility(View.VISIBLE);
                break;

            case "AVATAR":
                break;

            default:
                break;
        }
    }

    @Override
    public void showError(String tag, AppException ex) {
        switch (tag) {
            case "CUSTOMER_INFO":
                vScrollView.setVisibility(View.GONE);
                vProgress.setVisibility(View.GONE);
                vLayoutError.setVisibility(View.VISIBLE);
                // The retry button calls loadCustomerInfo again, the same load started in
                // onViewCreated.
                vError.setRefreshButtonOnClickListener(v -> getPresenter().loadCustomerInfo());
                break;

            case "AVATAR":
                // Avatar failures close the progress dialog and show a generic error without
                // hiding the profile.
                hideProgressDialog();
                showOkDialog(ID_DIALOG_GENERIC_ERROR,
                        R.drawable.ic_android_error,
                        getString(com.pelvezo.hccn.capp.R.string.error_unknown),
                        getString(com.pelvezo.hccn.capp.R.string.general_message_dialog_ok));
                break;

            default:
                break;
        }
    }

    /**
     * Stylize ui based on DD enabled param.
     */
    private void showDdStatus(Boolean enabled) {
        // enabled is unboxed here, so it must not be null; below API 23 the context overload of
        // setTextAppearance is used because the one-argument form exists only from API 23.
        if (enabled) {
            vDdEnabled.setText(R.string.personal_info_dd_enabled);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                vDdEnabled.setTextAppearance(getContext(), R.style.AppTheme_Text_Small_Turquoise);
            } else {
                vDdEnabled.setTextAppearance(R.style.AppTheme_Text_Small_Turquoise);
            }
            vImageDdEnabled.setImageResource(R.drawable.ic_enabled);
        } else {
            vDdEnabled.setText(R.string.personal_info_dd_disabled);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                vDdEnabled.setTextAppearance(getContext(), R.style.AppTheme_Text_Small_Red);
            } else {
                vDdEnabled.setTextAppearance(R.style.AppTheme_Text_Small_Red);
            }
            vImageDdEnabled.setImageResource(R.drawable.ic_disabled);
        }
    }

    private void loadAvatarImage() {
        // Unlike onResume, this path asks for the permission when it is missing, and a grant
        // resumes the load in onRequestPermissionsResult.
        if (CappUtils.appHasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // only if the storage permission is granted, attempt to load the image
            getPresenter().loadCustomerAvatar(getProcessingImageName());
        } else {
            requestPermissionIfPossible(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION_SHOW_AVATAR, ID_DIALOG_PERMS_ALLOW);
        }
    }
}
