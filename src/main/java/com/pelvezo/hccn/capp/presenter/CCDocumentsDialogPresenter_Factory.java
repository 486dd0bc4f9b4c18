/*
 * Supplies CCDocumentsDialogPresenter instances for dependency injection: each get() call pulls
 * one ContractDocumentsDataManager and one ContractConfirmationDataManager from their providers,
 * builds a new presenter through its constructor, then runs the members injector on it before
 * returning it. The static create method and the public constructor take the same three
 * collaborators, so either one can be used to obtain the factory.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.contract.ContractConfirmationDataManager;
import com.pelvezo.hccn.capp.model.contract.ContractDocumentsDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CCDocumentsDialogPresenter_Factory implements Factory<CCDocumentsDialogPresenter> {
  private final MembersInjector<CCDocumentsDialogPresenter> cCDocumentsDialogPresenterMembersInjector;

  private final Provider<ContractDocumentsDataManager> contractDocumentsManagerProvider;

  private final Provider<ContractConfirmationDataManager> contractConfirmationManagerProvider;

  public CCDocumentsDialogPresenter_Factory(
      MembersInjector<CCDocumentsDialogPresenter> cCDocumentsDialogPresenterMembersInjector,
      Provider<ContractDocumentsDataManager> contractDocumentsManagerProvider,
      Provider<ContractConfirmationDataManager> contractConfirmationManagerProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; without them
    // each argument is stored exactly as given.
    assert cCDocumentsDialogPresenterMembersInjector != null;
    this.cCDocumentsDialogPresenterMembersInjector = cCDocumentsDialogPresenterMembersInjector;
    assert contractDocumentsManagerProvider != null;
    this.contractDocumentsManagerProvider = contractDocumentsManagerProvider;
    assert contractConfirmationManagerProvider != null;
    this.contractConfirmationManagerProvider = contractConfirmationManagerProvider;
  }

  @Override
  public CCDocumentsDialogPresenter get() {
    // Constructor injection comes first and member injection second, so injected fields are set on
    // the already built presenter. No instance is cached, so every call yields a separate
    // presenter and asks each provider once.
    return MembersInjectors.injectMembers(
        cCDocumentsDialogPresenterMembersInjector,
        new CCDocumentsDialogPresenter(
            contractDocumentsManagerProvider.get(), contractConfirmationManagerProvider.get()));
  }

  /**
   * Static entry point that returns a new factory around the same three arguments, just as the
   * constructor would.
   */
  public static Factory<CCDocumentsDialogPresenter> create(
      MembersInjector<CCDocumentsDialogPresenter> cCDocumentsDialogPresenterMembersInjector,
      Provider<ContractDocumentsDataManager> contractDocumentsManagerProvider,
      Provider<ContractConfirmationDataManager> contractConfirmationManagerProvider) {
    return new CCDocumentsDialogPresenter_Factory(
        cCDocumentsDialogPresenterMembersInjector,
        contractDocumentsManagerProvider,
        contractConfirmationManagerProvider);
  }
}
