/*
 * Builds a RegistrationSmsPresenter in two stages. get constructs it from a LoginDataManager and a
 * LocalNotificationManager drawn from their providers. The members injector then fills the
 * remaining injected field, and the finished object is returned. Every get makes a new presenter,
 * and create is the static way to wire the three providers.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.notification.LocalNotificationManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegistrationSmsPresenter_Factory implements Factory<RegistrationSmsPresenter> {
  private final MembersInjector<RegistrationSmsPresenter> registrationSmsPresenterMembersInjector;
  private final Provider<LoginDataManager> loginManagerProvider;
  private final Provider<LocalNotificationManager> localNotificationManagerProvider;

  public RegistrationSmsPresenter_Factory(
      MembersInjector<RegistrationSmsPresenter> registrationSmsPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<LocalNotificationManager> localNotificationManagerProvider) {
    // Checked only when Java assertions are on; with them off, a null provider surfaces as a
    // NullPointerException at the first get.
    assert registrationSmsPresenterMembersInjector != null;
    this.registrationSmsPresenterMembersInjector = registrationSmsPresenterMembersInjector;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert localNotificationManagerProvider != null;
    this.localNotificationManagerProvider = localNotificationManagerProvider;
  }

  @Override
  public RegistrationSmsPresenter get() {
    // mTracker stays null until this injection step ends, so the presenter's constructor cannot
    // rely on it.
    return MembersInjectors.injectMembers(
        registrationSmsPresenterMembersInjector,
        new RegistrationSmsPresenter(
            loginManagerProvider.get(), localNotificationManagerProvider.get()));
  }

  public static Factory<RegistrationSmsPresenter> create(
      MembersInjector<RegistrationSmsPresenter> registrationSmsPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<LocalNotificationManager> localNotificationManagerProvider) {
    return new RegistrationSmsPresenter_Factory(
        registrationSmsPresenterMembersInjector,
        loginManagerProvider,
        localNotificationManagerProvider);
  }
}
