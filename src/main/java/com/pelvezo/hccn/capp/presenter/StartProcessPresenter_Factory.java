/*
 * Dagger factory for StartProcessPresenter: get() takes a LoginDataManager and a
 * PersonalInfoDataManager from their providers, constructs the presenter with them, runs the
 * members injector on it and returns that instance. create is a static wrapper around the
 * constructor.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StartProcessPresenter_Factory implements Factory<StartProcessPresenter> {
  private final MembersInjector<StartProcessPresenter> startProcessPresenterMembersInjector;
  private final Provider<LoginDataManager> loginManagerProvider;
  private final Provider<PersonalInfoDataManager> personalInfoManagerProvider;

  public StartProcessPresenter_Factory(
      MembersInjector<StartProcessPresenter> startProcessPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<PersonalInfoDataManager> personalInfoManagerProvider) {
    // Checked only when assertions are enabled; otherwise a null provider is stored and fails when
    // get() calls it.
    assert startProcessPresenterMembersInjector != null;
    this.startProcessPresenterMembersInjector = startProcessPresenterMembersInjector;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert personalInfoManagerProvider != null;
    this.personalInfoManagerProvider = personalInfoManagerProvider;
  }

  @Override
  public StartProcessPresenter get() {
    // A new presenter is built on every call, and both providers are asked again each time.
    return MembersInjectors.injectMembers(
        startProcessPresenterMembersInjector,
        new StartProcessPresenter(loginManagerProvider.get(), personalInfoManagerProvider.get()));
  }

  public static Factory<StartProcessPresenter> create(
      MembersInjector<StartProcessPresenter> startProcessPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<PersonalInfoDataManager> personalInfoManagerProvider) {
    return new StartProcessPresenter_Factory(
        startProcessPresenterMembersInjector, loginManagerProvider, personalInfoManagerProvider);
  }
}
