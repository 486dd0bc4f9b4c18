/*
 * Fills the fragment's injected fields from one Provider per dependency. injectMembers first sets
 * the base-class presenter through BaseMvpFragment_MembersInjector. It then takes one value from
 * each remaining Provider and assigns it to the matching field. The static helpers at the end each
 * set a single field from a Provider they are given.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.presenter.RegistrationSmsPresenter;
import com.pelvezo.hccn.capp.presenter.RegistrationTermsPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationTermsFragment_MembersInjector
    implements MembersInjector<RegistrationTermsFragment> {
  /**
   * Providers are kept rather than their values, so each injectMembers call gets whatever the
   * Provider returns at that moment.
   */
  private final Provider<RegistrationTermsPresenter> mPresenterProvider;

  private final Provider<RegistrationSmsPresenter> mSmsPresenterProvider;

  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<Tracker> mTrackerProvider;

  public RegistrationTermsFragment_MembersInjector(
      Provider<RegistrationTermsPresenter> mPresenterProvider,
      Provider<RegistrationSmsPresenter> mSmsPresenterProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<Tracker> mTrackerProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled.
    // Otherwise a null provider fails later, with a NullPointerException when get() is called in
    // injectMembers.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mSmsPresenterProvider != null;
    this.mSmsPresenterProvider = mSmsPresenterProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<RegistrationTermsFragment> create(
      Provider<RegistrationTermsPresenter> mPresenterProvider,
      Provider<RegistrationSmsPresenter> mSmsPresenterProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<Tracker> mTrackerProvider) {
    return new RegistrationTermsFragment_MembersInjector(
        mPresenterProvider, mSmsPresenterProvider, mNavigatorProvider, mTrackerProvider);
  }

  @Override
  public void injectMembers(RegistrationTermsFragment instance) {
    // A null instance fails at once with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class presenter is set first from mPresenterProvider. The next line fills this
    // fragment's own mSmsPresenter with the SMS presenter.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    instance.mSmsPresenter = mSmsPresenterProvider.get();
    instance.mNavigator = mNavigatorProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Sets only mSmsPresenter and leaves the other fields untouched.
   */
  public static void injectMSmsPresenter(
      RegistrationTermsFragment instance,
      Provider<RegistrationSmsPresenter> mSmsPresenterProvider) {
    instance.mSmsPresenter = mSmsPresenterProvider.get();
  }

  public static void injectMNavigator(
      RegistrationTermsFragment instance, Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }

  public static void injectMTracker(
      RegistrationTermsFragment instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
