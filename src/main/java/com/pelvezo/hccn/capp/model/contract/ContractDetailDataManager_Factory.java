/*
 * Builds ContractDetailDataManager instances for Dagger by taking a CappApiService from its
 * provider, constructing the manager with it and running the members injector on the result. A new
 * manager is built on each get.
 */
package com.pelvezo.hccn.capp.model.contract;

import com.pelvezo.hccn.capp.api.client.CappApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ContractDetailDataManager_Factory implements Factory<ContractDetailDataManager> {
  private final MembersInjector<ContractDetailDataManager> contractDetailDataManagerMembersInjector;

  private final Provider<CappApiService> cappApiServiceProvider;

  public ContractDetailDataManager_Factory(
      MembersInjector<ContractDetailDataManager> contractDetailDataManagerMembersInjector, 
      Provider<CappApiService> cappApiServiceProvider) {
    // Null checks here happen only with assertions enabled (-ea); without them a null provider
    // fails later, when get calls it.
    assert contractDetailDataManagerMembersInjector != null;
    this.contractDetailDataManagerMembersInjector = contractDetailDataManagerMembersInjector;
    assert cappApiServiceProvider != null;
    this.cappApiServiceProvider = cappApiServiceProvider;
  }

  @Override
  public ContractDetailDataManager get() {
    return MembersInjectors.injectMembers(
        contractDetailDataManagerMembersInjector, 
        new ContractDetailDataManager(cappApiServiceProvider.get()));
  }

  /**
   * Static helper equivalent to the constructor, taking the same two arguments.
   */
  public static Factory<ContractDetailDataManager> create(
      MembersInjector<ContractDetailDataManager> contractDetailDataManagerMembersInjector, 
      Provider<CappApiService> cappApiServiceProvider) {    
    return new ContractDetailDataManager_Factory(contractDetailDataManagerMembersInjector, cappApiServiceProvider);
  }
}
