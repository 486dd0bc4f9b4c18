/*
 * Supplies RepaymentDataManager instances to Dagger. Each get call builds a new manager from the
 * CappApiService the provider currently returns, then runs the members injector on it before
 * returning it.
 */
package com.pelvezo.hccn.capp.model.contract;

import com.pelvezo.hccn.capp.api.client.CappApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RepaymentDataManager_Factory implements Factory<RepaymentDataManager> {
  private final MembersInjector<RepaymentDataManager> repaymentDataManagerMembersInjector;

  private final Provider<CappApiService> cappApiServiceProvider;

  public RepaymentDataManager_Factory(
      MembersInjector<RepaymentDataManager> repaymentDataManagerMembersInjector,
      Provider<CappApiService> cappApiServiceProvider) {
    // These checks run only when Java assertions are enabled; otherwise null arguments are stored
    // as they are.
    assert repaymentDataManagerMembersInjector != null;
    this.repaymentDataManagerMembersInjector = repaymentDataManagerMembersInjector;
    assert cappApiServiceProvider != null;
    this.cappApiServiceProvider = cappApiServiceProvider;
  }

  @Override
  public RepaymentDataManager get() {
    // No instance is cached, so every get call yields a distinct manager.
    return MembersInjectors.injectMembers(
        repaymentDataManagerMembersInjector,
        new RepaymentDataManager(cappApiServiceProvider.get()));
  }

  /**
   * Static entry point used in place of the constructor; it adds no logic of its own.
   */
  public static Factory<RepaymentDataManager> create(
      MembersInjector<RepaymentDataManager> repaymentDataManagerMembersInjector,
      Provider<CappApiService> cappApiServiceProvider) {
    return new RepaymentDataManager_Factory(
        repaymentDataManagerMembersInjector, cappApiServiceProvider);
  }
}
