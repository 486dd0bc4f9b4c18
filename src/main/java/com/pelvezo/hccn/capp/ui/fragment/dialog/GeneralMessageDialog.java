package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.common.fragment.dialog.BaseDialogFragment;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.util.Log;

/**
 * Message dialog with an optional icon and one or two buttons. Clicks are reported through
 * OnDialogButtonClickListener to the parent fragment or activity, together with the optional
 * dialog id.
 */
public class GeneralMessageDialog extends BaseDialogFragment {

    /**
     * View Flipper: show only one button.
     */
    private final static int CHILD_ONE_BUTTON = 0;

    /**
     * View Flipper: show both buttons.
     */
    private final static int CHILD_TWO_BUTTONS = 1;

    public static final String KEY_MESSAGE = "MESSAGE";
    public static final String KEY_MESSAGE_SCALE_X = "MESSAGE_SCALE_X";
    public static final String KEY_FIRST_BUTTON_TEXT = "FIRST_BUTTON_TEXT";
    public static final String KEY_SECOND_BUTTON_TEXT = "SECOND_BUTTON_TEXT";
    public static final String KEY_DIALOG_ID = "DIALOG_ID";
    public static final String KEY_ICON = "ICON";
    public static final String KEY_CANCELABLE = "CANCELABLE";

    /**
     * Passed as whichButton. The first button gives CLOSE and the second gives ACTION. A cancel on
     * a cancelable dialog gives ANDROID_BACK.
     */
    public static final int RESULT_CLOSE = 1;
    public static final int RESULT_ACTION = 2;
    public static final int RESULT_ANDROID_BACK = 100;

    @BindView(R.id.layout_container)
    protected ViewGroup vContainer;

    /**
     * Content element - message.
     */
    @Nullable
    @BindView(R.id.txt_message)
    protected TextView vMessageView;

    /**
     * Content element - icon.
     */
    @Nullable
    @BindView(R.id.img_icon)
    protected ImageView vIcon;

    /**
     * Text button: Ok.
     */
    @Nullable
    @BindView(R.id.btn_ok)
    protected TextView vBtnOk;

    /**
     * Text button: Close.
     */
    @Nullable
    @BindView(R.id.btn_close)
    protected TextView vBtnClose;

    /**
     * Text button: Action.
     */
    @Nullable
    @BindView(R.id.btn_action)
    protected TextView vBtnAction;

    /**
     * View Flipper for buttons.
     */
    @Nullable
    @BindView(R.id.flipper_buttons)
    protected ViewFlipper vButtonsFlipper;

    protected String mMessage;

    protected Float mMessageScaleX;

    protected String mFirstButtonText;

    protected String mSecondButtonText;

    protected Integer mDialogId;

    protected OnDialogButtonClickListener mDialogButtonClickListener;

    protected Integer mIconRes;

    /**
     * Never read from the arguments in this class; only subclasses set it. For dialogs built by
     * these factories, outside touches do not cancel and onCancel reports nothing.
     */
    protected boolean mIsCancelable;

    /**
     * Factory method to create dialog with one button only (localized OK).
     *
     * @param dialogId Optional - meaningful dialog id.
     * @param iconRes  (nullable) Icon resource id.
     * @param message  Message.
     * @return Dialog.
     */
    public static GeneralMessageDialog newInstance(Integer dialogId, Integer iconRes, String
            message) {
        String buttonText = App.getInstance().getApplicationContext().getResources().getString
                (R.string.general_message_dialog_ok);
        return newInstance(dialogId, iconRes, message, buttonText, null, null);
    }

    /**
     * Factory method to create dialog with one button only.
     *
     * @param dialogId       Optional - meaningful dialog id.
     * @param iconRes        (nullable) Icon resource id.
     * @param message        Message.
     * @param firstButtonTxt Button text.
     * @return Dialog.
     */
    public static GeneralMessageDialog newInstance(Integer dialogId, Integer iconRes, String
            message, String firstButtonTxt) {
        App.getInstance().getApplicationContext().getResources();
        return newInstance(dialogId, iconRes, message, firstButtonTxt, null, null);
    }
    
    /**
     * Factory method to create dialog with one button only (localized OK).
     *
     * @param iconRes  (nullable) Icon resource id.
     * @param message  Message.
     * @return Dialog.
     */
    public static GeneralMessageDialog newInstance(Integer iconRes, String message) {
        String buttonText = App.getInstance().getApplicationContext().getResources().getString
                (R.string.general_message_dialog_ok);
        return newInstance(iconRes, message, buttonText);
    }

    /**
     * Factory method to create dialog with one button only.
     * @param iconRes        (nullable) Icon resource id.
     * @param message        Message.
     * @param firstBtnText Button text.
     * @return Dialog.
     */
    public static GeneralMessageDialog newInstance(Integer iconRes, String message,
                                                   String firstBtnText) {
        return newInstance(null, iconRes, message, firstBtnText, null, null);
    }

    /**
     * Factory method to create dialog with one button and horizontally scaled message.
     *
     * @param dialogId      Optional - meaningful dialog id.
     * @param iconRes       (nullable) Icon resource id.
     * @param message       Message.
     * @param firstBtnText  Button text.
     * @param messageScaleX (nullable) if set, will scale message horizontally
     * @return Dialog.
     */
    public static GeneralMessageDialog newInstance(Integer dialogId, Integer iconRes, String
            message,
                                                   String firstBtnText, Float messageScaleX) {
        return newInstance(dialogId, iconRes, message, firstBtnText, null, messageScaleX);
    }

    /**
     * Factory method to create dialog with two buttons.
     *
     * @param dialogId        Optional - meaningful dialog id.
     * @param iconRes         (nullable) Icon resource id.
     * @param message         Message.
     * @param firstBtnText    First Button text.
     * @param secondBtnText   Second Button text - if null or empty, only one button will be displayed.
     * @param messageScaleX (nullable) if set, will scale message horizontally
     * @return Dialog.
     */
    public static GeneralMessageDialog newInstance(Integer dialogId, Integer iconRes, String
            message,
                                                   String firstBtnText, String secondBtnText,
                                                   Float messageScaleX) {
        GeneralMessageDialog fragment = new GeneralMessageDialog();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_FIRST_BUTTON_TEXT, firstBtnText);

        // Stored only when given, so onCreate can tell absence from 0 and the listener receives
        // null.
        if (dialogId != null) {
            args.putInt(KEY_DIALOG_ID, dialogId);
        }

        // Null or empty text is left out, so mSecondButtonText stays null and the one-button
        // layout is used; "" never reaches updateButtonsState.
        if (!TextUtils.isEmpty(secondBtnText)) {
            args.putString(KEY_SECOND_BUTTON_TEXT, secondBtnText);
        }

        if (iconRes != null) {
            args.putInt(KEY_ICON, iconRes);
        }

        // Stored only when given; otherwise the message keeps its default scale.
        if (messageScaleX != null) {
            args.putFloat(KEY_MESSAGE_SCALE_X, messageScaleX);
        }

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Factory method to create dialog with two buttons.
     *
     * @param dialogId        Optional - meaningful dialog id.
     * @param iconRes         (nullable) Icon resource id.
     * @param message         Message.
     * @param firstBtnText    First Button text.
     * @param secondBtnText   Second Button text - if null or empty, only one button will be displayed.
     * @return Dialog.
     */
    public static GeneralMessageDialog newInstance(Integer dialogId, Integer iconRes, String
            message,
                                                   String firstBtnText, String secondBtnText) {
        return newInstance(dialogId, iconRes, message, firstBtnText, secondBtnText, null);
    }

    /**
     * Get layout id.
     *
     * @return Layout res.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_general_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied in onCreate, before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, 0);

        // The parent fragment wins over the activity. With neither, buttons only dismiss and no
        // result is delivered.
        if (getParentFragment() instanceof OnDialogButtonClickListener) {
            mDialogButtonClickListener = (OnDialogButtonClickListener) getParentFragment();
        } else if (getActivity() instanceof OnDialogButtonClickListener) {
            mDialogButtonClickListener = (OnDialogButtonClickListener) getActivity();
        } else {
            Log.w("Caller should implement " + OnDialogButtonClickListener.class.getSimpleName());
        }

        if (getArguments() != null) {
            mMessage = getArguments().getString(KEY_MESSAGE);
            mFirstButtonText = getArguments().getString(KEY_FIRST_BUTTON_TEXT);
            mSecondButtonText = getArguments().getString(KEY_SECOND_BUTTON_TEXT);

            // containsKey keeps these fields null when absent, instead of taking getInt's default
            // of 0.
            if (getArguments().containsKey(KEY_DIALOG_ID)) {
                mDialogId = getArguments().getInt(KEY_DIALOG_ID);
            }

            if (getArguments().containsKey(KEY_ICON)) {
                mIconRes = getArguments().getInt(KEY_ICON);
            }

            if (getArguments().containsKey(KEY_MESSAGE_SCALE_X)) {
                mMessageScaleX = getArguments().getFloat(KEY_MESSAGE_SCALE_X);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Relies on mIsCancelable already being set; subclasses read it in onCreate after calling
        // super.
        dialog.setCanceledOnTouchOutside(mIsCancelable);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a resource, the icon keeps the visibility given in the layout.
        if (mIconRes != null) {
            vIcon.setVisibility(View.VISIBLE);
            vIcon.setImageResource(mIconRes);
        }
        if (vMessageView != null) {
            // A null message hides the view; an empty string still shows it.
            if (mMessage == null) {
                vMessageView.setVisibility(View.GONE);
            } else {
                vMessageView.setText(mMessage);

                if (mMessageScaleX != null) {
                    vMessageView.setScaleX(mMessageScaleX);
                }
            }
        }

        updateButtonsState();
    }

    /**
     * Updates visibility of buttons and their text.
     */
    protected void updateButtonsState() {

        int layoutFlip = CHILD_ONE_BUTTON;

        // Only null selects one button, with the text on btn_ok. Otherwise the two texts go to
        // btn_close and btn_action.
        if (mSecondButtonText == null) {
            vBtnOk.setText(mFirstButtonText);
        } else {
            layoutFlip = CHILD_TWO_BUTTONS;

            vBtnClose.setText(mFirstButtonText);
            vBtnAction.setText(mSecondButtonText);
        }

        //views without field "vButtonsFlipper" do not need anything to do here
        if (vButtonsFlipper != null) {
            // The index must match the child order in the flipper: 0 for a single button, 1 for
            // two buttons.
            vButtonsFlipper.setDisplayedChild(layoutFlip);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeDialogWidth(vContainer);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Non-cancelable dialogs skip super.onCancel and send no RESULT_ANDROID_BACK.
        if (mIsCancelable) {
            super.onCancel(dialog);
            sendOnClickEvent(RESULT_ANDROID_BACK);
        }
    }

    @OnClick({R.id.btn_ok, R.id.btn_close})
    @Optional
    public void onCloseButtonClicked() {
        // Dismissed before the listener is notified. btn_ok and btn_close both report
        // RESULT_CLOSE.
        getDialog().dismiss();
        sendOnClickEvent(RESULT_CLOSE);
    }

    @OnClick(R.id.btn_action)
    @Optional
    public void onActionButtonClicked() {
        getDialog().dismiss();
        sendOnClickEvent(RESULT_ACTION);
    }

    /**
     * Sends event to {@link com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener}.
     *
     * @param whichButton The button that was clicked.
     */
    protected void sendOnClickEvent(int whichButton) {
        // Without a listener the event is dropped silently. The dialog id passed may be null.
        if (mDialogButtonClickListener != null) {
            mDialogButtonClickListener.onDialogBtnClick(mDialogId, whichButton);
        }
    }
}
