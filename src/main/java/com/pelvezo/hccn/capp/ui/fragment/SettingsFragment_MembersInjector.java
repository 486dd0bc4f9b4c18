/*
 * Fills the dependency fields of a SettingsFragment from three providers. The presenter is set
 * through the base-fragment helper and the navigator is set directly. SharedPrefDataManager is
 * fetched once for the field in BasePermissionsRequiredFragment and once for this class's field;
 * each is a separate get() call, so whether both share one instance depends on the provider. The
 * static inject methods set a single field each.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.presenter.SettingsPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsPresenter> mPresenterProvider;

  private final Provider<SharedPrefDataManager> mSharedPrefManagerProvider;

  private final Provider<Navigator> mNavigatorProvider;

  public SettingsFragment_MembersInjector(
      Provider<SettingsPresenter> mPresenterProvider,
      Provider<SharedPrefDataManager> mSharedPrefManagerProvider,
      Provider<Navigator> mNavigatorProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is accepted
    // here and fails later, in injectMembers.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mSharedPrefManagerProvider != null;
    this.mSharedPrefManagerProvider = mSharedPrefManagerProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsPresenter> mPresenterProvider,
      Provider<SharedPrefDataManager> mSharedPrefManagerProvider,
      Provider<Navigator> mNavigatorProvider) {
    return new SettingsFragment_MembersInjector(
        mPresenterProvider, mSharedPrefManagerProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Fails early with a clear message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field belongs to the base MVP fragment, so its own injector helper sets it.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    ((BasePermissionsRequiredFragment) instance).mSharedPrefManager = mSharedPrefManagerProvider.get();
    instance.mNavigator = mNavigatorProvider.get();
    instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
  }

  /**
   * Sets only the navigator, leaving the other fields untouched.
   */
  public static void injectMNavigator(
      SettingsFragment instance, Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }

  public static void injectMSharedPrefManager(
      SettingsFragment instance,
      Provider<SharedPrefDataManager> mSharedPrefManagerProvider) {
    instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
  }
}
