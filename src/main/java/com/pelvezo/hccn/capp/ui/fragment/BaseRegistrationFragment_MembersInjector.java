/*
 * Dagger members injector for BaseRegistrationFragment, which declares no @Inject fields of its
 * own, so injection only sets the presenter through BaseMvpFragment's injector.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.presenter.BasePresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseRegistrationFragment_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseRegistrationFragment<T>> {
  private final Provider<T> mPresenterProvider;

  /**
   * The non-null check is an assert, so it takes effect only with assertions enabled.
   */
  public BaseRegistrationFragment_MembersInjector(Provider<T> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BasePresenter> MembersInjector<BaseRegistrationFragment<T>> create(Provider<T> mPresenterProvider) {  
     return new BaseRegistrationFragment_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseRegistrationFragment<T> instance) {
    // Rejects a null fragment before delegating.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
