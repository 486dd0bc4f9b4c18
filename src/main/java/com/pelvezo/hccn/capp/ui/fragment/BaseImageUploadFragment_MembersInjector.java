/*
 * Fills the injected fields of BaseImageUploadFragment. The presenter is set by handing its
 * provider to BaseMvpFragment_MembersInjector.injectMPresenter, and mSharedPrefManager is assigned
 * directly from its own provider. injectMembers asks the shared preference provider once per call
 * and rejects a null fragment. Both fields are written directly, so they must remain visible from
 * this package.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.presenter.BaseImageUploadPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseImageUploadFragment_MembersInjector<T extends BaseImageUploadPresenter> implements MembersInjector<BaseImageUploadFragment<T>> {
  private final Provider<T> mPresenterProvider;

  private final Provider<SharedPrefDataManager> mSharedPrefManagerProvider;

  public BaseImageUploadFragment_MembersInjector(Provider<T> mPresenterProvider, Provider<SharedPrefDataManager> mSharedPrefManagerProvider) {  
    // These assertions run only with assertions enabled on the VM; otherwise a null provider fails
    // later on use.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mSharedPrefManagerProvider != null;
    this.mSharedPrefManagerProvider = mSharedPrefManagerProvider;
  }

  public static <T extends BaseImageUploadPresenter> MembersInjector<BaseImageUploadFragment<T>> create(Provider<T> mPresenterProvider, Provider<SharedPrefDataManager> mSharedPrefManagerProvider) {
     return new BaseImageUploadFragment_MembersInjector<T>(mPresenterProvider, mSharedPrefManagerProvider);
  }

  @Override
  public void injectMembers(BaseImageUploadFragment<T> instance) {

    if (instance == null) {
      // A null fragment is rejected before any provider is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Presenter injection is handled by the base fragment's injector, which keeps this class
    // aligned with how the MVP base sets its presenter.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
  }
}
