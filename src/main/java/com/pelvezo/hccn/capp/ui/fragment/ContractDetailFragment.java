/*
 * Shows the detail screen of one contract and handles receipt upload and document viewing for it.
 * The contract id comes from the fragment arguments. onViewCreated asks the presenter for the
 * detail unless a restored copy exists. showContractDetail then fills the views and requests the
 * document list, which showDocuments hands to the adapter. For cash loans the stored receipt image
 * is loaded once storage write permission is held. Upload dialog buttons pass through network and
 * runtime permission checks to the camera or gallery, whose results return in onActivityResult.
 * The detail, documents and camera URI go into saved state, so recreation skips reloading.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.ContractDetailDTO;
import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.api.dto.enums.ImageType;
import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.contract.entity.Document;
import com.pelvezo.hccn.capp.model.contract.entity.DocumentMetadata;
import com.pelvezo.hccn.capp.model.contract.entity.InsuranceType;
import com.pelvezo.hccn.capp.presenter.ContractDetailPresenter;
import com.pelvezo.hccn.capp.ui.adapter.DocumentsAdapter;
import com.pelvezo.hccn.capp.ui.animation.ExpandViewInScrollViewAnimation;
import com.pelvezo.hccn.capp.ui.decoration.SpaceDecoration;
import com.pelvezo.hccn.capp.ui.fragment.dialog.InsuranceDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.UploadReceiptDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDocumentClickListener;
import com.pelvezo.hccn.capp.ui.interfaces.IContractDetailView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.ui.view.ErrorView;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.Log;
import com.pelvezo.hccn.capp.util.ResourceUtils;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Implements the presenter's view callbacks. It receives dialog button clicks, matched by dialog
 * id, and document clicks from the adapter. The protected overrides further down configure the
 * image upload handling of the base class for this contract's receipt.
 */
public class ContractDetailFragment extends BaseImageUploadFragment<ContractDetailPresenter>
        implements IContractDetailView,
        OnDialogButtonClickListener,
        OnDocumentClickListener {

    /**
     * newInstance stores the contract id under this key as a Serializable Long, and onCreate reads
     * it back with getLong.
     */
    private static final String ARG_CONTRACT_ID = "CONTRACT_ID";

    /**
     * MIME type passed to openDocumentFromUri for every document, whether it was just downloaded
     * or read from local storage.
     */
    private static final String DOCUMENT_MIMETYPE = "application/pdf";
    /**
     * Saved-state keys. Each value is written only when non-null, so onCreate checks containsKey
     * before reading.
     */
    private static final String KEY_DOCUMENTS = "DOCUMENTS";
    private static final String KEY_CONTRACT_DETAIL = "CONTRACT_DETAIL";
    /**
     * Format pattern for the receipt image name, where %d takes the contract id; for example, id
     * 42 gives CappImage42.jpg.
     */
    private static final String CONTRACT_IMAGE_FILE_NAME = "CappImage%d.jpg";

    /**
     * Saved-state key for mCameraOutputUri. The URI must survive recreation while the camera app
     * is in front, because onActivityResult reads it when the photo comes back.
     */
    private static final String KEY_TEMPORARY_URI = "TEMPORARY_URI";

    /**
     * Activity request codes, matched only in onActivityResult. Dialog ids reach onDialogBtnClick
     * and permission codes reach onRequestPermissionsResult, so equal values across these groups
     * are never compared with each other.
     */
    private static final int TAKE_PHOTO_RESULT_ID = 5;
    private static final int DIALOG_FLEXIBLE_ID = 4;
    /**
     * Dialog ids are matched in onDialogBtnClick. DIALOG_INSURANCE_ID and UPLOAD_RECEIPT_DIALOG_ID
     * both hold 1, so any click reported with id 1 takes the UPLOAD_RECEIPT_DIALOG_ID branch
     * there.
     */
    private static final int DIALOG_INSURANCE_ID = 1;
    private static final int DIALOG_UPLOAD_PHOTO_ID = 2;
    /**
     * Protected, unlike its siblings, so subclasses can use it; showError passes it to the generic
     * error dialog.
     */
    protected static final int DIALOG_GENERIC_ERROR_ID = 3;
    private static final int DIALOG_NO_INTERNET_ID = 7;

    private static final int PICK_GALLERY_RESULT_ID = 6;

    /**
     * Permission request codes matched in onRequestPermissionsResult. REQUEST_PERMISSION_CAMERA is
     * also used when only storage write is missing before a photo, because that case rechecks both
     * permissions.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 1;
    private static final int REQUEST_PERMISSION_STORAGE = 2;
    private static final int REQUEST_PERM_WRITE_STORAGE = 3;
    private static final int DIALOG_ALLOW_PERMISSIONS_ID = 6;
    private static final int DIALOG_STORAGE_PERMISSION_ID = 5;

    /**
     * Duration passed to ExpandViewInScrollViewAnimation for every expand or collapse of the
     * document list.
     */
    private static final int DEFAULT_ANIMATION_DURATION = 500;
    private static final int UPLOAD_RECEIPT_DIALOG_ID = 1;
    /**
     * When true, onResume shows the matching settings rationale dialog once and then resets the
     * flag.
     */
    private boolean mShowCameraPermissionWarning;
    private boolean mShowGalleryPermissionWarning;

    /**
     * Contract id from the arguments. It is used to request the detail, to name the receipt image,
     * to open payment history and to load the image. It is null when the fragment has no
     * arguments.
     */
    private Long mContractId;
    /**
     * Loaded contract detail: null until showContractDetail runs or saved state restores it. The
     * fill methods, the click handlers and getContractNo all read it.
     */
    private ContractDetailDTO mContractDetail;
    /**
     * Rebuilt each time a detail arrives or is restored, because it is bound to the contract
     * number. It is null before that, which showDocuments allows for.
     */
    private DocumentsAdapter mDocumentsAdapter;
    /**
     * Current expansion of the document list. It is not written to saved state, so a new instance
     * starts collapsed.
     */
    private boolean mIsDocumentsExpanded;
    /**
     * Cached document list. When it is present, showContractDetail and onViewCreated reuse it
     * instead of asking the presenter again.
     */
    private ArrayList<DocumentMetadata> mDocuments;
    /**
     * Target URI for the camera app's photo. startCamera sets it before launch, and
     * onActivityResult reads it after.
     */
    private Uri mCameraOutputUri;

    /**
     * mContent, mProgress and vError are switched by showProgress, hideProgress and
     * showContractDetailError.
     */
    @BindView(R.id.content)
    View mContent;
    @BindView(R.id.progress)
    View mProgress;
    @BindView(R.id.view_error)
    ErrorView vError;

    @BindView(R.id.toolbar_contract_detail)
    Toolbar vToolbar;
    @BindView(R.id.scroll_contract_detail)
    NestedScrollView vScrollView;
    @BindView(R.id.txt_toolbar_title)
    TextView vTxtToolbarTitle;
    @BindView(R.id.layout_amount)
    LinearLayout layoutAmount;
    @BindView(R.id.txt_amount_title)
    TextView vTxtAmountTitle;
    @BindView(R.id.txt_amount)
    TextView vTxtAmount;
    @BindView(R.id.txt_amount_part)
    TextView vTxtAmountPart;
    @BindView(R.id.txt_debt)
    TextView vTxtDebt;
    @BindView(R.id.txt_bottom)
    TextView vTxtBottom;
    @BindView(R.id.img_check)
    ImageView imgCheck;
    @BindView(R.id.txt_paid)
    TextView txtPaid;
    @BindView(R.id.txt_repaying_status)
    TextView vTxtRepayingStatus;
    @BindView(R.id.txt_current)
    TextView vTxtCurrent;
    @BindView(R.id.txt_total)
    TextView vTxtTotal;
    @BindView(R.id.progress_second_row)
    ProgressBar vContractProgress;
    @BindView(R.id.btn_insurance_notice)
    ViewGroup vBtnInsuranceNotice;
    @BindView(R.id.txt_insurance_included)
    TextView vInsuranceIncludedLabel;
    @BindView(R.id.btn_flexible_package)
    ViewGroup vBtnFlexiblePackage;
    @BindView(R.id.txt_flexible_included)
    TextView vFlexibleIncludedLabel;
    @BindView(R.id.view_services_separator)
    View vServiceSeparator;
    /**
     * Holds the cash and product sections; fillProductLoan advances it for POS loans.
     */
    @BindView(R.id.flipper_type)
    ViewFlipper vCashOrProductFlipper;
    @BindView(R.id.txt_loan_type)
    TextView vTxtLoanType;
    @BindView(R.id.txt_category)
    TextView vTxtCategory;
    @BindView(R.id.txt_start_date)
    TextView vTxtStartDate;
    @BindView(R.id.txt_loan_amount)
    TextView vTxtLoanAmount;
    @BindView(R.id.txt_goods_name)
    TextView vTxtGoodsName;
    @BindView(R.id.txt_brand)
    TextView vTxtBrand;
    @BindView(R.id.txt_model)
    TextView vTxtModel;
    @BindView(R.id.img_arrow)
    ImageView vDocumentsArrow;
    @BindView(R.id.layout_documents)
    LinearLayout vDocumentsLayout;
    @BindView(R.id.img_background)
    ImageView vImgBackground;
    @BindView(R.id.img_invoice)
    ImageView vImgInvoice;
    @BindView(R.id.layout_upload_picture)
    RelativeLayout vLayoutUploadPicture;
    @BindView(R.id.btn_upload)
    LinearLayout vBtnUpload;
    @BindView(R.id.img_upload)
    ImageView vImgUpload;
    @BindView(R.id.txt_upload)
    TextView vTxtUpload;
    @BindView(R.id.recycler_documents)
    RecyclerView vDocumentsRecycler;
    @BindView(R.id.layout_services)
    ViewGroup vLayoutServices;
    @BindView(R.id.layout_all_details)
    LinearLayout vAllDetails;

    /**
     * Set by inject() through the fragment component.
     */
    @Inject
    Navigator mNavigator;

    @Inject
    Tracker mTracker;

    /**
     * Creates a new instance of this fragment.
     */
    public static ContractDetailFragment newInstance(Long contractId) {
        // The id travels in the arguments bundle, so the fragment gets it back after the system
        // recreates it.
        ContractDetailFragment fragment = new ContractDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONTRACT_ID, contractId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLong unboxes the stored Long. Without arguments mContractId stays null.
        Bundle args = getArguments();
        if (args != null) {
            mContractId = args.getLong(ARG_CONTRACT_ID);
        }

        // Restores what onSaveInstanceState wrote. onViewCreated can then fill the screen without
        // a request, and a pending camera result still finds its output URI.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_CONTRACT_DETAIL)) {
                mContractDetail = (ContractDetailDTO) savedInstanceState
                        .getSerializable(KEY_CONTRACT_DETAIL);
            }
            if (savedInstanceState.containsKey(KEY_DOCUMENTS)) {
                mDocuments = (ArrayList<DocumentMetadata>) savedInstanceState
                        .getSerializable(KEY_DOCUMENTS);
            }
            if (savedInstanceState.containsKey(KEY_TEMPORARY_URI)) {
                mCameraOutputUri = savedInstanceState.getParcelable(KEY_TEMPORARY_URI);
            }
        }

        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is set up before filling. fillContractDetailView does nothing while
        // mContractDetail is null, so on a first start the views stay empty until
        // showContractDetail arrives.
        addToolbar();
        fillContractDetailView();

        // The gap between document rows comes from a dimension resource and is truncated to whole
        // pixels for SpaceDecoration.
        float documentsSpace = getResources().getDimension(R.dimen.space_small);
        vDocumentsRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        vDocumentsRecycler.addItemDecoration(new SpaceDecoration((int) documentsSpace));

        // Applies the current expansion state without a click, which is collapsed on a fresh
        // instance.
        updateDocumentsExpansion(mIsDocumentsExpanded);

        // A restored detail needs no request. The adapter is not saved, so it is rebuilt here and
        // given the cached documents when those were restored too.
        if (mContractDetail == null) {
            getPresenter().loadContractDetail(mContractId);
        } else {
            mDocumentsAdapter = new DocumentsAdapter(getContext(),
                    mContractDetail.getContractNo(), this);
            if (mDocuments != null) {
                mDocumentsAdapter.setDocuments(mDocuments);
            }
            vDocumentsRecycler.setAdapter(mDocumentsAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared before its dialog is shown, so a later resume does not show the
        // same warning again.
        if (mShowCameraPermissionWarning) {
            mShowCameraPermissionWarning = false;
            showOkDialog(
                    R.drawable.ic_warning,
                    getString(R.string.settings_rationale_camera_and_storage));
        }
        if (mShowGalleryPermissionWarning) {
            mShowGalleryPermissionWarning = false;
            showOkDialog(
                    R.drawable.ic_warning,
                    getString(R.string.settings_rationale_storage));
        }
        // Runs on every resume while write permission is held, which covers a permission granted
        // in system settings meanwhile. loadContractImage itself still waits for a cash loan
        // detail.
        if (CappUtils.appHasPermissions(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            loadContractImage();
        }
    }

    @Override
    public void showImageUploaded() {
        // After the base class handles the upload result, the receipt image is requested again
        // through the normal loading path.
        super.showImageUploaded();
        loadContractImage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each value is written only when non-null, matching the containsKey checks in onCreate.
        super.onSaveInstanceState(outState);
        if (mDocuments != null) {
            outState.putSerializable(KEY_DOCUMENTS, mDocuments);
        }
        if (mContractDetail != null) {
            outState.putSerializable(KEY_CONTRACT_DETAIL, mContractDetail);
        }
        if (mCameraOutputUri != null) {
            outState.putParcelable(KEY_TEMPORARY_URI, mCameraOutputUri);
        }
    }

    @Override
    public void showContractDetail(ContractDetailDTO contractDetail) {
        mContent.setVisibility(View.VISIBLE);
        mContractDetail = contractDetail;
        // A new adapter is created because it needs the contract number, which is known only now;
        // it replaces any earlier one.
        mDocumentsAdapter = new DocumentsAdapter(getContext(), mContractDetail.getContractNo(),
                this);
        vDocumentsRecycler.setAdapter(mDocumentsAdapter);
        fillContractDetailView();

        // Documents are requested after the detail because the request needs the contract number.
        // A cached list skips the request.
        if (mDocuments == null) {
            getPresenter().loadDocuments(mContractDetail.getContractNo());
        } else {
            mDocumentsAdapter.setDocuments(mDocuments);
            mDocumentsAdapter.notifyDataSetChanged();
        }
        // Image loading needs the contract type, so it can only start once the detail is known.
        loadContractImage();
    }

    @Override
    public void showDocuments(ArrayList<DocumentMetadata> documents) {
        // Results are always cached in mDocuments, also when the fragment is not resumed.
        mDocuments = documents;
        // The adapter is still null when documents arrive before any detail. The cached list is
        // applied later, when the adapter is built.
        if (mDocumentsAdapter != null) {
            mDocumentsAdapter.setDocuments(documents);
            mDocumentsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDocumentFile(Document document) {
        // The result is ignored unless the fragment is resumed, so a download finishing in the
        // background opens no viewer.
        if (isResumed()) {
            // Builds the same storage name that onDocumentClick checks with ResourceUtils.getFile
            // before it downloads.
            String documentFileName = CappUtils.createDocumentStorageFileName(
                    mContractDetail.getContractNo(), document.getDocumentMetadata().getFileName());
            DataLoaderConfig dataProvider = DataLoaderConfig.getDataProviderFromFlavors();

            Uri documentUri;
            // With the UI data provider, the document is copied from bundled assets by its plain
            // file name instead of from the downloaded body.
            if (dataProvider != DataLoaderConfig.UI) {
                documentUri = ResourceUtils.copyDocumentToExternalStorage(getContext(),
                        documentFileName, document.getBody());
            } else {
                documentUri = ResourceUtils.copyAssetToExternalStorage(getContext(),
                        document.getDocumentMetadata().getFileName());
            }
            // The list is redrawn only when a copy succeeded. openDocumentFromUri is called either
            // way, with null when the copy returned null.
            if (documentUri != null) {
                mDocumentsAdapter.notifyDataSetChanged();
            }
            openDocumentFromUri(documentUri, DOCUMENT_MIMETYPE);
        }
    }

    private void showLocalDocumentFile(File documentFile) {
        Log.d("Show document from local storage.");
        // The authority is the package name plus ".provider" and has to match the FileProvider
        // declared for the app, otherwise getUriForFile throws IllegalArgumentException.
        String authority = getContext().getApplicationContext().getPackageName() + ".provider";
        // A content URI lets the viewer app read the stored file through the provider.
        Uri documentUri = FileProvider.getUriForFile(getContext(), authority, documentFile);
        openDocumentFromUri(documentUri, DOCUMENT_MIMETYPE);
    }

    @OnClick(R.id.btn_back)
    public void onBackButtonClick() {
        // Delegates to the activity's back handling, so this button behaves like system back;
        // nothing happens once detached.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @OnClick(R.id.btn_documents)
    public void onDocumentHeaderClick() {
        // Flips the state and animates to it; the arrow icon follows in updateDocumentsExpansion.
        mIsDocumentsExpanded = !mIsDocumentsExpanded;
        updateDocumentsExpansion(mIsDocumentsExpanded);
    }

    @OnClick(R.id.btn_upload)
    public void onUploadClick() {
        // The dialog is created with DIALOG_UPLOAD_PHOTO_ID, the id that onDialogBtnClick matches
        // for the camera and gallery buttons.
        UploadReceiptDialog dialog = UploadReceiptDialog.newInstance(DIALOG_UPLOAD_PHOTO_ID);
        showDialog(dialog, UPLOAD_RECEIPT_DIALOG_ID);
    }

    @OnClick(R.id.btn_insurance_notice)
    public void onInsuranceNoticeClick() {
        InsuranceDialog dialog;
        // getInsurance returns a Boolean. The null check keeps unboxing from throwing, and null
        // counts as not included. Only an included service is tracked, and the flag is passed on
        // to the dialog.
        if (mContractDetail.getInsurance() != null && mContractDetail.getInsurance()) {
            mTracker.trackAdditionalServiceInfo(mContractDetail.getContractNo());
            dialog = InsuranceDialog.newInstance(DIALOG_INSURANCE_ID, InsuranceType.INSURANCE_NOTICE, true);
        } else {
            dialog = InsuranceDialog.newInstance(DIALOG_INSURANCE_ID, InsuranceType.INSURANCE_NOTICE, false);
        }
        showDialog(dialog, null, true);
    }

    @OnClick(R.id.btn_flexible_package)
    public void onFlexiblePackageClick() {
        InsuranceDialog dialog;
        // Same rule as the insurance notice: a null flag counts as not purchased, and only a
        // purchased package is tracked.
        if (mContractDetail.getFlexiblePackage() != null && mContractDetail.getFlexiblePackage()) {
            mTracker.trackAdditionalServiceInfo(mContractDetail.getContractNo());
            dialog = InsuranceDialog.newInstance(DIALOG_FLEXIBLE_ID, InsuranceType.FLEXIBLE_PACKAGE, true);
        } else  {
            dialog = InsuranceDialog.newInstance(DIALOG_FLEXIBLE_ID, InsuranceType.FLEXIBLE_PACKAGE, false);
        }
        showDialog(dialog, null, true);
    }

    @OnClick(R.id.btn_history)
    public void onHistoryClick() {
        // Uses the contract id rather than the number, so it works before the detail has loaded.
        mNavigator.showPaymentHistory(mContractId);
    }

    @Override
    public void onDialogBtnClick(Integer dialogId, int whichButton) {
        Log.d("CALLED: " + dialogId + " whichButton=" + whichButton);
        if (dialogId == null) {
            // do nothing. These dialogs do not have any type set.
        } else if (dialogId.equals(DIALOG_UPLOAD_PHOTO_ID)) {
            // Button 2 leads to the camera and button 3 to the gallery. Both first require a
            // network connection, checked before any permission handling.
            switch (whichButton) {
                case 2:
                    if (CappUtils.isNetworkAvailable()) {
                        // A photo needs both the camera and external storage write permission.
                        boolean hasCameraPerm = CappUtils.appHasPermissions(getContext(), Manifest.permission.CAMERA);
                        boolean hasStoragePerm = CappUtils.appHasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (hasCameraPerm && hasStoragePerm) {
                            startCamera();
                        } else {
                            boolean canAskForCamera = canAskForPermission(Manifest.permission.CAMERA);
                            boolean canAskForStorage = canAskForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            // When both permissions may still be asked for, one system request
                            // covers them. Otherwise only the missing permission goes through
                            // requestPermissionIfPossible.
                            if (canAskForCamera && canAskForStorage) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        REQUEST_PERMISSION_CAMERA);
                            } else if (!hasCameraPerm) {
                                requestPermissionIfPossible(Manifest.permission.CAMERA, REQUEST_PERMISSION_CAMERA, DIALOG_ALLOW_PERMISSIONS_ID);
                            } else if (!hasStoragePerm) {
                                // The camera request code routes the result to the case that
                                // rechecks both permissions and starts the camera.
                                requestPermissionIfPossible(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION_CAMERA, DIALOG_ALLOW_PERMISSIONS_ID);
                            } else {
                                showAllowPermissionDialog(DIALOG_ALLOW_PERMISSIONS_ID, Manifest.permission.CAMERA);
                            }
                        }
                    } else {
                        showNoInternetConnectionDialog(DIALOG_NO_INTERNET_ID);
                    }
                    break;
                case 3:
                    if (CappUtils.isNetworkAvailable()) {
                        //noinspection ResourceType
                        int permStorage = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                        // Before Android 6.0 (M), permissions are granted at install, so the
                        // gallery opens without a runtime check.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permStorage == PackageManager.PERMISSION_GRANTED) {
                            pickFromGallery();
                        } else {
                            requestPermissionIfPossible(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_PERMISSION_STORAGE, DIALOG_STORAGE_PERMISSION_ID);
                        }
                    } else {
                        showNoInternetConnectionDialog(DIALOG_NO_INTERNET_ID);
                    }
                    break;
                default:
                    break;
            }
        } else if (dialogId.equals(UPLOAD_RECEIPT_DIALOG_ID)) {
            // Any button other than 100 loads the document. Because this id equals
            // DIALOG_INSURANCE_ID, clicks from the insurance dialog also end here.
            if (whichButton != 100) {
                if (CappUtils.isNetworkAvailable()) {
                    // The metadata is built by hand with a fixed name, file name and type.
                    // loadDocumentFile can then fetch this notice whether or not it is in the
                    // document list, and the result returns through showDocumentFile.
                    DocumentMetadata documentMetadata = new DocumentMetadata();
                    documentMetadata.setName("insuranceNotice");
                    documentMetadata.setFileName("insuranceNotice.pdf");
                    documentMetadata.setType("IL");
                    getPresenter().loadDocumentFile(
                            mContractDetail.getContractNo(), documentMetadata);
                } else {
                    showNoInternetConnectionDialog(DIALOG_NO_INTERNET_ID);
                }
            }
        } else if (dialogId.equals(DIALOG_FLEXIBLE_ID)) {
            if (whichButton != 100) {
                if (CappUtils.isNetworkAvailable()) {
                    // Same pattern as the insurance notice, with the flexible package's own fixed
                    // name, file name and type.
                    DocumentMetadata documentMetadata = new DocumentMetadata();
                    documentMetadata.setName("flexiblePackage");
                    documentMetadata.setFileName("flexiblePackage.pdf");
                    documentMetadata.setType("TAC");
                    getPresenter().loadDocumentFile(
                            mContractDetail.getContractNo(), documentMetadata);
                } else {
                    showNoInternetConnectionDialog(DIALOG_NO_INTERNET_ID);
                }
            }
        } else if (dialogId.equals(DIALOG_STORAGE_PERMISSION_ID)) {
            // Open system settings so the user can grant the permission
            showSystemPermissions();
        } else if (dialogId.equals(DIALOG_ALLOW_PERMISSIONS_ID)) {
            // Open system settings so the user can grant the permission
            showSystemPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Records which permissions were asked before handling the outcome. Each case asks
        // CappUtils for the current grant state rather than reading grantResults.
        saveAskedForPermissions(permissions);
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                if (CappUtils.appHasPermissions(getContext(), Manifest.permission.CAMERA)
                        && CappUtils.appHasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startCamera();
                }
                break;
            case REQUEST_PERMISSION_STORAGE:
                if (CappUtils.appHasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    pickFromGallery();
                }
                break;
            case REQUEST_PERM_WRITE_STORAGE:
                if (CappUtils.appHasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // loadContractImage requested write permission under this code, so a grant
                    // resumes that load.
                    getPresenter().loadContractImage(mContractId, getProcessingImageName());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO_RESULT_ID) {
            // The photo is read from mCameraOutputUri, not from the intent, because EXTRA_OUTPUT
            // made the camera write there. Without a stored URI the result is dropped.
            if (resultCode == Activity.RESULT_OK) {
                if (mCameraOutputUri != null) {
                    prepareImageForUpload(null, mCameraOutputUri);
                }
            }
        } else if (requestCode == PICK_GALLERY_RESULT_ID) {
            if (resultCode == Activity.RESULT_OK) {
                // The gallery result carries the picked content URI in the intent data. A null
                // bitmap selects the URI branch of prepareImageForUpload.
                prepareImageForUpload(null, data.getData());
            }
        }
    }

    @Override
    public void onDocumentClick(DocumentMetadata documentMetadata) {
        // A copy stored earlier is opened from disk without network. Only a missing file triggers
        // a download, and that needs a connection.
        String documentFileName = CappUtils.createDocumentStorageFileName(
                mContractDetail.getContractNo(), documentMetadata.getFileName());
        final File documentFile = ResourceUtils.getFile(getContext(), documentFileName);
        if (documentFile != null) {
            showLocalDocumentFile(documentFile);
        } else if (CappUtils.isNetworkAvailable()) {
            getPresenter().loadDocumentFile(mContractDetail.getContractNo(), documentMetadata);
        } else {
            showNoInternetConnectionDialog(DIALOG_NO_INTERNET_ID);
        }
    }

    @Override
    public void showProgress(String tag) {
        // Returns silently if any of the three views is not bound; the same guard appears in
        // hideProgress and showContractDetailError.
        if (mProgress != null && mContent != null && vError != null) {
            mProgress.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.GONE);
            vError.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress(String tag) {
        if (mProgress != null && mContent != null && vError != null) {
            mProgress.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            vError.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContractDetailError() {
        if (mProgress != null && mContent != null && vError != null) {
            mProgress.setVisibility(View.GONE);
            mContent.setVisibility(View.GONE);
            vError.setVisibility(View.VISIBLE);
            // The retry button repeats the detail request with the same contract id.
            vError.setRefreshButtonOnClickListener(view -> getPresenter().loadContractDetail(mContractId));
        }
    }

    @Override
    public void showError(String tag, AppException ex) {
        // Every error shows the same generic dialog, whatever the tag and exception.
        showOkDialog(DIALOG_GENERIC_ERROR_ID, R.drawable.ic_android_error, getString(R.string.error_unknown), getString(R.string.general_message_dialog_ok));
    }

    /**
     * Fills the whole contract detail screen.
     */
    private void fillContractDetailView() {
        // Called from both onViewCreated and showContractDetail. It does nothing while no detail
        // is held.
        if (mContractDetail != null) {
            fillHeader();
            // Remaining terms that are null or 0, or a missing next due date, select the
            // colour-based summary instead of the next payment.
            boolean isLeftTermsMissing = mContractDetail.getLeftTerms() == null
                    || mContractDetail.getLeftTerms() == 0;
            if (isLeftTermsMissing || mContractDetail.getNextDueDate() == null
                    || mContractDetail.getNextDueDate() == null) {
                fillNoTermsView();
            } else {
                fillNextPaymentPart();
            }
            fillContractStatus();
            fillBasicInformations();
            // Only POS loans show the goods section; other types keep the flipper's first child.
            if (mContractDetail.getContractType() == ContractType.POS_LOAN) {
                fillProductLoan();
            }
            setAdditionalServicesLabels();
        }
    }

    /**
     * Sets Contract number.
     */
    private void fillHeader() {
        vTxtToolbarTitle.setText(getString(R.string.contract_detail_title,
                mContractDetail.getContractNo()));
    }

    /**
     * Fills section which displays next payment amount and next due date who is it for.
     */
    private void fillNextPaymentPart() {
        // A null next amount leaves the amount texts as laid out, while debt and due date are
        // still filled.
        if (mContractDetail.getNextPayAmount() != null) {
            vTxtAmount.setText(TextFormatUtils.getIntegerPartString(
                    mContractDetail.getNextPayAmount(), false));
            vTxtAmountPart.setText(TextFormatUtils.getFractionalPartString(
                    mContractDetail.getNextPayAmount(), 2));
        }

        BigDecimal debt = mContractDetail.getDebt();
        // compareTo returns 1 only for a debt above zero, so zero or negative debt leaves the debt
        // line at its layout visibility.
        if (debt != null && debt.compareTo(BigDecimal.valueOf(0)) == 1) {
            // The debt must have at most two decimal places, because setScale(2) without a
            // rounding mode throws ArithmeticException otherwise; for example, 12.5 becomes
            // "12.50".
            String scaledDebt = debt.setScale(2).toPlainString();

            vTxtDebt.setVisibility(View.VISIBLE);
            vTxtDebt.setText(String.format(getString(R.string.contract_detail_debt), scaledDebt));
        }

        // A null day count leaves the bottom text as laid out.
        if (mContractDetail.getDaysUntilNextDueDate() != null) {
            vTxtBottom.setText(String.format(getString(R.string.contract_due_date),
                    mContractDetail.getDaysUntilNextDueDate().toString()));
        }
    }

    /**
     * Fills the amount section of a contract without remaining terms, depending on contract color.
     */
    private void fillNoTermsView() {
        // RED hides the amount and shows the paid check mark. ORANGE shows the current debt split
        // into integer and two-digit fraction. BLUE hides the amount and shows repayment info.
        // Other colours change nothing.
        switch (mContractDetail.getContractColor()) {
            case RED:
                layoutAmount.setVisibility(View.GONE);
                imgCheck.setVisibility(View.VISIBLE);
                txtPaid.setVisibility(View.VISIBLE);
                vTxtAmountTitle.setVisibility(View.GONE);
                break;
            case ORANGE:
                vTxtAmountTitle.setText(R.string.contract_detail_no_terms_current_debt);
                if (mContractDetail.getCurrentDebt() != null) {
                    vTxtAmount.setText(
                            TextFormatUtils.getIntegerPartString(mContractDetail.getCurrentDebt(), false));
                    vTxtAmountPart.setText(TextFormatUtils.getFractionalPartString(mContractDetail.getCurrentDebt(), 2));
                }
                break;
            case BLUE:
                layoutAmount.setVisibility(View.GONE);
                vTxtAmountTitle.setText(R.string.contract_detail_no_terms_repayment_info);
                vTxtBottom.setText(R.string.contract_detail_no_terms_repayment_info_bottom);
                break;
            default:
                break;
        }
    }

    /**
     * Fills text and progress bar in section showing contract status values.
     */
    private void fillContractStatus() {
        // A null overdue flag counts as not overdue, so the status text and colour stay as laid
        // out.
        boolean isOverdue = false;
        if (mContractDetail.getOverdue() != null) {
            isOverdue = mContractDetail.getOverdue();
        }

        if (isOverdue) {
            vTxtRepayingStatus.setText(getString(R.string.contract_detail_status_overdue));
            vTxtRepayingStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
        }

        Short paidTerms = mContractDetail.getPaidTerms();
        Short leftTerms = mContractDetail.getLeftTerms();
        Short totalTerms = mContractDetail.getTerms();

        // Missing paid or left terms show as 0. For example, 4 paid and 8 left of 12 fill the
        // texts with 4, 8 and 12, and the bar stands at 4 of a maximum of 12.
        vTxtCurrent.setText(getString(R.string.contract_detail_status_progress,
                (paidTerms != null) ? paidTerms : (short) 0,
                (leftTerms != null) ? leftTerms : (short) 0));
        vTxtTotal.setText(getString(R.string.contract_detail_status_total, totalTerms));
        vContractProgress.setMax(totalTerms);
        vContractProgress.setProgress((paidTerms != null) ? paidTerms : 0);
    }

    /**
     * Fills section with basic informations about the loan (type, start date, amount)
     */
    private void fillBasicInformations() {
        // Contract types other than cash and POS leave the loan type text unchanged.
        switch (mContractDetail.getContractType()) {
            case CASH_LOAN:
                vTxtLoanType.setText(getString(R.string.loan_cash));
                break;
            case POS_LOAN:
                vTxtLoanType.setText(getString(R.string.loan_POS));
                break;
            default:
                break;
        }
        vTxtStartDate.setText(TextFormatUtils.formatDateShort(mContractDetail.getStartDate()));
        // The loan amount is shown through its toString, with no formatting.
        vTxtLoanAmount.setText(mContractDetail.getLoanAmount().toString());
    }

    /**
     * Fills section for product loans with goods information.
     */
    private void fillProductLoan() {
        // showNext moves the flipper from its first child, the cash section, to the product
        // section.
        vCashOrProductFlipper.showNext();
        // The goods category supplies a string resource id, which is resolved here.
        vTxtCategory.setText(getString(mContractDetail.getGoodsCategory().getNameResId()));
        vTxtGoodsName.setText(mContractDetail.getGoodsName());
        vTxtBrand.setText(mContractDetail.getGoodsBrand());
        vTxtModel.setText(mContractDetail.getGoodsModel());
    }

    /**
     * Sets positive text of additional services depending on whether the services
     * have been paid or not.
     */
    private void setAdditionalServicesLabels() {
        // Null flags count as not included, the same rule the insurance and flexible package click
        // handlers use.
        if (mContractDetail.getInsurance() != null && mContractDetail.getInsurance()) {
            vInsuranceIncludedLabel.setText(R.string.contract_detail_services_insurance_included);
        } else {
            vInsuranceIncludedLabel.setText(R.string.contract_detail_services_insurance_excluded);
        }

        if (mContractDetail.getFlexiblePackage() != null && mContractDetail.getFlexiblePackage()) {
            vFlexibleIncludedLabel.setText(R.string.contract_detail_services_flexible_purchased);
        } else {
            vFlexibleIncludedLabel.setText(R.string.contract_detail_services_flexible_not_purchased);
        }
    }

    /**
     * Expands or collapses document list.
     *
     * @param isExpanded determines state of document list.
     */
    private void updateDocumentsExpansion(boolean isExpanded) {
        // Called from onViewCreated as well as from clicks, so the initial state also goes through
        // the animation.
        animateDocuments(vScrollView, vDocumentsLayout, isExpanded);

        if (isExpanded) {
            vDocumentsArrow.setImageResource(R.drawable.ic_arrow_up);
        } else {
            vDocumentsArrow.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    /**
     * Plays groth/collapse documents animation.
     *
     * @param scrollView     to be scrolled to the end of animation
     * @param expandableView to be expanded/collapsed
     * @param expand         true if groth animation desired, false if collapse animation desired
     */
    private void animateDocuments(NestedScrollView scrollView, View expandableView, boolean expand) {
        ExpandViewInScrollViewAnimation animation = new ExpandViewInScrollViewAnimation(scrollView,
                expandableView, expand, DEFAULT_ANIMATION_DURATION);
        expandableView.startAnimation(animation);
        // Asks the recycler to lay out again, since the size of its container changes with the
        // animation.
        vDocumentsRecycler.requestLayout();
    }

    /**
     * Adds a toolbar into the screen.
     */
    private void addToolbar() {
        if (getActivity() != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            // The title display is turned off because fillHeader writes the contract number into
            // the toolbar's own text view.
            activity.setSupportActionBar(vToolbar);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Starts system camera application and saves taken photo to his temporary URI.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only proceeds when some app handles image capture; otherwise the click does nothing.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            // Stored in the field before launch, so both onActivityResult and saved state can
            // reach it.
            mCameraOutputUri = createTemporaryFile();

            if (mCameraOutputUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraOutputUri);
                grantUriPermissions(intent, mCameraOutputUri);
            }
            // Launched even without an output URI. onActivityResult then drops the result because
            // mCameraOutputUri is null.
            startActivityForResult(intent, TAKE_PHOTO_RESULT_ID);
        }
    }

    /**
     * Starts system gallery application and saves picked image's URI in case of successful pick.
     */
    private void pickFromGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
        // Asks for any image type. The result is read from the returned URI in onActivityResult.
        pickPhoto.setType("image/*");
        pickPhoto.putExtra("return-data", true);
        startActivityForResult(pickPhoto, PICK_GALLERY_RESULT_ID);
    }

    /**
     * Prepares picked/taken photo for upload to a server.
     *
     * @param imageToUpload image which should be uploaded to a server
     * @param imageUri      URI of Gallery image
     */
    private void prepareImageForUpload(Bitmap imageToUpload, Uri imageUri) {
        // A bitmap is compressed to JPEG at quality 100 and stored through saveImageToGallery,
        // whose URI becomes the upload. Otherwise the given URI is used as is. Both callers in
        // this class pass a null bitmap.
        if (imageToUpload != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            imageToUpload.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            mImageToUpload = saveImageToGallery(byteArray);
        } else {
            mImageToUpload = imageUri;
        }

        // The button switches to the uploaded look as soon as mImageToUpload is set.
        updateUploadedStatus();
    }

    /**
     * Changes upload button look to the uploaded state.
     */
    private void updateUploadedStatus() {
        // Change background of upload button
        Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.sel_btn_uploaded);
        // setBackground exists only from API 16 (Jelly Bean); older versions need
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            vBtnUpload.setBackgroundDrawable(background);
        } else {
            vBtnUpload.setBackground(background);
        }

        // Change text and icon to the uploaded state
        vTxtUpload.setText(R.string.contract_detail_uploaded);
        vImgUpload.setImageResource(R.drawable.ic_uploaded);
    }

    /**
     * Gets file name of processing image, which should be displayed in the application.
     *
     * @return file name of processing image containing the contract id.
     */
    @Override
    protected String getProcessingImageName() {
        // Uses the contract id rather than the number, so the name is known before the detail
        // loads; for example, id 15 gives CappImage15.jpg.
        return String.format(CONTRACT_IMAGE_FILE_NAME, mContractId);
    }

    /**
     * Gets the view the processing image is displayed in.
     *
     * @return processing image view
     */
    @Override
    protected ImageView getProcessingImageView() {
        // The receipt image loaded for this contract is shown in this view.
        return vImgInvoice;
    }

    /**
     * Gets type of processing image.
     *
     * @return image type
     */
    @Override
    protected ImageType getImageType() {
        return ImageType.INVOICE;
    }

    /**
     * Gets contract number of processing image - document or invoice belongs to.
     *
     * @return contract number
     */
    @Override
    protected String getContractNo() {
        // Reads the loaded detail, so it needs showContractDetail or restored state to have
        // provided one first.
        return mContractDetail.getContractNo();
    }

    /**
     * Gets max width of processing image which is to be displayed in this fragment.
     *
     * @return maximum image width.
     */
    @Override
    protected int getImageMaxWidth() {
        // Upper width bound passed to the base class for the processing image.
        return 1000;
    }

    /**
     * Called when image has succesfully downloaded.
     */
    @Override
    protected void onImageDownloaded() {
        // A receipt that is already stored gets the same uploaded look as a freshly chosen image.
        updateUploadedStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contract_detail;
    }

    @Override
    protected Long getContractId() {
        return mContractId;
    }

    @Override
    protected void inject() {
        // Fills the @Inject fields mNavigator and mTracker from the fragment component.
        getFragmentComponent().inject(this);
    }

    /**
     * Loads contract image of a cash loan, asking for storage permission if it is missing.
     */
    private void loadContractImage() {
        // Only cash loans can upload receipt
        if (mContractDetail != null
                && mContractDetail.getContractType() == ContractType.CASH_LOAN) {

            // Without write permission the request goes through requestPermissionIfPossible. A
            // grant comes back in onRequestPermissionsResult under REQUEST_PERM_WRITE_STORAGE and
            // repeats this load there.
            if (CappUtils.appHasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                getPresenter().loadContractImage(mContractId, getProcessingImageName());
            } else {
                requestPermissionIfPossible(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        REQUEST_PERM_WRITE_STORAGE, DIALOG_STORAGE_PERMISSION_ID);
            }
        }
    }
}
