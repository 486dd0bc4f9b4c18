/*
 * Shows the terms step of registration: onCreate reads the card id, phone number and SMS code from
 * the fragment arguments, and onViewCreated puts them on screen. The screen shows the client id
 * and phone number formatted by TextFormatUtils, and the four code characters one per box. The
 * login button stays hidden until the agreement checkbox changes. Each checkbox change recolours
 * the checkbox background and switches between the button and an error block. Confirming, by the
 * button or by button 2 of a dialog, records CONFIRMED with the Tracker and asks the presenter for
 * the PIN step.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.presenter.RegistrationSmsPresenter;
import com.pelvezo.hccn.capp.presenter.RegistrationTermsPresenter;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import javax.inject.Inject;

/**
 * Registration tems related fragment.
 */
public class RegistrationTermsFragment extends BaseRegistrationFragment<RegistrationTermsPresenter> implements OnDialogButtonClickListener {

    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same constant for a value
     * to come back.
     */
    private static final String ARG_CARD_ID = "CARD_ID";
    private static final String ARG_SMS = "SMS";
    private static final String ARG_PHONE_NUMBER = "PHONE_NUMBER";

    @BindView(R.id.txt_client_id)
    TextView vTextClientId;
    @BindView(R.id.txt_title)
    TextView vTextTitle;
    @BindView(R.id.btn_login)
    Button vBtnLogin;
    @BindView(R.id.layout_err_message)
    LinearLayout vLayoutError;
    @BindView(R.id.layout_correct_sms)
    RelativeLayout vLayoutCorrectSms;
    @BindView(R.id.txt_correct_sms_1)
    TextView vTextCorrectSms1;
    @BindView(R.id.txt_correct_sms_2)
    TextView vTextCorrectSms2;
    @BindView(R.id.txt_correct_sms_3)
    TextView vTextCorrectSms3;
    @BindView(R.id.txt_correct_sms_4)
    TextView vTextCorrectSms4;
    @BindView(R.id.view_chk_agree_bg)
    View vCheckBg;
    @BindView(R.id.chk_agree)
    CheckBox vCheckAgree;
    @BindView(R.id.txt_user_agreement)
    TextView vTxtUserAgreement;

    @Inject
    RegistrationSmsPresenter mSmsPresenter;
    @Inject
    Navigator mNavigator;
    @Inject
    Tracker mTracker;

    /**
     * Id passed to showTermsAndConditionsDialog when the agreement text is clicked.
     */
    private static final int TC_DIALOG_ID = 1;

    /**
     * Set only in onCreate from the arguments; they stay null when the fragment has no arguments.
     */
    private String mCardId;
    private String mPhoneNumber;
    private String mSms;

    /**
     * Creates new instance of {@link RegistrationTermsFragment}
     *
     * @param cardId
     *            - id card, associated with logging user
     * @param phoneNumber
     *            - phone number login user
     * @param correctSms
     *            - correct sms code, will be pre-filled to input
     *
     * @return - instance of created fragment
     */
    public static RegistrationTermsFragment newInstance(String cardId, String phoneNumber, String correctSms) {
        // Values go into the arguments Bundle rather than fields, so Android can restore them when
        // it recreates the fragment; onCreate reads them back.
        RegistrationTermsFragment fragment = new RegistrationTermsFragment();

        Bundle args = new Bundle();
        args.putString(ARG_CARD_ID, cardId);
        args.putString(ARG_SMS, correctSms);
        args.putString(ARG_PHONE_NUMBER, phoneNumber);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // initView reads mCardId, mPhoneNumber and mSms, which are already set because the
        // fragment lifecycle runs onCreate before onViewCreated.
        initView();
        addTermsAndConditionsCheckbox();
        addCallUsLink();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            mCardId = args.getString(ARG_CARD_ID);
            mSms = args.getString(ARG_SMS);
            mPhoneNumber = args.getString(ARG_PHONE_NUMBER);
        }
    }

    @Override
    protected boolean validateCodeBox(CharSequence code) {
        return false;
    }

    @Override
    protected void showProgressOnCodeBox(CharSequence code) {

    }

    @Override
    protected void showEmptyOnCodeBox() {

    }

    @Override
    protected void showWrongOnCodeBox(CharSequence code) {

    }

    @Override
    protected void showOkOnCodeBox(CharSequence code) {

    }

    @OnClick(R.id.btn_login)
    public void onLoginClicked() {
        // Records CONFIRMED before asking the presenter for the PIN step, the same pair of calls
        // as dialog button 2.
        mTracker.trackTermsAndConditions(Tracker.TermsAndConditionsResult.CONFIRMED);
        getPresenter().showPinAction();
    }

    public void showPinCreation() {
        // Passes the card id read from the arguments, so it is null if the fragment was built
        // without arguments.
        mNavigator.showPinCreation(mCardId);
    }

    public void showPinCheck() {
        mNavigator.showPinCheckForLogin();
    }

    @Override
    public void onDialogBtnClick(Integer dialogId, int whichButton) {
        // Only buttons 1 and 2 act: 1 records DECLINED and leaves the screen as it is, 2 confirms
        // exactly as onLoginClicked does, and any other value is ignored.
        switch (whichButton) {
            case 1:
                mTracker.trackTermsAndConditions(Tracker.TermsAndConditionsResult.DECLINED);
                break;

            case 2:
                mTracker.trackTermsAndConditions(Tracker.TermsAndConditionsResult.CONFIRMED);
                getPresenter().showPinAction();
                break;

            default:
                break;
        }
    }

    protected void initView() {
        vTextClientId.setText(TextFormatUtils.obfuscateClientId(mCardId));

        String title = getResources().getString(R.string.reg_sms_title);

        // reg_sms_title is used as a format string whose placeholder receives the phone number
        // after TextFormatUtils formats it.
        vTextTitle.setText(String.format(title, TextFormatUtils.obfuscatePhoneNumber(mPhoneNumber)));

        // The button starts hidden, and only the checkbox listener below calls
        // updateLoginBtnState, so it stays hidden until the box is changed.
        vBtnLogin.setVisibility(View.GONE);
        vLayoutCorrectSms.setVisibility(View.VISIBLE);

        // Puts the first four characters of mSms into one box each, so "4821" shows 4, 8, 2 and 1.
        // mSms must hold at least four characters, or charAt throws
        // StringIndexOutOfBoundsException.
        vTextCorrectSms1.setText(String.valueOf(mSms.charAt(0)));
        vTextCorrectSms2.setText(String.valueOf(mSms.charAt(1)));
        vTextCorrectSms3.setText(String.valueOf(mSms.charAt(2)));
        vTextCorrectSms4.setText(String.valueOf(mSms.charAt(3)));

        vCheckAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // A ticked box clears the background, and an unticked one paints it red.
                if (isChecked) {
                    vCheckBg.setBackgroundResource(android.R.color.transparent);
                } else {
                    vCheckBg.setBackgroundResource(R.color.red);
                }
                updateLoginBtnState();
            }
        });
    }

    /**
     * Derives three view states from the one checkbox value. Ticked gives an enabled, visible
     * button and a hidden error block. Unticked hides the button and shows the error block.
     */
    private void updateLoginBtnState() {
        vBtnLogin.setEnabled(vCheckAgree.isChecked());
        vBtnLogin.setVisibility(vCheckAgree.isChecked() ? View.VISIBLE : View.GONE);
        vLayoutError.setVisibility(!vCheckAgree.isChecked() ? View.VISIBLE : View.GONE);
    }

    private void addTermsAndConditionsCheckbox() {
        // ORs the underline flag into the current paint flags, so flags already set on the text
        // are kept.
        vTxtUserAgreement.setPaintFlags(vTxtUserAgreement.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        vTxtUserAgreement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View click) {
                showTermsAndConditionsDialog(TC_DIALOG_ID, true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_registration_terms;
    }

    @Override
    protected void inject() {
        // Asks the fragment component to fill the @Inject fields; this must run before mTracker,
        // mNavigator or getPresenter() are used.
        getFragmentComponent().inject(this);
    }
}
