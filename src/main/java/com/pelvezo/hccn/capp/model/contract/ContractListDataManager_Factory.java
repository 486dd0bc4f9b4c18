/*
 * Supplies ContractListDataManager instances to Dagger in the same way as the documents factory.
 * create() wraps the members injector and the CappApiService provider in a new factory. Each get()
 * then constructs a manager from a freshly provided service and runs member injection on it,
 * holding no instance between calls.
 */
package com.pelvezo.hccn.capp.model.contract;

import com.pelvezo.hccn.capp.api.client.CappApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ContractListDataManager_Factory implements Factory<ContractListDataManager> {

    private final MembersInjector<ContractListDataManager> contractListDataManagerMembersInjector;
    private final Provider<CappApiService> cappApiServiceProvider;

    public ContractListDataManager_Factory(MembersInjector<ContractListDataManager> contractListDataManagerMembersInjector, Provider<CappApiService> cappApiServiceProvider) {
        // The asserts take effect only when assertions are enabled; without them, a null provider
        // is stored and only fails when get() is called.
        assert contractListDataManagerMembersInjector != null;
        this.contractListDataManagerMembersInjector = contractListDataManagerMembersInjector;
        assert cappApiServiceProvider != null;
        this.cappApiServiceProvider = cappApiServiceProvider;
    }

    @Override
    public ContractListDataManager get() {
        // The constructor runs before member injection, so the service is already present when any
        // injected members are set.
        return MembersInjectors.injectMembers(contractListDataManagerMembersInjector, new ContractListDataManager(cappApiServiceProvider.get()));
    }

    public static Factory<ContractListDataManager> create(MembersInjector<ContractListDataManager> contractListDataManagerMembersInjector, Provider<CappApiService> cappApiServiceProvider) {
        return new ContractListDataManager_Factory(contractListDataManagerMembersInjector, cappApiServiceProvider);
    }
}
