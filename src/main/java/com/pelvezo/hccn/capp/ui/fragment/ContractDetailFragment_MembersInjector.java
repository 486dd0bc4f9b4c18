/*
 * Performs Dagger member injection for ContractDetailFragment from four providers: presenter,
 * shared-preference manager, navigator and tracker. injectMembers delegates the presenter to
 * BaseMvpFragment_MembersInjector.injectMPresenter, then assigns mSharedPrefManager, mNavigator
 * and mTracker in that order, calling get() on each provider per injection. The static
 * injectMNavigator and injectMTracker set just one of those fields without touching the others.
 * The fields are written directly from this class, so they must not be private in the fragment.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.presenter.ContractDetailPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContractDetailFragment_MembersInjector implements MembersInjector<ContractDetailFragment> {
  private final Provider<ContractDetailPresenter> mPresenterProvider;

  private final Provider<SharedPrefDataManager> mSharedPrefManagerProvider;

  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<Tracker> mTrackerProvider;

  public ContractDetailFragment_MembersInjector(
      Provider<ContractDetailPresenter> mPresenterProvider,
      Provider<SharedPrefDataManager> mSharedPrefManagerProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<Tracker> mTrackerProvider) {
    // Each assert checks one provider only when assertions are enabled; without them a null
    // provider surfaces at its first get().
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mSharedPrefManagerProvider != null;
    this.mSharedPrefManagerProvider = mSharedPrefManagerProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
  }

  public static MembersInjector<ContractDetailFragment> create(
      Provider<ContractDetailPresenter> mPresenterProvider,
      Provider<SharedPrefDataManager> mSharedPrefManagerProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<Tracker> mTrackerProvider) {
    return new ContractDetailFragment_MembersInjector(
        mPresenterProvider, mSharedPrefManagerProvider, mNavigatorProvider, mTrackerProvider);
  }

    @Override
  public void injectMembers(ContractDetailFragment instance) {
    // A null instance is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
      // The three direct assignments run after the presenter injection; each one calls get() again
      // whenever a fragment is injected.
      instance.mSharedPrefManager = mSharedPrefManagerProvider.get();
      instance.mNavigator = mNavigatorProvider.get();
      instance.mTracker = mTrackerProvider.get();
  }


  /**
   * Sets only mNavigator on an existing instance, leaving the other injected fields as they are.
   */
  public static void injectMNavigator(
          ContractDetailFragment instance, Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }


  /**
   * Sets only mTracker, in the same way injectMNavigator sets only the navigator.
   */
  public static void injectMTracker(
          ContractDetailFragment instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
