/*
 * Creates a RegistrationTermsPresenter for Dagger by passing the LoginDataManager from its
 * provider to the constructor. It then runs the members injector on the result before returning
 * it, and each get returns a new instance.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.login.LoginDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegistrationTermsPresenter_Factory implements Factory<RegistrationTermsPresenter> {
  private final MembersInjector<RegistrationTermsPresenter> registrationTermsPresenterMembersInjector;

  private final Provider<LoginDataManager> loginManagerProvider;

  public RegistrationTermsPresenter_Factory(
      MembersInjector<RegistrationTermsPresenter> registrationTermsPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider) {
    // These checks only fire with Java assertions enabled; otherwise a null argument shows up
    // later, on get.
    assert registrationTermsPresenterMembersInjector != null;
    this.registrationTermsPresenterMembersInjector = registrationTermsPresenterMembersInjector;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public RegistrationTermsPresenter get() {
    // Provider.get is called once per presenter, so each instance receives whatever
    // LoginDataManager the provider hands out at that moment.
    return MembersInjectors.injectMembers(
        registrationTermsPresenterMembersInjector, new RegistrationTermsPresenter(loginManagerProvider.get()));
  }

  public static Factory<RegistrationTermsPresenter> create(
      MembersInjector<RegistrationTermsPresenter> registrationTermsPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider) {
    return new RegistrationTermsPresenter_Factory(registrationTermsPresenterMembersInjector, loginManagerProvider);
  }
}
