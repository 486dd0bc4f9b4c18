/*
 * Holds the settings of one navigation tab, and in the nested ToolbarConfig the look of the
 * toolbar while that tab is shown. Both classes take every value in the constructor and expose it
 * through getters, with no setters, so instances can be shared as constants, as NavigationConfig
 * does.
 */
package com.pelvezo.hccn.capp.ui.navigation.config;

import com.pelvezo.hccn.capp.ui.common.fragment.BaseFragment;

public class TabItemConfig {

    private Class<? extends BaseFragment> mTabFragment;
    private int mIconRes;
    private int mTitleRes;
    private ToolbarConfig mToolbarConfig;
    private String mFragmentTag;

    /**
     * Package-private, so tabs can only be created by classes in this package. Values are stored
     * without checks, so a null fragment class or tag is kept as is.
     */
    TabItemConfig(Class<? extends BaseFragment> tabFragment, int iconRes, int titleRes, ToolbarConfig toolbarConfig, String fragmentTag) {
        mTabFragment = tabFragment;
        mIconRes = iconRes;
        mTitleRes = titleRes;
        mToolbarConfig = toolbarConfig;
        mFragmentTag = fragmentTag;
    }


    public Class<? extends BaseFragment> getTabFragmentClass() {
        return mTabFragment;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    public ToolbarConfig getToolbarConfig() {
        return mToolbarConfig;
    }

    public String getFragmentTag() {
        return mFragmentTag;
    }

    public static class ToolbarConfig {
        private int mTintColorRes;
        private int mBgDrawableRes;
        private int mInboxCountBgColorRes;
        private int mInboxCountTextColorRes;
        private boolean mIsTitleShown;
        private boolean mHasGreetingTitle;

        /**
         * Resource ids are stored as plain ints without checks. hasGreetingTitle is kept separate
         * from isTitleShown, so both flags can be true at once, as in the greeting preset.
         */
        public ToolbarConfig(int tintColorRes, int bgDrawableRes,
                             int inboxCountBgColorRes, int inboxCountTextColorRes,
                             boolean isTitleShown, boolean hasGreetingTitle) {
            mTintColorRes = tintColorRes;
            mBgDrawableRes = bgDrawableRes;
            mInboxCountBgColorRes = inboxCountBgColorRes;
            mInboxCountTextColorRes = inboxCountTextColorRes;
            mIsTitleShown = isTitleShown;
            mHasGreetingTitle = hasGreetingTitle;
        }

        public int getTintColorRes() {
            return mTintColorRes;
        }

        public int getBgDrawableRes() {
            return mBgDrawableRes;
        }

        public boolean isTitleShown() {
            return mIsTitleShown;
        }

        public int getInboxCountBgColorRes() {
            return mInboxCountBgColorRes;
        }

        public int getInboxCountTextColorRes() {
            return mInboxCountTextColorRes;
        }

        public boolean hasGreetingTitle() {
            return mHasGreetingTitle;
        }
    }
}
