/*
 * Builds PaymentHistoryPresenter instances for Dagger. get() constructs a presenter with a
 * RepaymentDataManager taken from its provider, then passes it through the members injector so its
 * injected fields are set before it is returned.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.contract.RepaymentDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PaymentHistoryPresenter_Factory implements Factory<PaymentHistoryPresenter> {
  private final MembersInjector<PaymentHistoryPresenter> paymentHistoryPresenterMembersInjector;
  private final Provider<RepaymentDataManager> repaymentDataManagerProvider;

  public PaymentHistoryPresenter_Factory(
      MembersInjector<PaymentHistoryPresenter> paymentHistoryPresenterMembersInjector,
      Provider<RepaymentDataManager> repaymentDataManagerProvider) {
    // These null checks are Java assert statements, so they only reject a missing collaborator
    // when assertions are enabled at run time.
    assert paymentHistoryPresenterMembersInjector != null;
    this.paymentHistoryPresenterMembersInjector = paymentHistoryPresenterMembersInjector;
    assert repaymentDataManagerProvider != null;
    this.repaymentDataManagerProvider = repaymentDataManagerProvider;
  }

  @Override
  public PaymentHistoryPresenter get() {
    // Construction must come first because injection works on an existing instance, and
    // injectMembers returns that same presenter; nothing is cached, so each call yields a new one.
    return MembersInjectors.injectMembers(
        paymentHistoryPresenterMembersInjector,
        new PaymentHistoryPresenter(repaymentDataManagerProvider.get()));
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<PaymentHistoryPresenter> create(
      MembersInjector<PaymentHistoryPresenter> paymentHistoryPresenterMembersInjector,
      Provider<RepaymentDataManager> repaymentDataManagerProvider) {
    return new PaymentHistoryPresenter_Factory(
        paymentHistoryPresenterMembersInjector, repaymentDataManagerProvider);
  }
}
