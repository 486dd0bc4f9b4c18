/*
 * Fills the two injected fields of BaseMvpDialogFragment from providers: the presenter and the
 * PresenterManager. injectMembers asks each provider once per call, so provider scoping decides
 * whether instances are shared across dialogs. The static inject methods set a single field each
 * and skip the null check on the instance. The fields are assigned directly, so they must stay
 * non-private and visible from this package.
 */
package com.pelvezo.hccn.capp.ui.common.fragment.dialog;

import com.pelvezo.hccn.capp.presenter.BasePresenter;
import com.pelvezo.hccn.capp.presenter.PresenterManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpDialogFragment_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseMvpDialogFragment<T>> {
  private final Provider<T> mPresenterProvider;

  private final Provider<PresenterManager> mPresenterManagerProvider;

  public BaseMvpDialogFragment_MembersInjector(Provider<T> mPresenterProvider, Provider<PresenterManager> mPresenterManagerProvider) {  
    // Assertions run only when enabled on the VM, so a null provider may pass here unnoticed and
    // fail later in get().
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;
  }

  public static <T extends BasePresenter> MembersInjector<BaseMvpDialogFragment<T>> create(Provider<T> mPresenterProvider, Provider<PresenterManager> mPresenterManagerProvider) {
     return new BaseMvpDialogFragment_MembersInjector<T>(mPresenterProvider, mPresenterManagerProvider);
  }

  @Override
  public void injectMembers(BaseMvpDialogFragment<T> instance) {

    // Throws rather than assigning, so a null fragment fails at injection time instead of later.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Presenter first, then manager; each get() may return a new or a scoped instance depending on
    // the provider.
    instance.mPresenter = mPresenterProvider.get();
    instance.mPresenterManager = mPresenterManagerProvider.get();
  }

  /**
   * Sets only the presenter and does not check instance for null.
   */
  public static <T extends BasePresenter> void injectMPresenter(BaseMvpDialogFragment<T> instance, Provider<T> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <T extends BasePresenter> void injectMPresenterManager(BaseMvpDialogFragment<T> instance, Provider<PresenterManager> mPresenterManagerProvider) {
    instance.mPresenterManager = mPresenterManagerProvider.get();
  }
}
