/*
 * Builds a non-cancelable two-button notice saying the account was used on another device, with
 * the time of that login highlighted in the message. newInstance places the icon, the button
 * labels and the login Date into the arguments, and onCreate restores them. createCustomView,
 * called by the base class, inflates the body and sets the message from createMessage.
 * createMessage formats the time through createTimeString and isYesterday.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import java.util.Calendar;
import java.util.Date;

public class LoggedOnAnotherDeviceDialog extends CustomLayoutDialog {

    private static final String KEY_LOGGED_TIME = "LOGGED_TIME";

    private Date mLoggedTime;

    public static LoggedOnAnotherDeviceDialog newInstance(Integer dialogId, Date loggedTime) {

        LoggedOnAnotherDeviceDialog fragment = new LoggedOnAnotherDeviceDialog();
        // Application resources are used because the fragment has no context of its own yet when
        // newInstance runs.
        Resources resources = App.getInstance().getApplicationContext().getResources();

        Bundle args = new Bundle();
        if (dialogId != null) {
            args.putInt("DIALOG_ID", dialogId);
        }
        args.putInt("ICON", R.drawable.ic_login_error);
        args.putSerializable(KEY_LOGGED_TIME, loggedTime);
        // Stored as false and read back in onCreate, so mIsCancelable ends up false for this
        // dialog.
        args.putBoolean("CANCELABLE", false);
        args.putString("FIRST_BUTTON_TEXT", resources.getString(R.string.reg_id_logged_elsewhere_btn_report));
        args.putString("SECOND_BUTTON_TEXT", resources.getString(R.string.reg_id_logged_elsewhere_btn_login));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mLoggedTime = (Date) getArguments().getSerializable(KEY_LOGGED_TIME);
            mIsCancelable = getArguments().getBoolean("CANCELABLE", false);
        }
    }

    @Override
    protected View createCustomView(LayoutInflater layoutInflater) {

        // vLayoutCustom is passed only so the root's layout params resolve against it; attaching
        // the view is left to the caller.
        final View messageView = layoutInflater.inflate(R.layout.dialog_logged_another_device,
                vLayoutCustom, false);

        ((TextView) messageView.findViewById(R.id.txt_message)).setText(createMessage(mLoggedTime));

        return messageView;
    }

    private SpannableString createMessage(Date date) {
        String messageStr = getResources().getString(R.string.reg_id_logged_elsewhere_message);
        String dateTimeStr = createTimeString(date);

        // The span bounds are found in the unformatted template: start is where %1$s sits, and end
        // adds the length of the text that replaces it. With the template "Last login %1$s." start
        // is 11, and for "Today 09:30" end is 22, which exactly covers the inserted time. This
        // holds only while %1$s is the first placeholder and no text before it changes length when
        // formatted.
        int start = messageStr.indexOf("%1$s");
        int end = start + dateTimeStr.length();

        SpannableString msgSpan = new SpannableString(String.format(messageStr, dateTimeStr));

        msgSpan.setSpan(new TextAppearanceSpan(getContext(), R.style.AppTheme_Text_Small_Red), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return msgSpan;
    }

    private String createTimeString(Date date) {
        String dateTimeStr;

        // date must be non-null, since getTime is called on it directly. Today and yesterday get a
        // localized label followed by an HH:mm time such as 14:05; older dates use
        // TextFormatUtils' default date format.
        if (DateUtils.isToday(date.getTime())) {
            dateTimeStr = App.getInstance().getString(R.string.inbox_date_today) + " " +
                    TextFormatUtils.formatDate(date, "HH:mm");
        } else if (isYesterday(date)) {
            dateTimeStr = App.getInstance().getString(R.string.inbox_date_yesterday) + " " +
                    TextFormatUtils.formatDate(date, "HH:mm");
        } else {
            dateTimeStr = TextFormatUtils.formatDate(date);
        }
        return dateTimeStr;
    }

    private boolean isYesterday(Date date) {
        // Yesterday is taken as now minus one calendar day and compared by year and day-of-year.
        // Across a year boundary, the last day of the previous year still matches.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);

        return yesterday.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == dateCalendar.get(Calendar.DAY_OF_YEAR);
    }
}
