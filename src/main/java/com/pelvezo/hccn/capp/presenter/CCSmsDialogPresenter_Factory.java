/*
 * Supplies CCSmsDialogPresenter instances. get() draws a ContractConfirmationDataManager, a
 * LoginDataManager and a PersonalInfoDataManager from their providers, passes them to the
 * presenter's constructor in that order, and then applies the members injector to the new object.
 * Nothing is cached, so each get() call builds a separate presenter and asks each provider once.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.model.contract.ContractConfirmationDataManager;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CCSmsDialogPresenter_Factory implements Factory<CCSmsDialogPresenter> {
  private final MembersInjector<CCSmsDialogPresenter> cCSmsDialogPresenterMembersInjector;

  private final Provider<ContractConfirmationDataManager> dataManagerProvider;

  private final Provider<LoginDataManager> loginManagerProvider;

  private final Provider<PersonalInfoDataManager> personalInfoManagerProvider;

  public CCSmsDialogPresenter_Factory(
      MembersInjector<CCSmsDialogPresenter> cCSmsDialogPresenterMembersInjector,
      Provider<ContractConfirmationDataManager> dataManagerProvider,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<PersonalInfoDataManager> personalInfoManagerProvider) {
    // Null checks happen only when assertions are enabled; otherwise any argument is stored as
    // given.
    assert cCSmsDialogPresenterMembersInjector != null;
    this.cCSmsDialogPresenterMembersInjector = cCSmsDialogPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert personalInfoManagerProvider != null;
    this.personalInfoManagerProvider = personalInfoManagerProvider;
  }

  @Override
  public CCSmsDialogPresenter get() {
    // Member injection runs on the instance the constructor has just returned, and injectMembers
    // hands that same instance back.
    return MembersInjectors.injectMembers(
        cCSmsDialogPresenterMembersInjector,
        new CCSmsDialogPresenter(
            dataManagerProvider.get(), loginManagerProvider.get(), personalInfoManagerProvider.get()));
  }

  /**
   * Returns a new factory wrapping the four arguments, the same as the public constructor.
   */
  public static Factory<CCSmsDialogPresenter> create(
      MembersInjector<CCSmsDialogPresenter> cCSmsDialogPresenterMembersInjector,
      Provider<ContractConfirmationDataManager> dataManagerProvider,
      Provider<LoginDataManager> loginManagerProvider,
      Provider<PersonalInfoDataManager> personalInfoManagerProvider) {
    return new CCSmsDialogPresenter_Factory(
        cCSmsDialogPresenterMembersInjector,
        dataManagerProvider,
        loginManagerProvider,
        personalInfoManagerProvider);
  }
}
