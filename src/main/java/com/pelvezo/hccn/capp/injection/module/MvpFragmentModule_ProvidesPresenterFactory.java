/*
 * Builds the BasePresenter binding by calling providesPresenter on the wrapped module each time
 * get runs, and refuses null results.
 */
package com.pelvezo.hccn.capp.injection.module;

import com.pelvezo.hccn.capp.presenter.BasePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MvpFragmentModule_ProvidesPresenterFactory implements Factory<BasePresenter> {
  private final MvpFragmentModule module;

  public MvpFragmentModule_ProvidesPresenterFactory(MvpFragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BasePresenter get() {
    // If the fragment has no presenter yet, this throws a NullPointerException with the message
    // below instead of injecting null.
    return Preconditions.checkNotNull(
        module.providesPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BasePresenter> create(MvpFragmentModule module) {
    return new MvpFragmentModule_ProvidesPresenterFactory(module);
  }
}
