/*
 * Supplies Tracker instances to the dependency-injection graph. get() takes a CappApiService and a
 * LoginDataManager from their providers and builds a Tracker with them. It then runs the members
 * injector on that Tracker before returning it. The factory keeps no instance itself, so every
 * get() call builds a fresh Tracker.
 */
package com.pelvezo.hccn.capp.api.dto.tracking;

import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class Tracker_Factory implements Factory<Tracker> {
  private final MembersInjector<Tracker> trackerMembersInjector;

  private final Provider<CappApiService> serviceProvider;

  private final Provider<LoginDataManager> loginDataManagerProvider;

  public Tracker_Factory(
      MembersInjector<Tracker> trackerMembersInjector,
      Provider<CappApiService> serviceProvider,
      Provider<LoginDataManager> loginDataManagerProvider) {
    // These null checks are Java assertions, so they run only when assertions are enabled;
    // otherwise a null argument fails later, in get().
    assert trackerMembersInjector != null;
    this.trackerMembersInjector = trackerMembersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert loginDataManagerProvider != null;
    this.loginDataManagerProvider = loginDataManagerProvider;
  }

  @Override
  public Tracker get() {
    // The providers are asked for their dependencies on each call, so those dependencies are
    // resolved when get() runs, not when the factory is made.
    return MembersInjectors.injectMembers(
        trackerMembersInjector,
        new Tracker(serviceProvider.get(), loginDataManagerProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory typed as
   * Factory<Tracker>.
   */
  public static Factory<Tracker> create(
      MembersInjector<Tracker> trackerMembersInjector,
      Provider<CappApiService> serviceProvider,
      Provider<LoginDataManager> loginDataManagerProvider) {
    return new Tracker_Factory(trackerMembersInjector, serviceProvider, loginDataManagerProvider);
  }
}
