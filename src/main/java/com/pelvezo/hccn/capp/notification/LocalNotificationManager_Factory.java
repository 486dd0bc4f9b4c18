/*
 * Dagger factory for LocalNotificationManager. get() takes a CappApiService, LoginDataManager and
 * SharedPrefDataManager from their providers and calls the constructor. It then runs the members
 * injector on the new object before returning it. The factory itself caches nothing, so each get()
 * call builds a new instance.
 */
package com.pelvezo.hccn.capp.notification;

import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Generated Dagger 2 factory.
 */
public final class LocalNotificationManager_Factory implements Factory<LocalNotificationManager> {
  private final MembersInjector<LocalNotificationManager> localNotificationManagerMembersInjector;
  private final Provider<CappApiService> cappApiServiceProvider;
  private final Provider<LoginDataManager> loginManagerProvider;
  private final Provider<SharedPrefDataManager> sharedPrefManagerProvider;

  public LocalNotificationManager_Factory(
      MembersInjector<LocalNotificationManager> localNotificationManagerMembersInjector,
      Provider<CappApiService> cappApiServiceProvider,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<SharedPrefDataManager> sharedPrefManagerProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider surfaces
    // only when get() calls it.
    assert localNotificationManagerMembersInjector != null;
    this.localNotificationManagerMembersInjector = localNotificationManagerMembersInjector;
    assert cappApiServiceProvider != null;
    this.cappApiServiceProvider = cappApiServiceProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert sharedPrefManagerProvider != null;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public LocalNotificationManager get() {
    // The constructor runs first, so the final fields are set before members injection touches the
    // instance, and injectMembers returns that same object.
    return MembersInjectors.injectMembers(
        localNotificationManagerMembersInjector,
        new LocalNotificationManager(
            cappApiServiceProvider.get(), loginManagerProvider.get(), sharedPrefManagerProvider.get()));
  }

  /**
   * Static entry point that wires the members injector and three providers into a new factory. The
   * arguments pass straight through in constructor order.
   */
  public static Factory<LocalNotificationManager> create(
      MembersInjector<LocalNotificationManager> localNotificationManagerMembersInjector,
      Provider<CappApiService> cappApiServiceProvider,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<SharedPrefDataManager> sharedPrefManagerProvider) {
    return new LocalNotificationManager_Factory(
        localNotificationManagerMembersInjector,
        cappApiServiceProvider,
        loginManagerProvider,
        sharedPrefManagerProvider);
  }
}
