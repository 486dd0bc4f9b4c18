/*
 * Supplies PersonalInfoDataManager instances to the injection graph: get() creates one from the
 * provided CappApiService, then applies the members injector before returning it. The factory
 * keeps no instance, so each get() call builds a new manager; singleton reuse has to come from
 * whatever wraps this factory. create() just wraps the constructor.
 */
package com.pelvezo.hccn.capp.event;

import com.pelvezo.hccn.capp.api.client.CappApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PersonalInfoDataManager_Factory implements Factory<PersonalInfoDataManager> {
  private final MembersInjector<PersonalInfoDataManager> personalInfoDataManagerMembersInjector;

  private final Provider<CappApiService> apiServiceProvider;

  public PersonalInfoDataManager_Factory(
      MembersInjector<PersonalInfoDataManager> personalInfoDataManagerMembersInjector,
      Provider<CappApiService> apiServiceProvider) {
    // These asserts only check the arguments when the JVM runs with assertions enabled.
    assert personalInfoDataManagerMembersInjector != null;
    this.personalInfoDataManagerMembersInjector = personalInfoDataManagerMembersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PersonalInfoDataManager get() {
    return MembersInjectors.injectMembers(
        personalInfoDataManagerMembersInjector, new PersonalInfoDataManager(apiServiceProvider.get()));
  }

  public static Factory<PersonalInfoDataManager> create(
      MembersInjector<PersonalInfoDataManager> personalInfoDataManagerMembersInjector,
      Provider<CappApiService> apiServiceProvider) {
    return new PersonalInfoDataManager_Factory(
        personalInfoDataManagerMembersInjector, apiServiceProvider);
  }
}
