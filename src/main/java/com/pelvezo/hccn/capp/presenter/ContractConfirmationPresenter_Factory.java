/*
 * Builds ContractConfirmationPresenter instances for dependency injection: each get() calls the
 * no-argument constructor and then passes the new object through the stored members injector, so
 * its injectable fields are filled before it is returned. The static create method only forwards
 * to the constructor.
 */
package com.pelvezo.hccn.capp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ContractConfirmationPresenter_Factory implements Factory<ContractConfirmationPresenter> {

    private final MembersInjector<ContractConfirmationPresenter> contractConfirmationPresenterMembersInjector;

    public ContractConfirmationPresenter_Factory(MembersInjector<ContractConfirmationPresenter> contractConfirmationPresenterMembersInjector) {
        assert contractConfirmationPresenterMembersInjector != null;
        this.contractConfirmationPresenterMembersInjector = contractConfirmationPresenterMembersInjector;
    }

    @Override
    public ContractConfirmationPresenter get() {
        // A fresh presenter is made on every call, so callers never share one instance through
        // this factory.
        return MembersInjectors.injectMembers(contractConfirmationPresenterMembersInjector, new ContractConfirmationPresenter());
    }

    public static Factory<ContractConfirmationPresenter> create(MembersInjector<ContractConfirmationPresenter> contractConfirmationPresenterMembersInjector) {
        return new ContractConfirmationPresenter_Factory(contractConfirmationPresenterMembersInjector);
    }
}
