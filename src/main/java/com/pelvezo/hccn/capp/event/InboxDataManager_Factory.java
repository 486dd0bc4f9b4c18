/*
 * Builds InboxDataManager instances for dependency injection: get() takes a CappApiService from
 * its provider, passes it to the constructor, then hands the new object to the members injector so
 * field and method injection run after construction. create() is a static shortcut for the
 * constructor.
 */
package com.pelvezo.hccn.capp.event;

import com.pelvezo.hccn.capp.api.client.CappApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InboxDataManager_Factory implements Factory<InboxDataManager> {
  private final MembersInjector<InboxDataManager> inboxDataManagerMembersInjector;

  private final Provider<CappApiService> apiServiceProvider;

  public InboxDataManager_Factory(
      MembersInjector<InboxDataManager> inboxDataManagerMembersInjector,
      Provider<CappApiService> apiServiceProvider) {
    // These checks are Java asserts, so they only run with assertions enabled; otherwise a null
    // provider is stored and only fails once get() calls it.
    assert inboxDataManagerMembersInjector != null;
    this.inboxDataManagerMembersInjector = inboxDataManagerMembersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public InboxDataManager get() {
    return MembersInjectors.injectMembers(
        inboxDataManagerMembersInjector, new InboxDataManager(apiServiceProvider.get()));
  }

  public static Factory<InboxDataManager> create(
      MembersInjector<InboxDataManager> inboxDataManagerMembersInjector,
      Provider<CappApiService> apiServiceProvider) {
    return new InboxDataManager_Factory(inboxDataManagerMembersInjector, apiServiceProvider);
  }
}
