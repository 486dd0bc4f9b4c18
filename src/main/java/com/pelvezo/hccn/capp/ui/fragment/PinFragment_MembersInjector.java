/*
 * Fills the four injectable fields of a PinFragment, namely tracker, navigator, PIN presenter and
 * login presenter, from Dagger providers captured at construction. injectMembers rejects a null
 * fragment and then sets all four in that order, one get() each. Each static inject method sets a
 * single field without that null check. Whether get() returns a new or a shared object depends on
 * how each provider is bound.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.presenter.LoginPresenter;
import com.pelvezo.hccn.capp.presenter.PinPresenter;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinFragment_MembersInjector implements MembersInjector<PinFragment> {
  private final Provider<Tracker> mTrackerProvider;

  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<PinPresenter> mPinPresenterProvider;

  private final Provider<LoginPresenter> mLoginPresenterProvider;

  public PinFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<PinPresenter> mPinPresenterProvider,
      Provider<LoginPresenter> mLoginPresenterProvider) {
    // Asserts run only with assertions enabled; without them a null provider surfaces as a
    // NullPointerException at its first get().
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mPinPresenterProvider != null;
    this.mPinPresenterProvider = mPinPresenterProvider;
    assert mLoginPresenterProvider != null;
    this.mLoginPresenterProvider = mLoginPresenterProvider;
  }

  public static MembersInjector<PinFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<PinPresenter> mPinPresenterProvider,
      Provider<LoginPresenter> mLoginPresenterProvider) {
    return new PinFragment_MembersInjector(
        mTrackerProvider, mNavigatorProvider, mPinPresenterProvider, mLoginPresenterProvider);
  }

  @Override
  public void injectMembers(PinFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly from this class, so they cannot be private in PinFragment; each
    // injection calls get() again.
    instance.mTracker = mTrackerProvider.get();
    instance.mNavigator = mNavigatorProvider.get();
    instance.mPinPresenter = mPinPresenterProvider.get();
    instance.mLoginPresenter = mLoginPresenterProvider.get();
  }

  /**
   * A null instance here throws on the field write, not with the message used in injectMembers.
   */
  public static void injectMTracker(PinFragment instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectMNavigator(PinFragment instance, Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }

  public static void injectMPinPresenter(
      PinFragment instance, Provider<PinPresenter> mPinPresenterProvider) {
    instance.mPinPresenter = mPinPresenterProvider.get();
  }

  public static void injectMLoginPresenter(
      PinFragment instance, Provider<LoginPresenter> mLoginPresenterProvider) {
    instance.mLoginPresenter = mLoginPresenterProvider.get();
  }
}
