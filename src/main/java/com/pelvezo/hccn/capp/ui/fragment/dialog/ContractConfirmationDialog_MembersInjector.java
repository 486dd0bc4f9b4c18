/*
 * Supplies a ContractConfirmationDialog with its presenter and presenter manager by passing the
 * instance and both providers to the BaseMvpDialogFragment injector methods. create builds one
 * injector per presenter type. Each injectMembers call asks the providers again, so what a dialog
 * receives depends on how the providers are scoped.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import com.pelvezo.hccn.capp.presenter.BasePresenter;
import com.pelvezo.hccn.capp.presenter.PresenterManager;
import com.pelvezo.hccn.capp.ui.common.fragment.dialog.BaseMvpDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContractConfirmationDialog_MembersInjector<T extends BasePresenter>
    implements MembersInjector<ContractConfirmationDialog<T>> {
  private final Provider<T> mPresenterProvider;
  private final Provider<PresenterManager> mPresenterManagerProvider;

  public ContractConfirmationDialog_MembersInjector(
      Provider<T> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider) {
    // These checks run only when the JVM has assertions enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;
  }

  public static <T extends BasePresenter> MembersInjector<ContractConfirmationDialog<T>> create(
      Provider<T> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider) {
    return new ContractConfirmationDialog_MembersInjector<T>(
        mPresenterProvider, mPresenterManagerProvider);
  }

  @Override
  public void injectMembers(ContractConfirmationDialog<T> instance) {
    // A null dialog is rejected before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpDialogFragment_MembersInjector.<T>injectMPresenter(instance, mPresenterProvider);
    BaseMvpDialogFragment_MembersInjector.injectMPresenterManager(
        instance, mPresenterManagerProvider);
  }
}
