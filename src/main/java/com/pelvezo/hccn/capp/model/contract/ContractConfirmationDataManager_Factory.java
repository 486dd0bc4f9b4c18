/*
 * Builds ContractConfirmationDataManager instances for Dagger. get asks the provider for a
 * CappApiService, passes it to the constructor, then runs the members injector on the new object
 * before returning it. Each call to get builds a new instance; this class keeps none.
 */
package com.pelvezo.hccn.capp.model.contract;

import com.pelvezo.hccn.capp.api.client.CappApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ContractConfirmationDataManager_Factory implements Factory<ContractConfirmationDataManager> {
  private final MembersInjector<ContractConfirmationDataManager> contractConfirmationDataManagerMembersInjector;

  private final Provider<CappApiService> cappApiServiceProvider;

  public ContractConfirmationDataManager_Factory(
      MembersInjector<ContractConfirmationDataManager> contractConfirmationDataManagerMembersInjector, 
      Provider<CappApiService> cappApiServiceProvider) {
    // These asserts run only when assertions are enabled with -ea; otherwise null arguments are
    // stored unchecked and fail later, when get uses them.
    assert contractConfirmationDataManagerMembersInjector != null;
    this.contractConfirmationDataManagerMembersInjector = contractConfirmationDataManagerMembersInjector;
    assert cappApiServiceProvider != null;
    this.cappApiServiceProvider = cappApiServiceProvider;
  }

  @Override
  public ContractConfirmationDataManager get() {
    return MembersInjectors.injectMembers(
        contractConfirmationDataManagerMembersInjector, 
        new ContractConfirmationDataManager(cappApiServiceProvider.get()));
  }

  /**
   * Static helper equivalent to calling the constructor with the same two arguments.
   */
  public static Factory<ContractConfirmationDataManager> create(
      MembersInjector<ContractConfirmationDataManager> contractConfirmationDataManagerMembersInjector, 
      Provider<CappApiService> cappApiServiceProvider) {    
    return new ContractConfirmationDataManager_Factory(contractConfirmationDataManagerMembersInjector, cappApiServiceProvider);
  }
}
