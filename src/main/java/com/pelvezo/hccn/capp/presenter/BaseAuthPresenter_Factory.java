/*
 * Builds BaseAuthPresenter instances for dependency injection. Each get call takes a Navigator
 * from the provider, constructs a new presenter and hands it to the members injector before
 * returning it, so field injection always follows construction.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.ui.interfaces.BaseMvpView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BaseAuthPresenter_Factory<T extends BaseMvpView> implements Factory<BaseAuthPresenter<T>> {
  private final MembersInjector<BaseAuthPresenter<T>> baseAuthPresenterMembersInjector;

  private final Provider<Navigator> navigatorProvider;

  public BaseAuthPresenter_Factory(
      MembersInjector<BaseAuthPresenter<T>> baseAuthPresenterMembersInjector,
      Provider<Navigator> navigatorProvider) {
    assert baseAuthPresenterMembersInjector != null;
    this.baseAuthPresenterMembersInjector = baseAuthPresenterMembersInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public BaseAuthPresenter<T> get() {
    return MembersInjectors.injectMembers(
        baseAuthPresenterMembersInjector,
        new BaseAuthPresenter<T>(navigatorProvider.get()));
  }

  /**
   * Static entry point taking the same two arguments as the constructor. The type parameter T is
   * fixed by the caller's target type, so one method serves presenters for any view type.
   */
  public static <T extends BaseMvpView> Factory<BaseAuthPresenter<T>> create(
      MembersInjector<BaseAuthPresenter<T>> baseAuthPresenterMembersInjector,
      Provider<Navigator> navigatorProvider) {
    return new BaseAuthPresenter_Factory<T>(baseAuthPresenterMembersInjector, navigatorProvider);
  }
}
