/*
 * Fills a CCCongratulationDialog's presenter and presenter manager from two providers captured at
 * construction; create is a static shortcut for the constructor. Each injectMembers call passes
 * both providers to BaseMvpDialogFragment_MembersInjector, presenter first.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import com.pelvezo.hccn.capp.presenter.CCCongratulationDialogPresenter;
import com.pelvezo.hccn.capp.presenter.PresenterManager;
import com.pelvezo.hccn.capp.ui.common.fragment.dialog.BaseMvpDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CCCongratulationDialog_MembersInjector implements MembersInjector<CCCongratulationDialog> {
  private final Provider<CCCongratulationDialogPresenter> mPresenterProvider;

  private final Provider<PresenterManager> mPresenterManagerProvider;

  public CCCongratulationDialog_MembersInjector(
      Provider<CCCongratulationDialogPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider) {
    // These asserts run only when assertions are enabled in the JVM; otherwise a null provider is
    // stored without a check.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;
  }

  public static MembersInjector<CCCongratulationDialog> create(
      Provider<CCCongratulationDialogPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider) {
    return new CCCongratulationDialog_MembersInjector(mPresenterProvider, mPresenterManagerProvider);
  }

  @Override
  public void injectMembers(CCCongratulationDialog instance) {
    // A null instance fails here with an explicit message rather than inside a delegate call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The same providers serve every call, so one injector can fill many dialogs.
    BaseMvpDialogFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpDialogFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
  }
}
