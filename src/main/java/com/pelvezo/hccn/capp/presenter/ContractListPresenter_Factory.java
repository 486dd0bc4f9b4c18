/*
 * Creates ContractListPresenter instances for dependency injection. get() takes a value from each
 * of the three providers and passes the data manager, the navigator and the shared-preference
 * manager to the presenter constructor in that order. It then applies the stored members injector
 * to the new presenter. The constructor only stores its four arguments, and create is a static
 * shorthand for it.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.model.contract.ContractListDataManager;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ContractListPresenter_Factory implements Factory<ContractListPresenter> {

    private final MembersInjector<ContractListPresenter> contractListPresenterMembersInjector;
    private final Provider<ContractListDataManager> dataManagerProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<SharedPrefDataManager> sharedPrefManagerProvider;

    public ContractListPresenter_Factory(MembersInjector<ContractListPresenter> contractListPresenterMembersInjector,
                                         Provider<ContractListDataManager> dataManagerProvider,
                                         Provider<Navigator> navigatorProvider,
                                         Provider<SharedPrefDataManager> sharedPrefManagerProvider) {
        // Null checks happen only when assertions are enabled at runtime; without them, a null
        // provider shows up as a NullPointerException inside get().
        assert contractListPresenterMembersInjector != null;
        this.contractListPresenterMembersInjector = contractListPresenterMembersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert sharedPrefManagerProvider != null;
        this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    }

    @Override
    public ContractListPresenter get() {
        // Makes one new presenter per call. The argument order must match the
        // ContractListPresenter constructor, and the members injector runs only after
        // construction, so injected fields are unset inside the constructor.
        return MembersInjectors.injectMembers(contractListPresenterMembersInjector, new ContractListPresenter(dataManagerProvider.get(), navigatorProvider.get(), sharedPrefManagerProvider.get()));
    }

    public static Factory<ContractListPresenter> create(MembersInjector<ContractListPresenter> contractListPresenterMembersInjector,
                                                        Provider<ContractListDataManager> dataManagerProvider,
                                                        Provider<Navigator> navigatorProvider,
                                                        Provider<SharedPrefDataManager> sharedPrefManagerProvider) {
        return new ContractListPresenter_Factory(contractListPresenterMembersInjector, dataManagerProvider, navigatorProvider, sharedPrefManagerProvider);
    }
}
