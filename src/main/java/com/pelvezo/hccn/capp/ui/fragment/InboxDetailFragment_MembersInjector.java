/*
 * Dagger members injector for InboxDetailFragment: it keeps a presenter provider and, for each
 * fragment it injects, passes both to BaseMvpFragment_MembersInjector.injectMPresenter, which
 * fills the presenter field of the base class.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.presenter.InboxDetailPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InboxDetailFragment_MembersInjector implements MembersInjector<InboxDetailFragment> {
  private final Provider<InboxDetailPresenter> mPresenterProvider;

  public InboxDetailFragment_MembersInjector(Provider<InboxDetailPresenter> mPresenterProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails later, during injection.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InboxDetailFragment> create(Provider<InboxDetailPresenter> mPresenterProvider) {
      return new InboxDetailFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InboxDetailFragment instance) {
    // A null fragment is rejected up front with a clear message instead of failing inside the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
