/*
 * Fills the injected fields of InstantLimitIncreaseFragment from two providers. create or the
 * constructor captures the providers. injectMembers then sets the presenter through the base
 * fragment's injector and sets the navigator directly, calling get on the navigator provider once
 * per injection.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.presenter.InstantLimitIncreasePresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstantLimitIncreaseFragment_MembersInjector implements MembersInjector<InstantLimitIncreaseFragment> {
  private final Provider<InstantLimitIncreasePresenter> mPresenterProvider;
  private final Provider<Navigator> mNavigatorProvider;

  public InstantLimitIncreaseFragment_MembersInjector(Provider<InstantLimitIncreasePresenter> mPresenterProvider, Provider<Navigator> mNavigatorProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored as
    // is.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<InstantLimitIncreaseFragment> create(Provider<InstantLimitIncreasePresenter> mPresenterProvider, Provider<Navigator> mNavigatorProvider) {  
      return new InstantLimitIncreaseFragment_MembersInjector(mPresenterProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(InstantLimitIncreaseFragment instance) {  
    // A null fragment fails fast with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    instance.mNavigator = mNavigatorProvider.get();
  }

  /**
   * Sets only the navigator, for callers that inject the fields one at a time.
   */
  public static void injectMNavigator(InstantLimitIncreaseFragment instance, Provider<Navigator> mNavigatorProvider) {  
    instance.mNavigator = mNavigatorProvider.get();
  }
}
