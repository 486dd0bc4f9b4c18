/*
 * Supplies CCCongratulationDialogPresenter for dependency injection. Each get creates a presenter
 * with its no-argument constructor and passes it through the members injector, which receives the
 * instance before it is returned.
 */
package com.pelvezo.hccn.capp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CCCongratulationDialogPresenter_Factory implements Factory<CCCongratulationDialogPresenter> {
  private final MembersInjector<CCCongratulationDialogPresenter> cCCongratulationDialogPresenterMembersInjector;

  public CCCongratulationDialogPresenter_Factory(
      MembersInjector<CCCongratulationDialogPresenter>
          cCCongratulationDialogPresenterMembersInjector) {
    assert cCCongratulationDialogPresenterMembersInjector != null;
    this.cCCongratulationDialogPresenterMembersInjector = cCCongratulationDialogPresenterMembersInjector;
  }

  @Override
  public CCCongratulationDialogPresenter get() {
    // A new presenter is made on each call; no instance is kept between calls.
    return MembersInjectors.injectMembers(
        cCCongratulationDialogPresenterMembersInjector, new CCCongratulationDialogPresenter());
  }

  /**
   * Static creator that wraps the given members injector, the same as calling the constructor
   * directly.
   */
  public static Factory<CCCongratulationDialogPresenter> create(
      MembersInjector<CCCongratulationDialogPresenter>
          cCCongratulationDialogPresenterMembersInjector) {
    return new CCCongratulationDialogPresenter_Factory(
        cCCongratulationDialogPresenterMembersInjector);
  }
}
