/*
 * Fills LoginPresenter's package-visible mTracker from a Tracker provider, either for a whole
 * instance through injectMembers or through the static injectMTracker helper.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<Tracker> mTrackerProvider;

  public LoginPresenter_MembersInjector(Provider<Tracker> mTrackerProvider) {
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
  }

  public static MembersInjector<LoginPresenter> create(Provider<Tracker> mTrackerProvider) {
    return new LoginPresenter_MembersInjector(mTrackerProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // injectMembers rejects a null instance with an explicit NullPointerException; injectMTracker
    // has no such check and fails on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectMTracker(LoginPresenter instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
