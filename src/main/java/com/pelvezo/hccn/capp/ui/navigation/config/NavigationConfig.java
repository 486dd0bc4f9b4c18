/*
 * Defines the app's navigation constants: string tags that name screens, three toolbar style
 * presets, and four tab definitions built from those presets. Each tab pairs a fragment class with
 * an icon, a title, a toolbar preset and a fragment tag, and CONFIG_TABS lists the tabs in display
 * order. The tab tags equal the TAG_HOME_PAGE, TAG_PERSONAL_INFO, TAG_CONTACT_INFO and
 * TAG_SETTINGS strings by value, but they are written as separate literals, so changing only one
 * side makes them differ.
 */
package com.pelvezo.hccn.capp.ui.navigation.config;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.fragment.ContactInfoFragment;
import com.pelvezo.hccn.capp.ui.fragment.HomePageFragment;
import com.pelvezo.hccn.capp.ui.fragment.PersonalInfoFragment;
import com.pelvezo.hccn.capp.ui.fragment.SettingsFragment;

import java.util.Arrays;
import java.util.List;

public class NavigationConfig {


    public static final String TAG_CARD_ID = "CARD_ID";

    public static final String TAG_REGISTRATION_SMS = "REGISTRATION_SMS";

    public static final String TAG_REGISTRATION_TERMS = "REGISTRATION_TERMS";

    public static final String TAG_SPLASH_SCREEN = "SPLASH_SCREEN";

    public static final String TAG_APP_STILL_RUNNING_SCREEN = "APP_STILL_RUNNING_SCREEN";

    public static final String TAG_GUIDE = "GUIDE";

    /**
     * The value is TAB_MANAGER, not TAB_HOLDER, so lookups must use this constant rather than a
     * literal built from the name.
     */
    public static final String TAG_TAB_HOLDER = "TAB_MANAGER";

    /**
     * Arguments are, in order: tint color, background, inbox-count background color, inbox-count
     * text color, title shown, greeting title. The presets must stay above the tab constants,
     * because static fields initialize in source order and a tab declared earlier would capture
     * null here.
     */
    public static final TabItemConfig.ToolbarConfig TOOLBAR_SIMPLE = new TabItemConfig.ToolbarConfig(R.color.black, R.color.white, R.color.red, R.color.white, true, false);

    public static final TabItemConfig.ToolbarConfig TOOLBAR_GREETING = new TabItemConfig.ToolbarConfig(R.color.black, R.color.white, R.color.red, R.color.white, true, true);

    /**
     * Swaps the badge colors of the other two presets (white badge, red text), uses a transparent
     * background and hides the title.
     */
    public static final TabItemConfig.ToolbarConfig TOOLBAR_TRANSPARENT_NO_TITLE = new TabItemConfig.ToolbarConfig(R.color.white, android.R.color.transparent, R.color.white, R.color.red, false, false);

    public static final String TAG_CONTRACT_CONFIRMATION = "CONTRACT_CONFIRMATION";

    public static final String TAG_PIN_CHANGE_ENTRY = "PIN_CHANGE_ENTRY";

    public static final String TAG_PIN_CHANGE_CREATION = "PIN_CHANGE_CREATION";

    public static final String TAG_PIN_CHANGE_CONFIRMATION = "PIN_CHANGE_CONFIRMATION";

    public static final String TAG_PIN_CREATION = "PIN_CREATION";

    public static final String TAG_PIN_CONFIRMATION = "PIN_CONFIRMATION";

    public static final String TAG_PIN_CHECK = "PIN_CHECK";

    public static final String TAG_PIN_SETTING = "PIN_SETTING";

    public static final TabItemConfig TAB_HOME_PAGE = new TabItemConfig(HomePageFragment.class,
            R.drawable.ic_tab_home,
            R.string.tab_homepage,
            TOOLBAR_GREETING,
            "HOME_PAGE");

    public static final TabItemConfig TAB_PERSONAL_INFO = new TabItemConfig(PersonalInfoFragment.class,
            R.drawable.ic_tab_personal_info,
            R.string.tab_personal_info,
            TOOLBAR_TRANSPARENT_NO_TITLE,
            "PERSONAL_INFO");

    public static final TabItemConfig TAB_CONTACT_INFO = new TabItemConfig(ContactInfoFragment.class,
            R.drawable.ic_tab_contact_info,
            R.string.tab_contact_info,
            TOOLBAR_SIMPLE,
            "CONTACT_INFO");

    public static final TabItemConfig TAB_SETTINGS = new TabItemConfig(SettingsFragment.class,
            R.drawable.ic_tab_settings,
            R.string.tab_settings,
            TOOLBAR_SIMPLE,
            "SETTINGS");

    public static final String TAG_INBOX_DETAIL = "INBOX_DETAIL";

    public static final String TAG_INBOX_LIST = "INBOX_LIST";

    public static final String TAG_CONTACT_INFO = "CONTACT_INFO";

    public static final String TAG_PERSONAL_INFO = "PERSONAL_INFO";

    public static final String TAG_SETTINGS = "SETTINGS";

    public static final String TAG_HOME_PAGE = "HOME_PAGE";

    public static final String TAG_INSTANT_LIMIT_DETAIL = "TAG_INSTANT_LIMIT_DETAIL";

    public static final String TAG_INSTANT_LIMIT_INCREASE = "TAG_INSTANT_LIMIT_INCREASE";

    public static final String TAG_CONTRACT_DETAIL = "CONTRACT_DETAIL";

    public static final String TAG_PAYMENT_HISTORY = "PAYMENT_HISTORY";


    /**
     * Arrays.asList returns a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException. The list order is the tab order.
     */
    public static final List<TabItemConfig> CONFIG_TABS = Arrays.asList(
            TAB_HOME_PAGE, TAB_PERSONAL_INFO, TAB_CONTACT_INFO, TAB_SETTINGS);

}
