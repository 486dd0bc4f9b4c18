/*
 * Builds a PinSettingPresenter for Dagger. get pulls a LoginDataManager and a
 * PersonalInfoDataManager from their providers and passes them to the constructor. It then runs
 * the members injector on the new object and returns it. Each get call constructs a fresh
 * presenter, and create is the static way to wire the three collaborators in.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PinSettingPresenter_Factory implements Factory<PinSettingPresenter> {
  private final MembersInjector<PinSettingPresenter> pinSettingPresenterMembersInjector;

  private final Provider<LoginDataManager> loginManagerProvider;

  private final Provider<PersonalInfoDataManager> personalInfoManagerProvider;

  public PinSettingPresenter_Factory(
      MembersInjector<PinSettingPresenter> pinSettingPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<PersonalInfoDataManager> personalInfoManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null is stored and
    // fails with a NullPointerException on the first get.
    assert pinSettingPresenterMembersInjector != null;
    this.pinSettingPresenterMembersInjector = pinSettingPresenterMembersInjector;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert personalInfoManagerProvider != null;
    this.personalInfoManagerProvider = personalInfoManagerProvider;
  }

  @Override
  public PinSettingPresenter get() {
    // Construction comes first and member injection second, so any @Inject fields of the presenter
    // are still unset inside its constructor.
    return MembersInjectors.injectMembers(
        pinSettingPresenterMembersInjector, new PinSettingPresenter(loginManagerProvider.get(), personalInfoManagerProvider.get()));
  }

  public static Factory<PinSettingPresenter> create(
      MembersInjector<PinSettingPresenter> pinSettingPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<PersonalInfoDataManager> personalInfoManagerProvider) {
    return new PinSettingPresenter_Factory(pinSettingPresenterMembersInjector, loginManagerProvider, personalInfoManagerProvider);
  }
}
