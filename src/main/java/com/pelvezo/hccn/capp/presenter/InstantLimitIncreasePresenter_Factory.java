/*
 * Dagger factory producing InstantLimitIncreasePresenter. get() takes an InstantLimitDataManager
 * from its provider, builds a new presenter with it, and runs the members injector over that
 * presenter before handing it out. create() wires the injector and the provider into a new
 * factory.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.instantlimit.InstantLimitDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InstantLimitIncreasePresenter_Factory implements Factory<InstantLimitIncreasePresenter> {
  private final MembersInjector<InstantLimitIncreasePresenter> instantLimitIncreasePresenterMembersInjector;

  private final Provider<InstantLimitDataManager> dataManagerProvider;

  public InstantLimitIncreasePresenter_Factory(
      MembersInjector<InstantLimitIncreasePresenter> instantLimitIncreasePresenterMembersInjector,
      Provider<InstantLimitDataManager> dataManagerProvider) {
    // These asserts reject null dependencies only when the JVM runs with assertions enabled;
    // otherwise a null surfaces later, when get() is called.
    assert instantLimitIncreasePresenterMembersInjector != null;
    this.instantLimitIncreasePresenterMembersInjector = instantLimitIncreasePresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public InstantLimitIncreasePresenter get() {
    // The provider is asked once per presenter, so whether presenters share one data manager
    // depends on how that provider is scoped.
    return MembersInjectors.injectMembers(
        instantLimitIncreasePresenterMembersInjector, new InstantLimitIncreasePresenter(dataManagerProvider.get()));
  }

  public static Factory<InstantLimitIncreasePresenter> create(
      MembersInjector<InstantLimitIncreasePresenter> instantLimitIncreasePresenterMembersInjector,
      Provider<InstantLimitDataManager> dataManagerProvider) {
    return new InstantLimitIncreasePresenter_Factory(instantLimitIncreasePresenterMembersInjector, dataManagerProvider);
  }
}
