/*
 * Supplies ContractDocumentsDataManager instances to Dagger. Each get() call takes a
 * CappApiService from the provider, passes it to the manager's constructor, and runs the members
 * injector on the new object before returning it.
 */
package com.pelvezo.hccn.capp.model.contract;

import com.pelvezo.hccn.capp.api.client.CappApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ContractDocumentsDataManager_Factory implements Factory<ContractDocumentsDataManager> {

    private final MembersInjector<ContractDocumentsDataManager> contractDocumentsDataManagerMembersInjector;
    private final Provider<CappApiService> cappApiServiceProvider;

    public ContractDocumentsDataManager_Factory(MembersInjector<ContractDocumentsDataManager> contractDocumentsDataManagerMembersInjector, Provider<CappApiService> cappApiServiceProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored, and the null only shows up as an exception once get() dereferences it.
        assert contractDocumentsDataManagerMembersInjector != null;
        this.contractDocumentsDataManagerMembersInjector = contractDocumentsDataManagerMembersInjector;
        assert cappApiServiceProvider != null;
        this.cappApiServiceProvider = cappApiServiceProvider;
    }

    @Override
    public ContractDocumentsDataManager get() {
        // The factory caches nothing itself, so every call builds a new manager and asks the
        // provider for a CappApiService again.
        return MembersInjectors.injectMembers(contractDocumentsDataManagerMembersInjector, new ContractDocumentsDataManager(cappApiServiceProvider.get()));
    }

    public static Factory<ContractDocumentsDataManager> create(MembersInjector<ContractDocumentsDataManager> contractDocumentsDataManagerMembersInjector, Provider<CappApiService> cappApiServiceProvider) {
        return new ContractDocumentsDataManager_Factory(contractDocumentsDataManagerMembersInjector, cappApiServiceProvider);
    }
}
