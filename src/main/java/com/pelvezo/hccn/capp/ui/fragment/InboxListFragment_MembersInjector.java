/*
 * Injects two dependencies into an InboxListFragment. The presenter field of the base class is
 * filled through BaseMvpFragment_MembersInjector.injectMPresenter, and mNavigator is set directly
 * from its provider. create builds the injector from both providers; injectMNavigator sets only
 * the navigator on a given fragment.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.presenter.InboxListPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InboxListFragment_MembersInjector implements MembersInjector<InboxListFragment> {
  private final Provider<InboxListPresenter> mPresenterProvider;

    private final Provider<Navigator> mNavigatorProvider;

  public InboxListFragment_MembersInjector(Provider<InboxListPresenter> mPresenterProvider , Provider<Navigator> mNavigatorProvider) {  
    // These asserts check only when assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException at injection time.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<InboxListFragment> create(Provider<InboxListPresenter> mPresenterProvider, Provider<Navigator> mNavigatorProvider) {
      return new InboxListFragment_MembersInjector(mPresenterProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(InboxListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    // get() is called once at injection, so the fragment keeps the Navigator the provider returned
    // at that moment.
    instance.mNavigator = mNavigatorProvider.get();
  }
  
  /**
   * Sets only mNavigator and leaves the presenter as it is; unlike injectMembers, it does not
   * check for a null instance first.
   */
  public static void injectMNavigator(InboxListFragment instance, Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }
}
