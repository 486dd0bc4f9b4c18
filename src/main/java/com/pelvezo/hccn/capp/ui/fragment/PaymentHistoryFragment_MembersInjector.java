/*
 * Fills the two presenter fields of a PaymentHistoryFragment from Dagger providers. The
 * constructor or create stores the providers once; each injectMembers call then asks each provider
 * for a fresh value and writes it straight into the fragment's fields, so those fields must be
 * reachable from this package. The static inject methods set one field at a time the same way.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.presenter.ContractListPresenter;
import com.pelvezo.hccn.capp.presenter.PaymentHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentHistoryFragment_MembersInjector
    implements MembersInjector<PaymentHistoryFragment> {
  private final Provider<ContractListPresenter> mListPresenterProvider;

  private final Provider<PaymentHistoryPresenter> mHistoryPresenterProvider;

  public PaymentHistoryFragment_MembersInjector(
      Provider<ContractListPresenter> mListPresenterProvider,
      Provider<PaymentHistoryPresenter> mHistoryPresenterProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails at the first get().
    assert mListPresenterProvider != null;
    this.mListPresenterProvider = mListPresenterProvider;
    assert mHistoryPresenterProvider != null;
    this.mHistoryPresenterProvider = mHistoryPresenterProvider;
  }

  public static MembersInjector<PaymentHistoryFragment> create(
      Provider<ContractListPresenter> mListPresenterProvider,
      Provider<PaymentHistoryPresenter> mHistoryPresenterProvider) {
    return new PaymentHistoryFragment_MembersInjector(
        mListPresenterProvider, mHistoryPresenterProvider);
  }

  @Override
  public void injectMembers(PaymentHistoryFragment instance) {
    // A null fragment is rejected up front with an explicit message instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mListPresenter = mListPresenterProvider.get();
    instance.mHistoryPresenter = mHistoryPresenterProvider.get();
  }

  public static void injectMListPresenter(PaymentHistoryFragment instance,
      Provider<ContractListPresenter> mListPresenterProvider) {
    instance.mListPresenter = mListPresenterProvider.get();
  }

  public static void injectMHistoryPresenter(PaymentHistoryFragment instance,
      Provider<PaymentHistoryPresenter> mHistoryPresenterProvider) {
    instance.mHistoryPresenter = mHistoryPresenterProvider.get();
  }
}
