/*
 * Fills a CCDocumentsDialog's dependencies from three providers captured at construction.
 * injectMembers passes the presenter and presenter manager providers to
 * BaseMvpDialogFragment_MembersInjector and then sets mNavigator directly; this works because the
 * field is package-private and this class is in the dialog's package. injectMNavigator sets only
 * that one field.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import com.pelvezo.hccn.capp.presenter.CCDocumentsDialogPresenter;
import com.pelvezo.hccn.capp.presenter.PresenterManager;
import com.pelvezo.hccn.capp.ui.common.fragment.dialog.BaseMvpDialogFragment_MembersInjector;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CCDocumentsDialog_MembersInjector implements MembersInjector<CCDocumentsDialog> {
  private final Provider<CCDocumentsDialogPresenter> mPresenterProvider;

  private final Provider<PresenterManager> mPresenterManagerProvider;

  private final Provider<Navigator> mNavigatorProvider;

  public CCDocumentsDialog_MembersInjector(
      Provider<CCDocumentsDialogPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<Navigator> mNavigatorProvider) {
    // These asserts run only when assertions are enabled in the JVM; otherwise a null provider is
    // stored without a check.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<CCDocumentsDialog> create(
      Provider<CCDocumentsDialogPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<Navigator> mNavigatorProvider) {
    return new CCDocumentsDialog_MembersInjector(mPresenterProvider, mPresenterManagerProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(CCDocumentsDialog instance) {
    // A null instance fails here with an explicit message rather than inside a delegate call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpDialogFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpDialogFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
    // The navigator is set after the base fields, with a fresh get() on each call; whether every
    // dialog shares one instance depends on the provider.
    instance.mNavigator = mNavigatorProvider.get();
  }

  /**
   * Static entry point that has the same effect as the last step of injectMembers, for callers
   * that set only the navigator.
   */
  public static void injectMNavigator(CCDocumentsDialog instance,
      Provider<Navigator> mNavigatorProvider) {
    instance.mNavigator = mNavigatorProvider.get();
  }
}
