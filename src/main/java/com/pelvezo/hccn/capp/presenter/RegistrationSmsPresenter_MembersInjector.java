/*
 * Sets the presenter's injected mTracker field from a Tracker provider, either through
 * injectMembers on an instance or through the static injectMTracker helper.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationSmsPresenter_MembersInjector implements MembersInjector<RegistrationSmsPresenter> {
  private final Provider<Tracker> mTrackerProvider;

  public RegistrationSmsPresenter_MembersInjector(Provider<Tracker> mTrackerProvider) {
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
  }

  public static MembersInjector<RegistrationSmsPresenter> create(Provider<Tracker> mTrackerProvider) {
    return new RegistrationSmsPresenter_MembersInjector(mTrackerProvider);
  }

  @Override
  public void injectMembers(RegistrationSmsPresenter instance) {
    // A null instance fails fast with a clear message rather than a bare field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Unlike injectMembers, this path does no null check on the instance.
   */
  public static void injectMTracker(RegistrationSmsPresenter instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
