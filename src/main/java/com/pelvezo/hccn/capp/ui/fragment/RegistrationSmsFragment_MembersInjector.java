/*
 * Fills RegistrationSmsFragment's dependencies. The presenter goes through
 * BaseMvpFragment_MembersInjector's helper. The timer, tracker and navigator are each assigned
 * from their Provider's get(). It writes the fragment's package-private fields directly, which
 * requires it to sit in the same package. The static inject* methods each set a single field from
 * a given Provider.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.model.common.SmsCountDownTimer;
import com.pelvezo.hccn.capp.presenter.RegistrationSmsPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationSmsFragment_MembersInjector implements MembersInjector<RegistrationSmsFragment> {
  private final Provider<RegistrationSmsPresenter> mPresenterProvider;

  private final Provider<SmsCountDownTimer> mSmsCountDownTimerProvider;

  private final Provider<Tracker> mTrackerProvider;

  private final Provider<Navigator> mNavigatorProvider;

  public RegistrationSmsFragment_MembersInjector(
      Provider<RegistrationSmsPresenter> mPresenterProvider,
      Provider<SmsCountDownTimer> mSmsCountDownTimerProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<Navigator> mNavigatorProvider) {  
    // These checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, when get() is called.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;  
    assert mSmsCountDownTimerProvider != null;
    this.mSmsCountDownTimerProvider = mSmsCountDownTimerProvider;  
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;  
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<RegistrationSmsFragment> create(
      Provider<RegistrationSmsPresenter> mPresenterProvider,
      Provider<SmsCountDownTimer> mSmsCountDownTimerProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<Navigator> mNavigatorProvider) {  
      return new RegistrationSmsFragment_MembersInjector(
      mPresenterProvider, mSmsCountDownTimerProvider, mTrackerProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(RegistrationSmsFragment instance) {  
    // Fails fast with an explicit message instead of an unexplained NullPointerException on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is injected first through the base class helper, followed by this class's own
    // three fields.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    // get() is called on every injection. Whether each call returns the same instance depends on
    // how the provider is scoped.
    instance.mSmsCountDownTimer = mSmsCountDownTimerProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mNavigator = mNavigatorProvider.get();
  }

  public static void injectMSmsCountDownTimer(RegistrationSmsFragment instance, Provider<SmsCountDownTimer> mSmsCountDownTimerProvider) {
    instance.mSmsCountDownTimer = mSmsCountDownTimerProvider.get();
  }

  public static void injectMTracker(RegistrationSmsFragment instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectMNavigator(RegistrationSmsFragment instance, Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }
}
