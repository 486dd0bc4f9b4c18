/*
 * Dagger Factory for InstantLimitChangePasswordPresenter. Each get() asks the provider for an
 * InstantLimitDataManager, builds a new presenter with it, runs the members injector on that
 * presenter and returns it, so two calls give two separate presenters.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.instantlimit.InstantLimitDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InstantLimitChangePasswordPresenter_Factory implements Factory<InstantLimitChangePasswordPresenter> {

    private final MembersInjector<InstantLimitChangePasswordPresenter> instantLimitChangePasswordPresenterMembersInjector;

    private final Provider<InstantLimitDataManager> dataManagerProvider;


    /**
     * Both arguments are checked with assert, which the JVM skips unless assertions are enabled,
     * so a null may slip through until get() runs.
     */
    public InstantLimitChangePasswordPresenter_Factory(
            MembersInjector<InstantLimitChangePasswordPresenter> instantLimitChangePasswordPresenterMembersInjector,
            Provider<InstantLimitDataManager> dataManagerProvider) {
        assert instantLimitChangePasswordPresenterMembersInjector != null;
        this.instantLimitChangePasswordPresenterMembersInjector = instantLimitChangePasswordPresenterMembersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public InstantLimitChangePasswordPresenter get() {
        return MembersInjectors.injectMembers(
                instantLimitChangePasswordPresenterMembersInjector, new InstantLimitChangePasswordPresenter(dataManagerProvider.get()));
    }

    /**
     * Equivalent to calling the constructor, giving callers a static way to obtain the Factory.
     */
    public static Factory<InstantLimitChangePasswordPresenter> create(
            MembersInjector<InstantLimitChangePasswordPresenter> instantLimitChangePasswordPresenterMembersInjector,
            Provider<InstantLimitDataManager> dataManagerProvider){
        return new InstantLimitChangePasswordPresenter_Factory(instantLimitChangePasswordPresenterMembersInjector, dataManagerProvider);
    }
}
