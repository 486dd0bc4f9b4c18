/*
 * Fills the mTracker field of an already constructed PersonalInfoPresenter from a Tracker
 * provider. The presenter factory runs this right after calling the constructor.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalInfoPresenter_MembersInjector implements MembersInjector<PersonalInfoPresenter> {
  private final Provider<Tracker> mTrackerProvider;

  public PersonalInfoPresenter_MembersInjector(Provider<Tracker> mTrackerProvider) {
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
  }

  public static MembersInjector<PersonalInfoPresenter> create(Provider<Tracker> mTrackerProvider) {
    return new PersonalInfoPresenter_MembersInjector(mTrackerProvider);
  }

  @Override
  public void injectMembers(PersonalInfoPresenter instance) {
    // A null instance fails at once with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTracker = mTrackerProvider.get();
  }
}
