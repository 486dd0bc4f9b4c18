/*
 * Fills the injectable fields of a PersonalInfoFragment from three Dagger providers captured at
 * construction. The presenter is handled by the base MVP fragment's injector. The
 * shared-preference manager and navigator are assigned directly, with one get() call each per
 * injection. Callers obtain an instance through create and call injectMembers on each fragment
 * before the fragment uses these fields.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.presenter.PersonalInfoPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalInfoFragment_MembersInjector implements MembersInjector<PersonalInfoFragment> {
  private final Provider<PersonalInfoPresenter> mPresenterProvider;

  private final Provider<SharedPrefDataManager> mSharedPrefManagerProvider;

  private final Provider<Navigator> mNavigatorProvider;

  public PersonalInfoFragment_MembersInjector(
      Provider<PersonalInfoPresenter> mPresenterProvider,
      Provider<SharedPrefDataManager> mSharedPrefManagerProvider,
      Provider<Navigator> mNavigatorProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, when get() is called on it.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mSharedPrefManagerProvider != null;
    this.mSharedPrefManagerProvider = mSharedPrefManagerProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<PersonalInfoFragment> create(
      Provider<PersonalInfoPresenter> mPresenterProvider,
      Provider<SharedPrefDataManager> mSharedPrefManagerProvider,
      Provider<Navigator> mNavigatorProvider) {
    return new PersonalInfoFragment_MembersInjector(
        mPresenterProvider, mSharedPrefManagerProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(PersonalInfoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter provider is passed on rather than resolved here, so the base class injector
    // decides how the presenter field gets its value.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
    instance.mNavigator = mNavigatorProvider.get();
  }

  /**
   * Sets only the navigator; with no null check, a null instance fails on the field write rather
   * than with the message in injectMembers.
   */
  public static void injectMNavigator(
      PersonalInfoFragment instance, Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }
}
