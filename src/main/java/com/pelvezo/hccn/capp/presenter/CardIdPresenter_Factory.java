/*
 * Supplies CardIdPresenter instances. get() takes a LoginDataManager and an AppVersionDataManager
 * from their providers, constructs a new presenter with them, then runs the members injector on
 * it. No instance is kept, so every get() call returns a fresh presenter.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.login.AppVersionDataManager;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CardIdPresenter_Factory implements Factory<CardIdPresenter> {
  private final MembersInjector<CardIdPresenter> cardIdPresenterMembersInjector;

  private final Provider<LoginDataManager> loginManagerProvider;

  private final Provider<AppVersionDataManager> appVersionManagerProvider;

  public CardIdPresenter_Factory(
      MembersInjector<CardIdPresenter> cardIdPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<AppVersionDataManager> appVersionManagerProvider) {
    // These null checks run only when assertions are enabled.
    assert cardIdPresenterMembersInjector != null;
    this.cardIdPresenterMembersInjector = cardIdPresenterMembersInjector;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert appVersionManagerProvider != null;
    this.appVersionManagerProvider = appVersionManagerProvider;
  }

  @Override
  public CardIdPresenter get() {
    // injectMembers applies field and method injection to the constructed presenter and returns
    // that same object.
    return MembersInjectors.injectMembers(
        cardIdPresenterMembersInjector,
        new CardIdPresenter(loginManagerProvider.get(), appVersionManagerProvider.get()));
  }

  /**
   * Static way to obtain the same factory the constructor builds.
   */
  public static Factory<CardIdPresenter> create(
      MembersInjector<CardIdPresenter> cardIdPresenterMembersInjector,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<AppVersionDataManager> appVersionManagerProvider) {
    return new CardIdPresenter_Factory(
        cardIdPresenterMembersInjector, loginManagerProvider, appVersionManagerProvider);
  }
}
