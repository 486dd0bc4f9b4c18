/*
 * Dagger factory that builds AppVersionDataManager. Each get call takes fresh values from the API
 * service and shared preference providers, constructs a new manager and passes it through the
 * members injector before returning it. The static create method is a shortcut for the
 * constructor.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AppVersionDataManager_Factory implements Factory<AppVersionDataManager> {
  private final MembersInjector<AppVersionDataManager> appVersionDataManagerMembersInjector;

  private final Provider<CappApiService> apiServiceProvider;

  private final Provider<SharedPrefDataManager> sharedPrefModelProvider;

  public AppVersionDataManager_Factory(
      MembersInjector<AppVersionDataManager> appVersionDataManagerMembersInjector,
      Provider<CappApiService> apiServiceProvider,
      Provider<SharedPrefDataManager> sharedPrefModelProvider) {
    // These asserts reject null providers only when JVM assertions are enabled; otherwise a null
    // is stored and only fails later, when get calls it.
    assert appVersionDataManagerMembersInjector != null;
    this.appVersionDataManagerMembersInjector = appVersionDataManagerMembersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert sharedPrefModelProvider != null;
    this.sharedPrefModelProvider = sharedPrefModelProvider;
  }

  @Override
  public AppVersionDataManager get() {
    // Nothing is cached here, so two get calls return two distinct managers.
    return MembersInjectors.injectMembers(
        appVersionDataManagerMembersInjector,
        new AppVersionDataManager(apiServiceProvider.get(), sharedPrefModelProvider.get()));
  }

  public static Factory<AppVersionDataManager> create(
      MembersInjector<AppVersionDataManager> appVersionDataManagerMembersInjector,
      Provider<CappApiService> apiServiceProvider,
      Provider<SharedPrefDataManager> sharedPrefModelProvider) {
    return new AppVersionDataManager_Factory(
        appVersionDataManagerMembersInjector, apiServiceProvider, sharedPrefModelProvider);
  }
}
