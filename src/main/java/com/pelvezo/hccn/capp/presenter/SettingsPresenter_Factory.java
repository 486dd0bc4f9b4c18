/*
 * Dagger factory for SettingsPresenter: get() takes a LoginDataManager and an
 * AppVersionDataManager from their providers, calls the constructor, then runs the members
 * injector so the field injection happens on the new object, and returns that same instance.
 * create is a static shortcut to the constructor.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.login.AppVersionDataManager;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final MembersInjector<SettingsPresenter> settingsPresenterMembersInjector;
  private final Provider<LoginDataManager> loginManagerProvider;
  private final Provider<AppVersionDataManager> versionManagerProvider;

  public SettingsPresenter_Factory(
      MembersInjector<SettingsPresenter> settingsPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<AppVersionDataManager> versionManagerProvider) {
    // Java assertions run only when enabled with -ea, so without it a null argument is stored and
    // fails later, in get().
    assert settingsPresenterMembersInjector != null;
    this.settingsPresenterMembersInjector = settingsPresenterMembersInjector;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert versionManagerProvider != null;
    this.versionManagerProvider = versionManagerProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Every call builds a new presenter and asks both providers again, so whether the managers are
    // shared depends on those providers.
    return MembersInjectors.injectMembers(
        settingsPresenterMembersInjector,
        new SettingsPresenter(loginManagerProvider.get(), versionManagerProvider.get()));
  }

  public static Factory<SettingsPresenter> create(
      MembersInjector<SettingsPresenter> settingsPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<AppVersionDataManager> versionManagerProvider) {
    return new SettingsPresenter_Factory(
        settingsPresenterMembersInjector, loginManagerProvider, versionManagerProvider);
  }
}
