/*
 * Dagger Factory that builds a new InboxListPresenter on each get(). The provider supplies an
 * InboxDataManager for the constructor, and the members injector then fills the instance before it
 * is returned.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.event.InboxDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InboxListPresenter_Factory implements Factory<InboxListPresenter> {

    private final MembersInjector<InboxListPresenter> inboxListPresenterMembersInjector;

    private final Provider<InboxDataManager> dataManagerProvider;


    /**
     * Null checks happen only through assert, so they run only when the JVM has assertions
     * enabled.
     */
    public InboxListPresenter_Factory(MembersInjector<InboxListPresenter> inboxListPresenterMembersInjector,
                                      Provider<InboxDataManager> dataManagerProvider) {
        assert inboxListPresenterMembersInjector != null;
        this.inboxListPresenterMembersInjector = inboxListPresenterMembersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public InboxListPresenter get() {
        return MembersInjectors.injectMembers(
                inboxListPresenterMembersInjector, new InboxListPresenter(dataManagerProvider.get()));
    }

    /**
     * Static entry point that wraps the given injector and provider; no presenter is built until
     * get() is called.
     */
    public static Factory<InboxListPresenter> create(MembersInjector<InboxListPresenter> inboxListPresenterMembersInjector, Provider<InboxDataManager> dataManagerProvider) {
        return new InboxListPresenter_Factory(inboxListPresenterMembersInjector, dataManagerProvider);
    }
}
