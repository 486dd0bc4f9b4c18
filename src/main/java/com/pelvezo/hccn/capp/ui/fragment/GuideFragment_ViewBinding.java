/*
 * Extends the base fragment binding with the slideshow views of GuideFragment. The constructor
 * first lets the superclass bind its own views, then binds the pager, arrows, indicator, buttons
 * and logo. It attaches a page-change listener and four debounced click listeners that forward to
 * the fragment. unbind reverses this after the superclass has cleared its part, removing each
 * listener it added.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

import me.relex.circleindicator.CircleIndicator;

public class GuideFragment_ViewBinding<T extends GuideFragment> extends BaseLoginErrorFragment_ViewBinding<T> {
  private View pagerView;

  /**
   * Stored so unbind can remove exactly this listener; the pager uses add and remove rather than a
   * single setter, so any other page listeners are left alone.
   */
  private ViewPager.OnPageChangeListener pagerPageChangeListener;

  private View leftArrowView;

  private View rightArrowView;

  private View continueView;

  private View skipToRegistrationView;

  @UiThread
  public GuideFragment_ViewBinding(final T target, View source) {
    // The superclass binds first, so its fields are ready before the fragment-specific ones here.
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.pager, "field 'vPager' and method 'setArrowsVisibility'");
    target.vPager = Utils.castView(view, R.id.pager, "field 'vPager'", ViewPager.class);
    pagerView = view;
    // Only onPageSelected acts: each page change, from a swipe or from setCurrentItem, reruns
    // setArrowsVisibility, while scroll progress and state callbacks are ignored.
    pagerPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int p0, float p1, int p2) {

      }

      @Override
      public void onPageSelected(int p0) {
        target.setArrowsVisibility();
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pagerPageChangeListener);
    // Arrow taps go through debounced listeners to scrollToTheLeft and scrollToTheRight, which
    // change pages and therefore also trigger the pager listener above.
    view = Utils.findRequiredView(source, R.id.img_btn_slideshow_left_arrow, "field 'vImageButtonLeftArrow' and method 'scrollToTheLeft'");
    target.vImageButtonLeftArrow = Utils.castView(view, R.id.img_btn_slideshow_left_arrow, "field 'vImageButtonLeftArrow'", ImageButton.class);
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollToTheLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_slideshow_right_arrow, "field 'vImageButtonRightArrow' and method 'scrollToTheRight'");
    target.vImageButtonRightArrow = Utils.castView(view, R.id.img_btn_slideshow_right_arrow, "field 'vImageButtonRightArrow'", ImageButton.class);
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollToTheRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.pager_indicator, "field 'vIndicator'");
    target.vIndicator = Utils.castView(view, R.id.pager_indicator, "field 'vIndicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'vButtonContinue' and method 'onContinue'");
    target.vButtonContinue = Utils.castView(view, R.id.btn_continue, "field 'vButtonContinue'", Button.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip_to_registration, "field 'vButtonSkipToRegistration' and method 'skipToContinueScreen'");
    target.vButtonSkipToRegistration = Utils.castView(view, R.id.btn_skip_to_registration, "field 'vButtonSkipToRegistration'", Button.class);
    skipToRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipToContinueScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_logo, "field 'vImageLogo'");
    target.vImageLogo = Utils.castView(view, R.id.img_logo, "field 'vImageLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Holds target in a local before super.unbind so this method can still clear its own fields
    // through it afterwards.
    T target = this.target;

    super.unbind();
    // Fields are nulled after super.unbind. The pager listener is then removed using the stored
    // instance and pager view, and both references are dropped.
    target.vPager = null;
    target.vImageButtonLeftArrow = null;
    target.vImageButtonRightArrow = null;
    target.vIndicator = null;
    target.vButtonContinue = null;
    target.vButtonSkipToRegistration = null;
    target.vImageLogo = null;

    ((ViewPager) pagerView).removeOnPageChangeListener(pagerPageChangeListener);
    pagerPageChangeListener = null;
    pagerView = null;
    // Click listeners are cleared before the views are released, so the views stop calling into
    // the fragment.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    skipToRegistrationView.setOnClickListener(null);
    skipToRegistrationView = null;
  }
}
