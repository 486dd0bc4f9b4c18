/*
 * Creates PinPresenter instances for Dagger. get() builds the presenter from a Navigator, a
 * LoginDataManager and a PersonalInfoDataManager, each taken from its provider. It then hands the
 * presenter to the members injector, which handles the @Inject field mTracker, before returning
 * it.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PinPresenter_Factory implements Factory<PinPresenter> {
  private final MembersInjector<PinPresenter> pinPresenterMembersInjector;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<LoginDataManager> loginManagerProvider;
  private final Provider<PersonalInfoDataManager> personalInfoManagerProvider;

  public PinPresenter_Factory(
      MembersInjector<PinPresenter> pinPresenterMembersInjector,
      Provider<Navigator> navigatorProvider,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<PersonalInfoDataManager> personalInfoManagerProvider) {
    // These are Java assert statements, so null providers are only rejected when assertions are
    // enabled.
    assert pinPresenterMembersInjector != null;
    this.pinPresenterMembersInjector = pinPresenterMembersInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert personalInfoManagerProvider != null;
    this.personalInfoManagerProvider = personalInfoManagerProvider;
  }

  @Override
  public PinPresenter get() {
    // Construction must come before injection, and the object returned is the one built here. Each
    // call asks the providers again and yields a new PinPresenter.
    return MembersInjectors.injectMembers(
        pinPresenterMembersInjector,
        new PinPresenter(
            navigatorProvider.get(),
            loginManagerProvider.get(),
            personalInfoManagerProvider.get()));
  }

  /**
   * Static equivalent of the constructor, returning the instance typed as Factory.
   */
  public static Factory<PinPresenter> create(
      MembersInjector<PinPresenter> pinPresenterMembersInjector,
      Provider<Navigator> navigatorProvider,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<PersonalInfoDataManager> personalInfoManagerProvider) {
    return new PinPresenter_Factory(
        pinPresenterMembersInjector,
        navigatorProvider,
        loginManagerProvider,
        personalInfoManagerProvider);
  }
}
