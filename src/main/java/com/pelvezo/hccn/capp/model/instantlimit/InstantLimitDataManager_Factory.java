/*
 * Factory that builds InstantLimitDataManager. get takes a CappApiService from the provider,
 * passes it to the constructor, then runs the members injector on the new instance and returns it.
 * create is the static entry point that wraps the two dependencies in a new factory.
 */
package com.pelvezo.hccn.capp.model.instantlimit;

import com.pelvezo.hccn.capp.api.client.CappApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InstantLimitDataManager_Factory implements Factory<InstantLimitDataManager> {
  private final MembersInjector<InstantLimitDataManager> instantLimitDataManagerMembersInjector;
  private final Provider<CappApiService> cappApiServiceProvider;

  public InstantLimitDataManager_Factory(
      MembersInjector<InstantLimitDataManager> instantLimitDataManagerMembersInjector,
      Provider<CappApiService> cappApiServiceProvider) {
    // These asserts run only when Java assertions are enabled; otherwise null arguments are stored
    // without a check.
    assert instantLimitDataManagerMembersInjector != null;
    this.instantLimitDataManagerMembersInjector = instantLimitDataManagerMembersInjector;
    assert cappApiServiceProvider != null;
    this.cappApiServiceProvider = cappApiServiceProvider;
  }

  @Override
  public InstantLimitDataManager get() {
    // Each call to get asks the provider for a service and builds a new manager.
    return MembersInjectors.injectMembers(
        instantLimitDataManagerMembersInjector, new InstantLimitDataManager(cappApiServiceProvider.get()));
  }

  public static Factory<InstantLimitDataManager> create(
      MembersInjector<InstantLimitDataManager> instantLimitDataManagerMembersInjector,
      Provider<CappApiService> cappApiServiceProvider) {
    return new InstantLimitDataManager_Factory(instantLimitDataManagerMembersInjector, cappApiServiceProvider);
  }
}
