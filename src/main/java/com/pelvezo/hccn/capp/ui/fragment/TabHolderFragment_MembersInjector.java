/*
 * A Dagger MembersInjector that sets a TabHolderFragment's presenter and navigator from their
 * providers each time injectMembers is called.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.presenter.TabHolderPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabHolderFragment_MembersInjector
    implements MembersInjector<TabHolderFragment> {
  private final Provider<TabHolderPresenter> mPresenterProvider;

  private final Provider<Navigator> mNavigatorProvider;

  public TabHolderFragment_MembersInjector(
      Provider<TabHolderPresenter> mPresenterProvider, Provider<Navigator> mNavigatorProvider) {
    // Java assert statements run only when assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<TabHolderFragment> create(
      Provider<TabHolderPresenter> mPresenterProvider, Provider<Navigator> mNavigatorProvider) {
    return new TabHolderFragment_MembersInjector(mPresenterProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(TabHolderFragment instance) {
    // A null target fails before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter goes through the base MVP fragment's injector, and the navigator is set
    // directly.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    instance.mNavigator = mNavigatorProvider.get();
  }

  /**
   * Sets only mNavigator, for callers that inject that single field.
   */
  public static void injectMNavigator(
      TabHolderFragment instance, Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }
}
