/*
 * Fills a CardIdFragment's injected fields from Dagger providers. It sets the presenter through
 * BaseMvpFragment_MembersInjector, then mNavigator and mSmsCountDownTimer directly. Every
 * injectMembers call asks each provider for a value again. The static helpers set one field each
 * in the same way.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.model.common.SmsCountDownTimer;
import com.pelvezo.hccn.capp.presenter.CardIdPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardIdFragment_MembersInjector implements MembersInjector<CardIdFragment> {
  private final Provider<CardIdPresenter> mPresenterProvider;

  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<SmsCountDownTimer> mSmsCountDownTimerProvider;

  public CardIdFragment_MembersInjector(
      Provider<CardIdPresenter> mPresenterProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<SmsCountDownTimer> mSmsCountDownTimerProvider) {
    // These checks run only when the JVM has assertions enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mSmsCountDownTimerProvider != null;
    this.mSmsCountDownTimerProvider = mSmsCountDownTimerProvider;
  }

  public static MembersInjector<CardIdFragment> create(
      Provider<CardIdPresenter> mPresenterProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<SmsCountDownTimer> mSmsCountDownTimerProvider) {
    return new CardIdFragment_MembersInjector(
        mPresenterProvider, mNavigatorProvider, mSmsCountDownTimerProvider);
  }

  @Override
  public void injectMembers(CardIdFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is set first, through the base fragment's injector helper. The two fields
    // below are package-private, so this class can assign them directly from the same package.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    instance.mNavigator = mNavigatorProvider.get();
    instance.mSmsCountDownTimer = mSmsCountDownTimerProvider.get();
  }

  /**
   * Sets a single field from its provider, apart from injectMembers.
   */
  public static void injectMNavigator(
      CardIdFragment instance, Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }

  public static void injectMSmsCountDownTimer(
      CardIdFragment instance, Provider<SmsCountDownTimer> mSmsCountDownTimerProvider) {
    instance.mSmsCountDownTimer = mSmsCountDownTimerProvider.get();
  }
}
