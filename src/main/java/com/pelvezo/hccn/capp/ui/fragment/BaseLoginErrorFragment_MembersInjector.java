/*
 * Dagger members injector that fills the @Inject fields of a BaseLoginErrorFragment: the presenter
 * through BaseMvpFragment's injector, the SharedPrefDataManager declared in
 * BasePermissionsRequiredFragment, and the Navigator. Each provider's get() is called once per
 * injectMembers call.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.presenter.LoginErrorPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLoginErrorFragment_MembersInjector<T extends LoginErrorPresenter> implements MembersInjector<BaseLoginErrorFragment<T>> {
  /**
   * One provider per injected field; the constructor's non-null asserts only take effect when
   * assertions are enabled.
   */
  private final Provider<T> mPresenterProvider;

  private final Provider<SharedPrefDataManager> mSharedPrefManagerProvider;

  private final Provider<Navigator> mNavigatorProvider;

  public BaseLoginErrorFragment_MembersInjector(Provider<T> mPresenterProvider, Provider<SharedPrefDataManager> mSharedPrefManagerProvider, Provider<Navigator> mNavigatorProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mSharedPrefManagerProvider != null;
    this.mSharedPrefManagerProvider = mSharedPrefManagerProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  /**
   * Static factory that infers the generic type and just calls the constructor.
   */
  public static <T extends LoginErrorPresenter> MembersInjector<BaseLoginErrorFragment<T>> create(Provider<T> mPresenterProvider, Provider<SharedPrefDataManager> mSharedPrefManagerProvider, Provider<Navigator> mNavigatorProvider) {  
     return new BaseLoginErrorFragment_MembersInjector<T>(mPresenterProvider, mSharedPrefManagerProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(BaseLoginErrorFragment<T> instance) {
    // A null instance is rejected with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in the order presenter, shared prefs, navigator, so a provider that throws
    // leaves the later fields unset.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
    instance.mNavigator = mNavigatorProvider.get();
  }

  /**
   * Sets only mNavigator from its provider and leaves every other field as it is.
   */
  public static <T extends LoginErrorPresenter> void injectMNavigator(BaseLoginErrorFragment<T> instance, Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }
}
