/*
 * Fills a CCSmsDialog's injected fields from Dagger providers. The presenter and presenter manager
 * are set through the base dialog's injector, then the navigator and count-down timer are assigned
 * directly. Each provider is read once per injectMembers call, so every injection takes whatever
 * instance the provider returns at that moment.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import com.pelvezo.hccn.capp.model.common.SmsCountDownTimer;
import com.pelvezo.hccn.capp.presenter.CCSmsDialogPresenter;
import com.pelvezo.hccn.capp.presenter.PresenterManager;
import com.pelvezo.hccn.capp.ui.common.fragment.dialog.BaseMvpDialogFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CCSmsDialog_MembersInjector
    implements MembersInjector<CCSmsDialog> {
  private final Provider<CCSmsDialogPresenter> mPresenterProvider;

  private final Provider<PresenterManager> mPresenterManagerProvider;

  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<SmsCountDownTimer> mSmsCountDownTimerProvider;

  public CCSmsDialog_MembersInjector(
      Provider<CCSmsDialogPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<SmsCountDownTimer> mSmsCountDownTimerProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later on get().
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;  
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;  
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;  
    assert mSmsCountDownTimerProvider != null;
    this.mSmsCountDownTimerProvider = mSmsCountDownTimerProvider;
  }

  public static MembersInjector<CCSmsDialog> create(
      Provider<CCSmsDialogPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<SmsCountDownTimer> mSmsCountDownTimerProvider) {
    return new CCSmsDialog_MembersInjector(
        mPresenterProvider, mPresenterManagerProvider, mNavigatorProvider, mSmsCountDownTimerProvider);
  }

  @Override
  public void injectMembers(CCSmsDialog instance) {
    // A null target fails at once with an explicit message, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first, then the two declared on CCSmsDialog. Those are
    // package-visible, which is why they can be assigned directly from this package.
    BaseMvpDialogFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpDialogFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
    instance.mNavigator = mNavigatorProvider.get();
    instance.mSmsCountDownTimer = mSmsCountDownTimerProvider.get();
  }

  /**
   * Single-field helpers that read the provider once and assign the result, like the base injector
   * helpers that injectMembers calls.
   */
  public static void injectMNavigator(CCSmsDialog instance, Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }

  public static void injectMSmsCountDownTimer(CCSmsDialog instance, Provider<SmsCountDownTimer> mSmsCountDownTimerProvider) {
    instance.mSmsCountDownTimer = mSmsCountDownTimerProvider.get();
  }
}
