/*
 * Supplies the change-password fragment's dependencies from Dagger providers: the presenter
 * through the base fragment's injector and the navigator directly, calling get() on each provider
 * once per injection.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.presenter.InstantLimitChangePasswordPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstantLimitChangePasswordFragment_MembersInjector
    implements MembersInjector<InstantLimitChangePasswordFragment> {
  private final Provider<InstantLimitChangePasswordPresenter> mPresenterProvider;

  private final Provider<Navigator> mNavigatorProvider;

  public InstantLimitChangePasswordFragment_MembersInjector(
      Provider<InstantLimitChangePasswordPresenter> mPresenterProvider,
      Provider<Navigator> mNavigatorProvider) {
    // These asserts only run when the JVM enables assertions; otherwise a null provider is not
    // caught until injection.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<InstantLimitChangePasswordFragment> create(
      Provider<InstantLimitChangePasswordPresenter> mPresenterProvider,
      Provider<Navigator> mNavigatorProvider) {
    return new InstantLimitChangePasswordFragment_MembersInjector(
        mPresenterProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(InstantLimitChangePasswordFragment instance) {
    // A null fragment is rejected up front with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's presenter field is filled first, then the navigator.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    instance.mNavigator = mNavigatorProvider.get();
  }

  /**
   * Fills only the navigator, for callers that inject fields one by one.
   */
  public static void injectMNavigator(
      InstantLimitChangePasswordFragment instance, Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }
}
