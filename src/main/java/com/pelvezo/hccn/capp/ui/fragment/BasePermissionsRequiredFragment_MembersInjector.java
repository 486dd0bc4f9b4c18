/*
 * Dagger members injector for BasePermissionsRequiredFragment that sets the presenter through
 * BaseMvpFragment's injector and then the SharedPrefDataManager used to record asked permissions.
 * It follows the login-error injector but has no Navigator field.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.presenter.BasePresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePermissionsRequiredFragment_MembersInjector<T extends BasePresenter> implements MembersInjector<BasePermissionsRequiredFragment<T>> {
  private final Provider<T> mPresenterProvider;

  private final Provider<SharedPrefDataManager> mSharedPrefManagerProvider;

  /**
   * The asserts only run when the VM has assertions enabled; otherwise a null provider fails
   * later, at get().
   */
  public BasePermissionsRequiredFragment_MembersInjector(Provider<T> mPresenterProvider, Provider<SharedPrefDataManager> mSharedPrefManagerProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mSharedPrefManagerProvider != null;
    this.mSharedPrefManagerProvider = mSharedPrefManagerProvider;
  }

  public static <T extends BasePresenter> MembersInjector<BasePermissionsRequiredFragment<T>> create(Provider<T> mPresenterProvider, Provider<SharedPrefDataManager> mSharedPrefManagerProvider) {  
     return new BasePermissionsRequiredFragment_MembersInjector<T>(mPresenterProvider, mSharedPrefManagerProvider);
  }

  @Override
  public void injectMembers(BasePermissionsRequiredFragment<T> instance) {
    // A null fragment fails here with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    // Calls get() afresh on each injection; whether the same manager instance comes back depends
    // on the provider's binding.
    instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
  }

  /**
   * Static helper that sets just this one field and leaves the presenter untouched.
   */
  public static <T extends BasePresenter> void injectMSharedPrefManager(BasePermissionsRequiredFragment<T> instance, Provider<SharedPrefDataManager> mSharedPrefManagerProvider) {
    instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
  }
}
