/*
 * Dagger factory for SplashScreenPresenter: get() takes a LoginDataManager from its provider,
 * constructs the presenter, passes it through the members injector and returns the injected
 * instance. create wraps the constructor.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.login.LoginDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SplashScreenPresenter_Factory implements Factory<SplashScreenPresenter> {
  private final MembersInjector<SplashScreenPresenter> splashScreenPresenterMembersInjector;
  private final Provider<LoginDataManager> loginManagerProvider;

  public SplashScreenPresenter_Factory(
      MembersInjector<SplashScreenPresenter> splashScreenPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider) {
    // These checks run only with assertions enabled; otherwise a null is kept and fails on the
    // first get().
    assert splashScreenPresenterMembersInjector != null;
    this.splashScreenPresenterMembersInjector = splashScreenPresenterMembersInjector;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public SplashScreenPresenter get() {
    // Each call builds a new presenter and calls the provider again.
    return MembersInjectors.injectMembers(
        splashScreenPresenterMembersInjector,
        new SplashScreenPresenter(loginManagerProvider.get()));
  }

  public static Factory<SplashScreenPresenter> create(
      MembersInjector<SplashScreenPresenter> splashScreenPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider) {
    return new SplashScreenPresenter_Factory(
        splashScreenPresenterMembersInjector, loginManagerProvider);
  }
}
