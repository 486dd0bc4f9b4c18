/*
 * Shows the documents of a contract awaiting confirmation and gates confirmation on the user
 * acknowledging that the terms were read. On view creation it either redraws cached
 * ContractConfirmationInfo or asks the presenter to load it. The result arrives in showCcInfo,
 * which draws it at once when the fragment is resumed or otherwise leaves drawing to onResume
 * through mShowCcInfo. Tapping a document opens a locally cached PDF or asks the presenter for it,
 * and a loaded document arrives in showDocumentFile. The read flag, the deferred-draw flag and the
 * info are saved to instance state and restored in onCreate, so progress survives recreation.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.contract.entity.ContractConfirmationInfo;
import com.pelvezo.hccn.capp.model.contract.entity.Document;
import com.pelvezo.hccn.capp.model.contract.entity.DocumentMetadata;
import com.pelvezo.hccn.capp.presenter.CCDocumentsDialogPresenter;
import com.pelvezo.hccn.capp.ui.adapter.DocumentsAdapter;
import com.pelvezo.hccn.capp.ui.decoration.DrawableDecoration;
import com.pelvezo.hccn.capp.ui.decoration.SpaceDecoration;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDocumentClickListener;
import com.pelvezo.hccn.capp.ui.interfaces.ICCDocumentsDialog;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.Log;
import com.pelvezo.hccn.capp.util.ResourceUtils;

import java.io.File;

import javax.inject.Inject;

/**
 * {@link com.pelvezo.hccn.capp.ui.common.fragment.dialog.BaseMvpDialogFragment} provides
 * contract confirmation documents screen.
 *
 */
public class CCDocumentsDialog extends ContractConfirmationDialog<CCDocumentsDialogPresenter> implements OnDocumentClickListener, ICCDocumentsDialog {

    /**
     * MIME type used when opening a document, for both the cached and the freshly loaded path.
     */
    private static final String DOCUMENT_MIMETYPE = "application/pdf";

    /**
     * Argument key for the contract number; the three keys below are instance-state keys written
     * in onSaveInstanceState.
     */
    private static final String ARG_CONTRACT_NO = "CONTRACT_NO";
    private static final String KEY_CC_INFO = "CC_INFO";
    private static final String KEY_SHOW_CC_INFO = "SHOW_CC_INFO";
    private static final String KEY_TERMS_READ = "TERMS_READ";

    /**
     * Child indices of vFlipperConfirm, so they depend on the order of the flipper's children in
     * the layout: NONE while unread, ERROR after confirming while unread, INFO once the terms are
     * read.
     */
    private static final int CONFIRM_FLIPPER_CHILD_NONE = 0;
    private static final int CONFIRM_FLIPPER_CHILD_ERROR = 1;
    private static final int CONFIRM_FLIPPER_CHILD_INFO = 2;

    @BindView(R.id.txt_contract_no)
    TextView vTxtContractNo;
    @BindView(R.id.txt_cash)
    TextView vTxtCash;
    @BindView(R.id.recycler_documents)
    RecyclerView vDocumentsRecycler;
    @BindView(R.id.layout_confirm)
    LinearLayout vLayoutConfirm;
    @BindView(R.id.chk_confirm)
    CheckBox vCheckConfirm;
    @BindView(R.id.btn_confirm)
    Button vBtnConfirm;
    @BindView(R.id.flipper_confirm)
    ViewFlipper vFlipperConfirm;

    @BindView(R.id.progress)
    View mProgress;
    @BindView(R.id.content)
    View mContent;

    @Inject
    Navigator mNavigator;

    /**
     * Kept across recreation together with mShowCcInfo and mCcInfo.
     */
    private boolean mIsTermsRead;
    /**
     * Contract number from the arguments; it is used both to load the info and to build the
     * storage name of each document.
     */
    private String mContractNo;
    /**
     * Last info delivered by the presenter. It is null until then, and it is restored from state
     * so that onViewCreated can skip the reload.
     */
    private ContractConfirmationInfo mCcInfo;
    /**
     * True when info arrived while the fragment was not resumed and still has to be drawn in
     * onResume.
     */
    private boolean mShowCcInfo;

    /**
     * Same argument scheme as the congratulation dialog: the dialog id is stored only when
     * non-null, and the contract number is always stored under ARG_CONTRACT_NO.
     */
    public static CCDocumentsDialog newInstance(final Integer dialogId, final String contractNo) {
        final CCDocumentsDialog ccDocumentsDialog = new CCDocumentsDialog();
        final Bundle args = new Bundle();

        if (dialogId != null) {
            args.putInt("KEY_DIALOG_ID", dialogId);
        }

        args.putString(ARG_CONTRACT_NO, contractNo);
        ccDocumentsDialog.setArguments(args);
        return ccDocumentsDialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();

        if (args != null) {
            mContractNo = args.getString(ARG_CONTRACT_NO);
        }

        // All values are written together in onSaveInstanceState, so checking one key is enough.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SHOW_CC_INFO)) {
            mShowCcInfo = savedInstanceState.getBoolean(KEY_SHOW_CC_INFO);
            mIsTermsRead = savedInstanceState.getBoolean(KEY_TERMS_READ);
            mCcInfo = (ContractConfirmationInfo) savedInstanceState.getSerializable(KEY_CC_INFO);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeDialogWidth(vContainer);

        // Info that showCcInfo received before the fragment resumed is drawn here; the views are
        // bound by this point.
        if (mShowCcInfo) {
            updateCcInfo(mCcInfo);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SHOW_CC_INFO, mShowCcInfo);
        outState.putBoolean(KEY_TERMS_READ, mIsTermsRead);
        // mCcInfo may still be null here. The null is stored and read back as null in onCreate, so
        // onViewCreated starts a fresh presenter load.
        outState.putSerializable(KEY_CC_INFO, mCcInfo);
    }

    /**
     * A tap on the row toggles the flag and pushes it to the checkbox explicitly, because the row
     * tap does not reach the checkbox's own toggle.
     */
    @OnClick(R.id.layout_confirm)
    public void onConfirmLayoutClick() {
        mIsTermsRead = !mIsTermsRead;
        vCheckConfirm.setChecked(mIsTermsRead);
        confirmDocumentsRead(mIsTermsRead);
    }

    /**
     * A CheckBox flips its own checked state when clicked, so only the flag is toggled here; the
     * flag and the box stay in step only as long as both start out equal.
     */
    @OnClick(R.id.chk_confirm)
    public void onConfirmCheckClick() {
        mIsTermsRead = !mIsTermsRead;
        confirmDocumentsRead(mIsTermsRead);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmBtnClick() {
        // Example: with the flag false, a tap keeps the dialog open and the flipper shows child 1,
        // the error message.
        if (mIsTermsRead) {
            getDialog().dismiss();
            onConfirmClick();
        } else {
            vFlipperConfirm.setDisplayedChild(CONFIRM_FLIPPER_CHILD_ERROR);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cc_documents;
    }

    @Override
    public void onViewCreated(final android.view.View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getDimension returns pixels as a float; the value is truncated to int for
        // SpaceDecoration.
        final float documentsSpace = getResources().getDimension(R.dimen.space_medium);

        vDocumentsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        vDocumentsRecycler.setHasFixedSize(true);
        vDocumentsRecycler.addItemDecoration(new DrawableDecoration(getContext(), R.drawable.separator_documents));
        vDocumentsRecycler.addItemDecoration(new SpaceDecoration((int) documentsSpace));

        // Restored or already delivered info is drawn directly. A presenter load starts only when
        // there is none, so recreation does not fetch the info again.
        if (mCcInfo != null) {
            updateCcInfo(mCcInfo);
        } else {
            getPresenter().loadCCInfo(mContractNo);
        }

        // Applies the current read flag, restored or false by default, to the row colour, the
        // flipper and the button look.
        confirmDocumentsRead(mIsTermsRead);
    }

    @Override
    public void onDocumentClick(final DocumentMetadata documentMetadata) {
        // The storage name is built from the contract number and the document's file name, the
        // same name that showDocumentFile passes when it copies a loaded body.
        final String documentFileName = CappUtils.createDocumentStorageFileName(mContractNo, documentMetadata.getFileName());
        final File documentFile = ResourceUtils.getFile(getContext(), documentFileName);

        // A null result means there is no local copy, so the presenter is asked to load the
        // document.
        if (documentFile != null) {
            showLocalDocumentFile(documentFile);
        } else {
            getPresenter().loadDocumentFile(mContractNo, documentMetadata);
        }
    }

    @Override
    protected void inject() {
        getDialogComponent().inject(this);
    }

    /**
     * This is the single mapping from the read flag to the UI. Example: with the flag true, the
     * row turns gray, the flipper shows child 2 and the button gets its active look; with the flag
     * false, the row is orange, child 0 is shown and the button is gray.
     */
    private void confirmDocumentsRead(final boolean isRead) {
        final int confirmColor = isRead ? R.color.gray : R.color.orange;
        vLayoutConfirm.setBackgroundColor(ContextCompat.getColor(getContext(), confirmColor));
        vFlipperConfirm.setDisplayedChild(isRead ? CONFIRM_FLIPPER_CHILD_INFO : CONFIRM_FLIPPER_CHILD_NONE);
        updateConfirmBtnState(isRead);
    }

    /**
     * Only the button's appearance changes here; it stays clickable either way, which lets
     * onConfirmBtnClick show the error child.
     */
    private void updateConfirmBtnState(final boolean enabled) {
        if (enabled) {
            final Drawable enabledBackgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.sel_btn_confirm);

            // setBackground exists only from API 16 (JELLY_BEAN) onward, so older versions fall
            // back to the deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                vBtnConfirm.setBackgroundDrawable(enabledBackgroundDrawable);
            } else {
                vBtnConfirm.setBackground(enabledBackgroundDrawable);
            }

            // A color state list lets the text colour follow the button's state; the inactive look
            // uses a single white colour.
            vBtnConfirm.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.sel_red_btn_text));
        } else {
            vBtnConfirm.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray));
            vBtnConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    @Override
    public void showProgress(final String tag) {
        mProgress.setVisibility(View.VISIBLE);
        // The progress view takes the content's current height before the content is hidden, which
        // keeps the dialog from shrinking while it loads. The tag is not used.
        mProgress.setMinimumHeight(mContent.getHeight());
        mContent.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress(final String tag) {
        mProgress.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(final String tag, final AppException ex) {
        // The tag is dropped and the error is passed to the inherited single-argument showError.
        showError(ex);
    }

    @Override
    public void showCcInfo(final ContractConfirmationInfo ccInfo) {
        // The info is stored in every case so that onViewCreated, onResume and the saved state can
        // all use it.
        mCcInfo = ccInfo;

        // Views are touched only while the fragment is resumed. Example: if the result arrives
        // while the fragment is paused, mShowCcInfo becomes true and the info is drawn on the next
        // resume.
        if (isResumed()) {
            mShowCcInfo = false;
            updateCcInfo(ccInfo);
        } else {
            mShowCcInfo = true;
        }
    }

    private void updateCcInfo(final ContractConfirmationInfo ccInfo) {
        vTxtContractNo.setText(ccInfo.getContractNo());
        // SPANNABLE keeps the text as a Spannable, so spans in the result of createCashString are
        // preserved.
        vTxtCash.setText(createCashString(ccInfo.getLoanAmount()), TextView.BufferType.SPANNABLE);

        // A new adapter is built on each call and replaces any previous one. This dialog is its
        // listener, so document taps reach onDocumentClick.
        final DocumentsAdapter adapter = new DocumentsAdapter(getContext(), ccInfo.getContractNo(), this);
        adapter.setDocuments(ccInfo.getDocuments());
        vDocumentsRecycler.setAdapter(adapter);
    }

    @Override
    public void showDocumentFile(final Document document) {
        // A document that arrives while the fragment is not resumed is not shown and, unlike in
        // showCcInfo, is not kept for later.
        if (isResumed()) {

            final String documentFileName = CappUtils.createDocumentStorageFileName(mContractNo, document.getDocumentMetadata().getFileName());

            final DataLoaderConfig dataProvider = DataLoaderConfig.getDataProviderFromFlavors();

            final Uri documentUri;

            // For any data provider other than UI, the loaded body is written to external storage
            // under the storage name. With UI, a bundled asset with the bare file name is copied
            // instead and the body is not used.
            if (dataProvider != DataLoaderConfig.UI) {
                documentUri = ResourceUtils.copyDocumentToExternalStorage(getContext(), documentFileName, document.getBody());
            } else {
                documentUri = ResourceUtils.copyAssetToExternalStorage(getContext(), document.getDocumentMetadata().getFileName());
            }

            openDocumentFromUri(documentUri, DOCUMENT_MIMETYPE);
        }
    }

    private void showLocalDocumentFile(final File documentFile) {
        Log.d("Show document from local storage.");

        // A file found locally is opened through a file-scheme Uri, without calling the presenter.
        final Uri documentUri = Uri.fromFile(documentFile);
        openDocumentFromUri(documentUri, DOCUMENT_MIMETYPE);
    }
}
