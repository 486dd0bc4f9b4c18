/*
 * Dagger factory for LoginPresenter. It holds a members injector and three providers. Each get()
 * pulls a LoginDataManager, a PersonalInfoDataManager and a LocalNotificationManager, constructs a
 * new presenter, then injects its members before returning it. create() is the static way to build
 * the factory from those four pieces.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.notification.LocalNotificationManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;
  private final Provider<LoginDataManager> loginManagerProvider;
  private final Provider<PersonalInfoDataManager> personalInfoManagerProvider;
  private final Provider<LocalNotificationManager> localNotificationManagerProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<PersonalInfoDataManager> personalInfoManagerProvider,
      Provider<LocalNotificationManager> localNotificationManagerProvider) {
    // These asserts check for nulls only when assertions are enabled at run time; otherwise a null
    // provider fails at the first get().
    assert loginPresenterMembersInjector != null;
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert personalInfoManagerProvider != null;
    this.personalInfoManagerProvider = personalInfoManagerProvider;
    assert localNotificationManagerProvider != null;
    this.localNotificationManagerProvider = localNotificationManagerProvider;
  }

  @Override
  public LoginPresenter get() {
    // The arguments follow the constructor's order: login manager, personal info manager,
    // notification manager. Member injection runs afterwards, so mTracker is still null inside the
    // constructor and must not be used there.
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector,
        new LoginPresenter(
            loginManagerProvider.get(),
            personalInfoManagerProvider.get(),
            localNotificationManagerProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<PersonalInfoDataManager> personalInfoManagerProvider,
      Provider<LocalNotificationManager> localNotificationManagerProvider) {
    return new LoginPresenter_Factory(
        loginPresenterMembersInjector,
        loginManagerProvider,
        personalInfoManagerProvider,
        localNotificationManagerProvider);
  }
}
