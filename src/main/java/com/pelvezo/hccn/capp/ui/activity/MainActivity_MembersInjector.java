/*
 * Fills the four @Inject fields of MainActivity from providers. The constructor, or the equivalent
 * create factory, stores one provider per field. injectMembers then calls each provider's get()
 * once and assigns all four fields, while the static inject* helpers set a single field from a
 * given provider. Whether a call yields a new or a shared object is decided by the provider passed
 * in.
 */
package com.pelvezo.hccn.capp.ui.activity;

import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.presenter.StartProcessPresenter;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {

    private final Provider<Navigator> mNavigatorProvider;
    private final Provider<LoginDataManager> mLoginManagerProvider;
    private final Provider<SharedPrefDataManager> mSharedPrefManagerProvider;
    private final Provider<StartProcessPresenter> mPresenterProvider;

    public MainActivity_MembersInjector(
            Provider<Navigator> mNavigatorProvider,
            Provider<LoginDataManager> mLoginManagerProvider,
            Provider<SharedPrefDataManager> mSharedPrefManagerProvider,
            Provider<StartProcessPresenter> mPresenterProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider is
        // stored and fails later, at get().
        assert mNavigatorProvider != null;
        this.mNavigatorProvider = mNavigatorProvider;
        assert mLoginManagerProvider != null;
        this.mLoginManagerProvider = mLoginManagerProvider;
        assert mSharedPrefManagerProvider != null;
        this.mSharedPrefManagerProvider = mSharedPrefManagerProvider;
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory that takes the same four providers as the constructor.
     */
    public static MembersInjector<MainActivity> create(
            Provider<Navigator> mNavigatorProvider,
            Provider<LoginDataManager> mLoginManagerProvider,
            Provider<SharedPrefDataManager> mSharedPrefManagerProvider,
            Provider<StartProcessPresenter> mPresenterProvider) {
        return new MainActivity_MembersInjector(
                mNavigatorProvider,
                mLoginManagerProvider,
                mSharedPrefManagerProvider,
                mPresenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null instance is rejected before any provider is touched, so no get() runs for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in declaration order, so a provider that throws leaves the fields
        // after it unchanged.
        instance.mNavigator = mNavigatorProvider.get();
        instance.mLoginManager = mLoginManagerProvider.get();
        instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
        instance.mPresenter = mPresenterProvider.get();
    }

    /**
     * Each helper calls get() on the given provider and sets just the one field; the instance is
     * not null-checked here.
     */
    public static void injectMNavigator(MainActivity instance, Provider<Navigator> mNavigatorProvider) {
        instance.mNavigator = mNavigatorProvider.get();
    }

    public static void injectMLoginManager(MainActivity instance, Provider<LoginDataManager> mLoginManagerProvider) {
        instance.mLoginManager = mLoginManagerProvider.get();
    }

    public static void injectMSharedPrefManager(MainActivity instance, Provider<SharedPrefDataManager> mSharedPrefManagerProvider) {
        instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
    }

    public static void injectMPresenter(MainActivity instance, Provider<StartProcessPresenter> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
