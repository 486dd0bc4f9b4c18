/*
 * Shows an onboarding slideshow: a ViewPager filled with the images in AppConfig.GUIDE_IMAGES, a
 * circle indicator, and left and right arrow buttons. Every page change, whether from a swipe or
 * an arrow, runs setArrowsVisibility to show or hide the arrows, logo, skip and continue buttons
 * for the current position. Both the skip and continue buttons hand control to the presenter's
 * continueInitializationProcess.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.config.AppConfig;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.presenter.GuidePresenter;
import com.pelvezo.hccn.capp.ui.adapter.GuidePagerAdapter;
import com.pelvezo.hccn.capp.ui.interfaces.IGuideView;

import me.relex.circleindicator.CircleIndicator;

public class GuideFragment extends BaseLoginErrorFragment<GuidePresenter> implements IGuideView {

    @BindView(R.id.pager)
    ViewPager vPager;
    @BindView(R.id.img_btn_slideshow_left_arrow)
    ImageButton vImageButtonLeftArrow;
    @BindView(R.id.img_btn_slideshow_right_arrow)
    ImageButton vImageButtonRightArrow;
    @BindView(R.id.pager_indicator)
    CircleIndicator vIndicator;
    @BindView(R.id.btn_continue)
    Button vButtonContinue;
    @BindView(R.id.btn_skip_to_registration)
    Button vButtonSkipToRegistration;
    @BindView(R.id.img_logo)
    ImageView vImageLogo;

    private GuidePagerAdapter mPagerAdapter;

    public static GuideFragment newInstance() {
        GuideFragment fragment = new GuideFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // initFragment reads vPager and vIndicator, so it runs only after super.onCreateView has
        // produced the view.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        initFragment();

        return v;
    }

    private void initFragment() {
        mPagerAdapter = new GuidePagerAdapter(getContext(), AppConfig.GUIDE_IMAGES);

        vPager.setAdapter(mPagerAdapter);
        vIndicator.setViewPager(vPager);

        // Called directly so the controls match page 0 as soon as the pager is set up, without
        // waiting for a page change.
        setArrowsVisibility();
    }

    /**
     * Steps back one page unless already on the first. The visibility update also runs from the
     * page-change binding, so it may run twice for one tap.
     */
    @OnClick(R.id.img_btn_slideshow_left_arrow)
    public void scrollToTheLeft() {
        if (vPager.getCurrentItem() > 0) {
            vPager.setCurrentItem(vPager.getCurrentItem() - 1);
        }

        setArrowsVisibility();
    }

    @OnClick(R.id.img_btn_slideshow_right_arrow)
    public void scrollToTheRight() {
        if (vPager.getCurrentItem() <= mPagerAdapter.getCount()) {
            vPager.setCurrentItem(vPager.getCurrentItem() + 1);
        }

        setArrowsVisibility();
    }

    /**
     * Resets every control to its middle-page state, then adjusts the ends. With three pages, page
     * 0 hides only the left arrow; page 2 hides the right arrow, skip button and logo and shows
     * continue; page 1 keeps the reset state. With a single page, item 0 matches the first branch,
     * so continue stays hidden.
     */
    @OnPageChange(R.id.pager)
    public void setArrowsVisibility() {

        vImageButtonLeftArrow.setVisibility(View.VISIBLE);
        vImageButtonRightArrow.setVisibility(View.VISIBLE);
        vButtonSkipToRegistration.setVisibility(View.VISIBLE);
        vButtonContinue.setVisibility(View.GONE);
        vImageLogo.setVisibility(View.VISIBLE);

        if (vPager.getCurrentItem() == 0) {
            vImageButtonLeftArrow.setVisibility(View.GONE);

        } else if (vPager.getCurrentItem() == mPagerAdapter.getCount() - 1) {
            vImageButtonRightArrow.setVisibility(View.GONE);
            vButtonSkipToRegistration.setVisibility(View.GONE);
            vButtonContinue.setVisibility(View.VISIBLE);
            vImageLogo.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_skip_to_registration)
    public void skipToContinueScreen() {
        // Clickable is turned off before the presenter call, so repeated taps on this button do
        // not start the step again.
        vButtonSkipToRegistration.setClickable(false);
        getPresenter().continueInitializationProcess();
    }

    @OnClick(R.id.btn_continue)
    public void onContinue() {
        vButtonContinue.setClickable(false);
        getPresenter().continueInitializationProcess();
    }

    /**
     * The message is ignored; only the inherited mProgress view is toggled.
     */
    @Override
    public void showProgress(String message) {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress(String message) {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message, AppException e) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    /**
     * Asks the fragment component to fill the presenter, shared-pref manager and navigator, as
     * GuideFragment_MembersInjector does.
     */
    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }
}
