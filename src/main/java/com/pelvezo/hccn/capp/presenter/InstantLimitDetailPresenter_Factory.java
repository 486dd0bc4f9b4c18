/*
 * Dagger Factory for InstantLimitDetailPresenter. get() builds a new presenter around an
 * InstantLimitDataManager from the provider, then applies the members injector to it and returns
 * that same instance.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.instantlimit.InstantLimitDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InstantLimitDetailPresenter_Factory implements Factory<InstantLimitDetailPresenter> {

    private final MembersInjector<InstantLimitDetailPresenter> instantLimitDetailPresenterMembersInjector;

    private final Provider<InstantLimitDataManager> dataManagerProvider;


    /**
     * The assert checks guard against null arguments only when assertions are enabled at runtime.
     */
    public InstantLimitDetailPresenter_Factory(
            MembersInjector<InstantLimitDetailPresenter> instantLimitDetailPresenterMembersInjector,
            Provider<InstantLimitDataManager> dataManagerProvider) {
        assert instantLimitDetailPresenterMembersInjector != null;
        this.instantLimitDetailPresenterMembersInjector = instantLimitDetailPresenterMembersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public InstantLimitDetailPresenter get() {
        // Each call asks the provider again for a data manager; whether instances are shared
        // depends on the provider's scope.
        return MembersInjectors.injectMembers(
                instantLimitDetailPresenterMembersInjector, new InstantLimitDetailPresenter(dataManagerProvider.get()));
    }

    /**
     * Static helper that returns a new factory for the given injector and provider; no presenter
     * is created until get().
     */
    public static Factory<InstantLimitDetailPresenter> create(
            MembersInjector<InstantLimitDetailPresenter> instantLimitDetailPresenterMembersInjector,
            Provider<InstantLimitDataManager> dataManagerProvider) {
        return new InstantLimitDetailPresenter_Factory(instantLimitDetailPresenterMembersInjector, dataManagerProvider);
    }
}
