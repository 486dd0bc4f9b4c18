/*
 * Fills PinPresenter's mTracker from a Tracker provider, either through injectMembers for a whole
 * instance or through the static injectMTracker helper.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinPresenter_MembersInjector implements MembersInjector<PinPresenter> {
  private final Provider<Tracker> mTrackerProvider;

  public PinPresenter_MembersInjector(Provider<Tracker> mTrackerProvider) {
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
  }

  public static MembersInjector<PinPresenter> create(Provider<Tracker> mTrackerProvider) {
    return new PinPresenter_MembersInjector(mTrackerProvider);
  }

  @Override
  public void injectMembers(PinPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injection, so each presenter gets whatever Tracker the
    // provider's scoping yields.
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectMTracker(PinPresenter instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
