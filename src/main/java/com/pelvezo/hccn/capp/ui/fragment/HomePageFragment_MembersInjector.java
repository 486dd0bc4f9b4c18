/*
 * Injects HomePageFragment's three dependencies from Dagger Providers held since construction.
 * injectMembers rejects a null target, then sets the presenter through the base fragment's
 * injector helper, followed by the navigator and the shared-preferences manager. Each provider is
 * read once per call. The static per-field helpers let other injectors set these fields one at a
 * time without building this class.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.presenter.ContractListPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePageFragment_MembersInjector implements MembersInjector<HomePageFragment> {
  private final Provider<ContractListPresenter> mPresenterProvider;

  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<SharedPrefDataManager> mSharedPrefManagerProvider;

  public HomePageFragment_MembersInjector(
      Provider<ContractListPresenter> mPresenterProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<SharedPrefDataManager> mSharedPrefManagerProvider) {  
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored as it is.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mSharedPrefManagerProvider != null;
    this.mSharedPrefManagerProvider = mSharedPrefManagerProvider;
  }

  public static MembersInjector<HomePageFragment> create(
      Provider<ContractListPresenter> mPresenterProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<SharedPrefDataManager> mSharedPrefManagerProvider) {  
      return new HomePageFragment_MembersInjector(
          mPresenterProvider, mNavigatorProvider, mSharedPrefManagerProvider);
  }

  @Override
  public void injectMembers(HomePageFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field belongs to the base class, so it is filled through that class's
    // injector, ahead of this class's own fields.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    instance.mNavigator = mNavigatorProvider.get();
    instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
  }

  public static void injectMNavigator(HomePageFragment instance, Provider<Navigator> mNavigatorProvider) {  
    instance.mNavigator = mNavigatorProvider.get();
  }

  public static void injectMSharedPrefManager(
      HomePageFragment instance, Provider<SharedPrefDataManager> mSharedPrefManagerProvider) {  
    instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
  }
}
