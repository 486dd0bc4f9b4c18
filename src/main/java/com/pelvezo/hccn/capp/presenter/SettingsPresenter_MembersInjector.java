/*
 * Fills SettingsPresenter's @Inject field mTracker with a value from a Tracker provider, after the
 * factory has built the presenter.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPresenter_MembersInjector
    implements MembersInjector<SettingsPresenter> {
  private final Provider<Tracker> mTrackerProvider;

  public SettingsPresenter_MembersInjector(Provider<Tracker> mTrackerProvider) {
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
  }

  public static MembersInjector<SettingsPresenter> create(Provider<Tracker> mTrackerProvider) {
    return new SettingsPresenter_MembersInjector(mTrackerProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    // Null is rejected with a message before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Static form with no null check: a null instance throws a NullPointerException on the field
   * write.
   */
  public static void injectMTracker(
      SettingsPresenter instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
