/*
 * Hosts the app's tabbed screen: a toolbar with inbox and call buttons, a row of tab buttons built
 * from NavigationConfig.CONFIG_TABS, and a child container that holds the selected tab's fragment.
 * The selected tab is tracked as its index in that list and saved across recreation. showTab finds
 * the index, restyles the buttons and toolbar when resumed (or defers this to onResume through a
 * flag), and replaces the child fragment. Toolbar colors and title come from the selected tab's
 * ToolbarConfig, with an hour-of-day greeting. The presenter supplies the customer name, the
 * unread count and the support phone number.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.presenter.TabHolderPresenter;
import com.pelvezo.hccn.capp.ui.common.activity.BaseActivity;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CallMessageDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.interfaces.ITabHolderView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.ui.navigation.config.NavigationConfig;
import com.pelvezo.hccn.capp.ui.navigation.config.TabItemConfig;
import com.pelvezo.hccn.capp.util.Log;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class TabHolderFragment extends BaseMvpFragment<TabHolderPresenter> implements
        ITabHolderView, OnDialogButtonClickListener {

    /**
     * The id under which the call-support dialog is shown.
     */
    private static final int ID_DIALOG_CALL = 1;

    private static final String KEY_SELECTED_TAB_INDEX = "SELECTED_TAB_INDEX";

    private static final String KEY_BUTTON_UPDATE_FLAG = "BUTTON_UPDATE_FLAG";

    /**
     * -1 means no entry of CONFIG_TABS is selected. While it holds, updateToolbar does nothing and
     * no tab button is highlighted.
     */
    private static final int NO_SELECTION = -1;

    /**
     * An index into NavigationConfig.CONFIG_TABS, or NO_SELECTION.
     */
    private int mSelectedTabIndex;

    /**
     * Set when showTab runs while the fragment is not resumed, so the next onResume rebuilds the
     * tab buttons once.
     */
    private boolean mUpdateViewsOnResume;

    @Inject
    Navigator mNavigator;

    @BindView(R.id.button_layout)
    LinearLayout vTabButtonLayout;

    @BindView(R.id.toolbar)
    Toolbar vToolbar;

    @BindView(R.id.img_inbox)
    ImageView vInboxBtn;

    @BindView(R.id.txt_inbox_count)
    TextView vInboxCount;

    @BindView(R.id.toolbar_title)
    TextView vToolbarTitle;

    @BindView(R.id.img_call)
    ImageView vCallBtn;

    public TabHolderFragment() {
    }

    public static TabHolderFragment newInstance() {
        TabHolderFragment instance = new TabHolderFragment();
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_manager;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @OnClick(R.id.btn_inbox)
    public void showInboxList() {
        mNavigator.showInbox();
    }

    @OnClick(R.id.btn_call)
    public void showCallSupport() {
        // The presenter's phone number is shown in the dialog and read again when onDialogBtnClick
        // dials.
        CallMessageDialog dialog = CallMessageDialog.newInstance(null, null,
                R.drawable.ic_call, null, getPresenter().getCustomerServicePhoneNr(),
                getString(R.string.general_message_dialog_cancel),
                getString(R.string.general_message_dialog_call));

        showDialog(dialog, ID_DIALOG_CALL);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation no tab is selected until showTab is called.
        if (savedInstanceState != null) {
            mSelectedTabIndex = savedInstanceState.getInt(KEY_SELECTED_TAB_INDEX);
            mUpdateViewsOnResume = savedInstanceState.getBoolean(KEY_BUTTON_UPDATE_FLAG);
        } else {
            mSelectedTabIndex = NO_SELECTION;
            mUpdateViewsOnResume = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_TAB_INDEX, mSelectedTabIndex);
        outState.putBoolean(KEY_BUTTON_UPDATE_FLAG, mUpdateViewsOnResume);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is refreshed on every resume, which also requests the unread count again.
        // The buttons are rebuilt only when a showTab call was deferred.
        updateToolbar();
        if (mUpdateViewsOnResume) {
            updateTabButtons();
            mUpdateViewsOnResume = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Buttons are built even before any tab is selected; with NO_SELECTION, all of them use
        // the inactive color.
        updateTabButtons();

        BaseActivity activity = (BaseActivity) getActivity();
        // The cast throws ClassCastException if the host is not a BaseActivity. The action bar
        // title is hidden because vToolbarTitle shows the title.
        activity.setSupportActionBar(vToolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    /**
     * Tabs are matched with equals against CONFIG_TABS, and the first match wins.
     */
    public void showTab(TabItemConfig tab) {
        final List<TabItemConfig> config = NavigationConfig.CONFIG_TABS;

        int tabIndex = NO_SELECTION;
        for (int i = 0; i < config.size(); i++) {
            if (config.get(i).equals(tab)) {
                tabIndex = i;
                break;
            }
        }

        mSelectedTabIndex = tabIndex;

        // An unknown tab is only logged. The index stays NO_SELECTION, so the toolbar is not
        // restyled, but the tab's fragment is still swapped in below.
        if (tabIndex == NO_SELECTION) {
            Log.wtf("Could not find tab in configuration. Please check if NavigationConfig is OK");
        }

        // Views are touched only while the fragment is resumed. Otherwise the flag defers the
        // buttons, and onResume refreshes the toolbar in any case.
        if (isResumed()) {
            updateTabButtons();
            updateToolbar();
        } else {
            mUpdateViewsOnResume = true;
        }

        Fragment tabFragment = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor. Any failure is logged
            // and leaves the current child fragment in place.
            tabFragment = tab.getTabFragmentClass().newInstance();
        } catch (Exception ex) {
            Log.e("Could not instantiate tab Fragment", ex);
        }

        if (tabFragment != null) {
            final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // The tag given to replace lets the child fragment be found later by
            // tab.getFragmentTag(). commit schedules the transaction rather than running it
            // immediately.
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(R.id.tab_container, tabFragment, tab.getFragmentTag())
                    .commit();
        }
    }

    private void updateToolbar() {
        if (mSelectedTabIndex != NO_SELECTION) {

            final List<TabItemConfig> config = NavigationConfig.CONFIG_TABS;
            // mSelectedTabIndex is never NO_SELECTION here and must be a valid index into
            // CONFIG_TABS, such as one found by showTab.
            final TabItemConfig tabConfig = config.get(mSelectedTabIndex);

            final TabItemConfig.ToolbarConfig toolbarConfig = tabConfig.getToolbarConfig();

            final int tintColor = ContextCompat.getColor(getContext(),
                    toolbarConfig.getTintColorRes());

            final int inboxTextColor = ContextCompat.getColor(getContext(),
                    toolbarConfig.getInboxCountTextColorRes());

            final int inboxBgColor = ContextCompat.getColor(getContext(),
                    toolbarConfig.getInboxCountBgColorRes());

            vInboxBtn.setColorFilter(tintColor);
            vCallBtn.setColorFilter(tintColor);
            vInboxCount.setTextColor(inboxTextColor);
            // MULTIPLY tints the badge's background drawable with the configured color.
            vInboxCount.getBackground()
                    .setColorFilter(inboxBgColor, PorterDuff.Mode.MULTIPLY);

            if (toolbarConfig.isTitleShown()) {
                vToolbarTitle.setTextColor(tintColor);
                vToolbarTitle.setVisibility(View.VISIBLE);

                // A greeting title replaces the tab's fixed title resource.
                if (toolbarConfig.hasGreetingTitle()) {
                    vToolbarTitle.setText(createGreeting(getPresenter().getCustomerName()));
                } else {
                    vToolbarTitle.setText(tabConfig.getTitleRes());
                }
            } else {
                vToolbarTitle.setVisibility(View.GONE);
            }

            // This only asks the presenter for the count; showUnreadMessagesCount is the view
            // method that displays a count.
            getPresenter().getUnreadMessagesCount();
        }
    }

    private String createGreeting(String name) {
        Calendar rightNow = Calendar.getInstance();
        int currentHour = rightNow.get(Calendar.HOUR_OF_DAY);
        String greeting;

        // Hour ranges exclude their end: 0–7, 8–10, 11–12, 13–18, and 19–23 for the evening. For
        // example, 10:59 gives the later morning greeting and 11:00 the earlier afternoon one.
        if (currentHour >= 0 && currentHour < 8) {
            greeting = getString(R.string.home_page_greeting_good_morning_earlier);
        } else if (currentHour >= 8 && currentHour < 11) {
            greeting = getString(R.string.home_page_greeting_good_morning_later);
        } else if (currentHour >= 11 && currentHour < 13) {
            greeting = getString(R.string.home_page_greeting_good_afternoon_earlier);
        } else if (currentHour >= 13 && currentHour < 19) {
            greeting = getString(R.string.home_page_greeting_good_afternoon_later);
        } else {
            greeting = getString(R.string.home_page_greeting_good_evening);
        }

        // A null name selects the nameless format, which contains only the greeting.
        return (name != null) ? getResources().getString(R.string.home_page_greeting, greeting, name)
                : getResources().getString(R.string.home_page_greeting_nameless, greeting);
    }

    private void updateTabButtons() {
        // Buttons are rebuilt from scratch each time, so the highlight always matches
        // mSelectedTabIndex.
        vTabButtonLayout.removeAllViews();
        final LayoutInflater li = LayoutInflater.from(getContext());

        final List<TabItemConfig> config = NavigationConfig.CONFIG_TABS;
        for (int i = 0; i < config.size(); i++) {
            final View v = createTabButtonView(li, config.get(i), i == mSelectedTabIndex);
            vTabButtonLayout.addView(v);
        }
    }

    private View createTabButtonView(LayoutInflater li, final TabItemConfig config,
                                     boolean isSelected) {
        final View v = li.inflate(R.layout.layout_tab_button, null);
        final TextView title = (TextView) v.findViewById(R.id.txt_tab_name);
        final ImageView icon = (ImageView) v.findViewById(R.id.img_tab_icon);

        title.setText(config.getTitleRes());

        final int accentColor;
        if (isSelected) {
            accentColor = ContextCompat.getColor(getContext(), R.color.tab_active);
        } else {
            accentColor = ContextCompat.getColor(getContext(), R.color.tab_inactive);
        }

        title.setTextColor(accentColor);

        icon.setImageResource(config.getIconRes());
        icon.setColorFilter(accentColor);

        // A width of 0 with weight 1 gives each tab button an equal share of the row.
        final LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        v.setLayoutParams(layoutParams);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks go through the navigator rather than calling showTab directly.
                mNavigator.showTab(config);
            }
        });

        return v;
    }

    @Override
    public void onDialogBtnClick(Integer dialogId, int whichButton) {
        // Only button 2 acts. ACTION_DIAL opens the dialer with the number filled in, without
        // placing the call.
        if (whichButton == 2) {
            startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + getPresenter().getCustomerServicePhoneNr())));
        }
    }

    @Override
    public void showUnreadMessagesCount(Integer count) {
        // Zero hides the badge; any other value is shown as its decimal text.
        if (count == 0) {
            vInboxCount.setVisibility(View.GONE);
        } else {
            vInboxCount.setVisibility(View.VISIBLE);
            vInboxCount.setText(count.toString());
        }
    }
}
