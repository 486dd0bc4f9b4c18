/*
 * Creates ContractDetailPresenter instances for dependency injection. The constructor stores one
 * members injector and three providers. Each get() pulls a detail manager, a documents manager and
 * an image manager from the providers and passes them to the presenter constructor in that order.
 * It then runs the members injector on the result, so field injection happens after construction.
 * create is a static shorthand for the constructor.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.contract.ContractDetailDataManager;
import com.pelvezo.hccn.capp.model.contract.ContractDocumentsDataManager;
import com.pelvezo.hccn.capp.model.image.ImageDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ContractDetailPresenter_Factory implements Factory<ContractDetailPresenter> {

    private final MembersInjector<ContractDetailPresenter> contractDetailPresenterMembersInjector;
    private final Provider<ContractDetailDataManager> detailModelProvider;
    private final Provider<ContractDocumentsDataManager> documentsModelProvider;
    private final Provider<ImageDataManager> imageManagerProvider;

    public ContractDetailPresenter_Factory(MembersInjector<ContractDetailPresenter> contractDetailPresenterMembersInjector,
                                           Provider<ContractDetailDataManager> detailModelProvider,
                                           Provider<ContractDocumentsDataManager> documentsModelProvider,
                                           Provider<ImageDataManager> imageManagerProvider) {
        // These asserts reject null arguments only when JVM assertions are enabled; otherwise a
        // null is stored and shows up as a NullPointerException when get() calls it.
        assert contractDetailPresenterMembersInjector != null;
        this.contractDetailPresenterMembersInjector = contractDetailPresenterMembersInjector;
        assert detailModelProvider != null;
        this.detailModelProvider = detailModelProvider;
        assert documentsModelProvider != null;
        this.documentsModelProvider = documentsModelProvider;
        assert imageManagerProvider != null;
        this.imageManagerProvider = imageManagerProvider;
    }

    @Override
    public ContractDetailPresenter get() {
        // The argument order must match the ContractDetailPresenter constructor: detail, then
        // documents, then image manager. Whether each provider hands back a shared or a new object
        // depends on its binding.
        return MembersInjectors.injectMembers(contractDetailPresenterMembersInjector,
                new ContractDetailPresenter(detailModelProvider.get(), documentsModelProvider.get(),
                        imageManagerProvider.get()));
    }

    /**
     * Static entry point that only forwards all four arguments to the constructor.
     */
    public static Factory<ContractDetailPresenter> create(MembersInjector<ContractDetailPresenter> contractDetailPresenterMembersInjector,
                                                          Provider<ContractDetailDataManager> detailModelProvider,
                                                          Provider<ContractDocumentsDataManager> documentsModelProvider,
                                                          Provider<ImageDataManager> imageManagerProvider) {
        return new ContractDetailPresenter_Factory(contractDetailPresenterMembersInjector,
                                                    detailModelProvider, documentsModelProvider, imageManagerProvider);
    }
}
