/*
 * Dagger Factory that builds an InboxDetailPresenter on each get() call. It takes an
 * InboxDataManager from the provider and passes it to the constructor, then runs the members
 * injector on the new instance and returns that instance.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.event.InboxDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InboxDetailPresenter_Factory implements Factory<InboxDetailPresenter> {

    private final MembersInjector<InboxDetailPresenter> inboxDetailPresenterMembersInjector;

    private final Provider<InboxDataManager> dataManagerProvider;


    /**
     * The asserts reject null arguments only when the JVM runs with assertions enabled. Otherwise
     * a null is stored and fails later in get().
     */
    public InboxDetailPresenter_Factory(
            MembersInjector<InboxDetailPresenter> inboxDetailPresenterMembersInjector,
            Provider<InboxDataManager> dataManagerProvider) {
        assert inboxDetailPresenterMembersInjector != null;
        this.inboxDetailPresenterMembersInjector = inboxDetailPresenterMembersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public InboxDetailPresenter get() {
        return MembersInjectors.injectMembers(
                inboxDetailPresenterMembersInjector, new InboxDetailPresenter(dataManagerProvider.get()));
    }

    public static Factory<InboxDetailPresenter> create(MembersInjector<InboxDetailPresenter> inboxDetailPresenterMembersInjector, Provider<InboxDataManager> dataManagerProvider) {
        return new InboxDetailPresenter_Factory(inboxDetailPresenterMembersInjector, dataManagerProvider);
    }
}
