/*
 * Creates GuidePresenter instances for dependency injection. get() builds a presenter with a login
 * manager taken from the provider, then runs the stored members injector on it before returning
 * it. create forwards to the constructor.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.login.LoginDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GuidePresenter_Factory implements Factory<GuidePresenter> {

    private final MembersInjector<GuidePresenter> guidePresenterMembersInjector;
    private final Provider<LoginDataManager> loginManagerProvider;

    public GuidePresenter_Factory(MembersInjector<GuidePresenter> guidePresenterMembersInjector,
                                  Provider<LoginDataManager> loginManagerProvider) {

        // These asserts check for null only when assertions are enabled; otherwise the constructor
        // just stores both arguments.
        assert guidePresenterMembersInjector != null;
        this.guidePresenterMembersInjector = guidePresenterMembersInjector;
        assert loginManagerProvider != null;
        this.loginManagerProvider = loginManagerProvider;
    }

    @Override
    public GuidePresenter get() {
        // Makes a new presenter on every call, and field injection happens after the constructor
        // finishes.
        return MembersInjectors.injectMembers(guidePresenterMembersInjector, new GuidePresenter(loginManagerProvider.get()));
    }

    public static Factory<GuidePresenter> create(MembersInjector<GuidePresenter> guidePresenterMembersInjector,
                                                 Provider<LoginDataManager> loginManagerProvider) {
        return new GuidePresenter_Factory(guidePresenterMembersInjector, loginManagerProvider);
    }
}
