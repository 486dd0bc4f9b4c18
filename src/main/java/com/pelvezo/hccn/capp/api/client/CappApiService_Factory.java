/*
 * Dagger factory that builds a new CappApiService on each get() and then runs its members injector
 * on it. The assert is checked only when JVM assertions are enabled.
 */
package com.pelvezo.hccn.capp.api.client;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CappApiService_Factory implements Factory<CappApiService> {
  private final MembersInjector<CappApiService> cappApiServiceMembersInjector;

  public CappApiService_Factory(MembersInjector<CappApiService> cappApiServiceMembersInjector) {
    assert cappApiServiceMembersInjector != null;
    this.cappApiServiceMembersInjector = cappApiServiceMembersInjector;
  }

  @Override
  public CappApiService get() {
    // The no-argument constructor runs before member injection, so the RxCache and its providers
    // already exist by then.
    return MembersInjectors.injectMembers(
        cappApiServiceMembersInjector, new CappApiService());
  }

  public static Factory<CappApiService> create(
      MembersInjector<CappApiService> cappApiServiceMembersInjector) {
    return new CappApiService_Factory(cappApiServiceMembersInjector);
  }
}
