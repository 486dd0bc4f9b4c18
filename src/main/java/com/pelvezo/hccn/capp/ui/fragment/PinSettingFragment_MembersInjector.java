/*
 * Fills the injected fields of a PinSettingFragment: the presenter through the base class's
 * injector, then the navigator and tracker, each read from its provider at injection time. The
 * static helpers set one field each, so other injectors can reuse them.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.presenter.PinSettingPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinSettingFragment_MembersInjector implements MembersInjector<PinSettingFragment> {
  private final Provider<PinSettingPresenter> mPresenterProvider;

  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<Tracker> mTrackerProvider;

  public PinSettingFragment_MembersInjector(Provider<PinSettingPresenter> mPresenterProvider, Provider<Navigator> mNavigatorProvider, Provider<Tracker> mTrackerProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
  }

  public static MembersInjector<PinSettingFragment> create(Provider<PinSettingPresenter> mPresenterProvider, Provider<Navigator> mNavigatorProvider, Provider<Tracker> mTrackerProvider) {  
      return new PinSettingFragment_MembersInjector(mPresenterProvider, mNavigatorProvider, mTrackerProvider);
  }

  @Override
  public void injectMembers(PinSettingFragment instance) {
    // A null instance fails here at once, with a clear message, instead of at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    // Each get() returns whatever the provider supplies, so whether repeated injection gives new
    // instances depends on the provider's scope.
    instance.mNavigator = mNavigatorProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectMNavigator(PinSettingFragment instance, Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }

  public static void injectMTracker(PinSettingFragment instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
