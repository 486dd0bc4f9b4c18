/*
 * Supplies InstantLimitDetailFragment with its presenter and Navigator from two Dagger providers.
 * injectMembers passes the presenter provider to the base fragment's injector and then assigns
 * mNavigator directly. That direct write works because the field has package access and this class
 * is in the same package.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.presenter.InstantLimitDetailPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstantLimitDetailFragment_MembersInjector implements MembersInjector<InstantLimitDetailFragment> {
  private final Provider<InstantLimitDetailPresenter> mPresenterProvider;
  private final Provider<Navigator> mNavigatorProvider;

  public InstantLimitDetailFragment_MembersInjector(
      Provider<InstantLimitDetailPresenter> mPresenterProvider,
      Provider<Navigator> mNavigatorProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored without complaint.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<InstantLimitDetailFragment> create(
      Provider<InstantLimitDetailPresenter> mPresenterProvider,
      Provider<Navigator> mNavigatorProvider) {
    return new InstantLimitDetailFragment_MembersInjector(mPresenterProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(InstantLimitDetailFragment instance) {
    // A null fragment is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    instance.mNavigator = mNavigatorProvider.get();
  }

  /**
   * Does the same as the second step of injectMembers. get() runs on every call, so whether
   * fragments share one Navigator depends on the provider's scope.
   */
  public static void injectMNavigator(
      InstantLimitDetailFragment instance, Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }
}
