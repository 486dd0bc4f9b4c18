/*
 * Fills a GuideFragment's injected members from three providers. The presenter goes through
 * BaseMvpFragment_MembersInjector.injectMPresenter, while the shared-preference manager and
 * navigator are assigned directly. Each injectMembers call asks every provider again, so whether
 * the fragment gets a shared or a fresh instance depends on each provider's scope.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.presenter.GuidePresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideFragment_MembersInjector implements MembersInjector<GuideFragment> {

    private final Provider<GuidePresenter> mPresenterProvider;
    private final Provider<SharedPrefDataManager> mSharedPrefManagerProvider;
    private final Provider<Navigator> mNavigatorProvider;

    public GuideFragment_MembersInjector(Provider<GuidePresenter> mPresenterProvider,
                                         Provider<SharedPrefDataManager> mSharedPrefManagerProvider,
                                         Provider<Navigator> mNavigatorProvider) {

        // These asserts run only with Java assertions enabled; otherwise a null provider is stored
        // and fails with a NullPointerException when injectMembers calls it.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;

        assert mSharedPrefManagerProvider != null;
        this.mSharedPrefManagerProvider = mSharedPrefManagerProvider;

        assert mNavigatorProvider != null;
        this.mNavigatorProvider = mNavigatorProvider;
    }

    /**
     * Static factory returning the same injector the constructor builds, typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<GuideFragment> create(Provider<GuidePresenter> mPresenterProvider,
                                                        Provider<SharedPrefDataManager> mSharedPrefManagerProvider,
                                                        Provider<Navigator> mNavigatorProvider) {

        return new GuideFragment_MembersInjector(
                mPresenterProvider,
                mSharedPrefManagerProvider, mNavigatorProvider);
    }

    @Override
    public void injectMembers(GuideFragment instance) {

        // Rejects a null fragment with an explicit message before any provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);

        instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
        instance.mNavigator = mNavigatorProvider.get();
    }
}
