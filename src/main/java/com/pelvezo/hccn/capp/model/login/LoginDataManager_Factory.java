/*
 * Builds LoginDataManager instances for Dagger. get takes a CappApiService, a
 * SharedPrefDataManager and an AppVersionDataManager from their providers and passes them to the
 * constructor. It then runs the members injector on the new object before returning it. Every call
 * to get creates a new manager and asks each provider again, so any sharing of instances depends
 * on the providers and on whoever calls get.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginDataManager_Factory implements Factory<LoginDataManager> {
  private final MembersInjector<LoginDataManager> loginDataManagerMembersInjector;

  private final Provider<CappApiService> cappApiServiceProvider;

  private final Provider<SharedPrefDataManager> sharedPrefModelProvider;

  private final Provider<AppVersionDataManager> appVersionManagerProvider;

  public LoginDataManager_Factory(
      MembersInjector<LoginDataManager> loginDataManagerMembersInjector,
      Provider<CappApiService> cappApiServiceProvider,
      Provider<SharedPrefDataManager> sharedPrefModelProvider,
      Provider<AppVersionDataManager> appVersionManagerProvider) {
    // These asserts reject null arguments only when Java assertions are enabled. Otherwise a null
    // is stored and only fails when get uses it.
    assert loginDataManagerMembersInjector != null;
    this.loginDataManagerMembersInjector = loginDataManagerMembersInjector;
    assert cappApiServiceProvider != null;
    this.cappApiServiceProvider = cappApiServiceProvider;
    assert sharedPrefModelProvider != null;
    this.sharedPrefModelProvider = sharedPrefModelProvider;
    assert appVersionManagerProvider != null;
    this.appVersionManagerProvider = appVersionManagerProvider;
  }

  @Override
  public LoginDataManager get() {
    // Field injection runs after construction, so members set by the injector are not yet
    // available inside the LoginDataManager constructor.
    return MembersInjectors.injectMembers(
        loginDataManagerMembersInjector,
        new LoginDataManager(
            cappApiServiceProvider.get(),
            sharedPrefModelProvider.get(),
            appVersionManagerProvider.get()));
  }

  public static Factory<LoginDataManager> create(
      MembersInjector<LoginDataManager> loginDataManagerMembersInjector,
      Provider<CappApiService> cappApiServiceProvider,
      Provider<SharedPrefDataManager> sharedPrefModelProvider,
      Provider<AppVersionDataManager> appVersionManagerProvider) {
    return new LoginDataManager_Factory(
        loginDataManagerMembersInjector,
        cappApiServiceProvider,
        sharedPrefModelProvider,
        appVersionManagerProvider);
  }
}
