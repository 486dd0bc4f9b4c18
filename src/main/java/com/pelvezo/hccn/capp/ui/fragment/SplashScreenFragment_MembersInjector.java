/*
 * A Dagger MembersInjector that fills the injected fields of a SplashScreenFragment from three
 * providers: the presenter, the shared-preference manager and the navigator. Each injectMembers
 * call pulls fresh values from the providers.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.presenter.SplashScreenPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashScreenFragment_MembersInjector
    implements MembersInjector<SplashScreenFragment> {
  /**
   * The providers are stored, not their values, so every injection asks each provider again.
   */
  private final Provider<SplashScreenPresenter> mPresenterProvider;

  private final Provider<SharedPrefDataManager> mSharedPrefManagerProvider;

  private final Provider<Navigator> mNavigatorProvider;

  public SplashScreenFragment_MembersInjector(
      Provider<SplashScreenPresenter> mPresenterProvider,
      Provider<SharedPrefDataManager> mSharedPrefManagerProvider,
      Provider<Navigator> mNavigatorProvider) {
    // Java assert statements run only when assertions are enabled; otherwise these null checks do
    // nothing.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mSharedPrefManagerProvider != null;
    this.mSharedPrefManagerProvider = mSharedPrefManagerProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<SplashScreenFragment> create(
      Provider<SplashScreenPresenter> mPresenterProvider,
      Provider<SharedPrefDataManager> mSharedPrefManagerProvider,
      Provider<Navigator> mNavigatorProvider) {
    return new SplashScreenFragment_MembersInjector(
        mPresenterProvider, mSharedPrefManagerProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(SplashScreenFragment instance) {
    // A null target fails at once with a descriptive message, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Presenter injection is delegated to the base MVP fragment's injector.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    ((BasePermissionsRequiredFragment) instance).mSharedPrefManager = mSharedPrefManagerProvider.get();
    instance.mNavigator = mNavigatorProvider.get();
    instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
  }

  /**
   * Sets only mSharedPrefManager, for callers that inject that single field.
   */
  public static void injectMSharedPrefManager(
      SplashScreenFragment instance, Provider<SharedPrefDataManager> mSharedPrefManagerProvider) {
    instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
  }
}
