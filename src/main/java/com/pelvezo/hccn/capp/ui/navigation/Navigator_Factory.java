/*
 * Dagger factory for Navigator: each get pulls a LoginDataManager from the provider and wraps it
 * in a new Navigator, so no two callers share a Navigator and the manager is whatever the provider
 * hands out.
 */
package com.pelvezo.hccn.capp.ui.navigation;

import com.pelvezo.hccn.capp.model.login.LoginDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a Navigator from the login manager on every get call.
 */
public final class Navigator_Factory implements Factory<Navigator> {
  private final Provider<LoginDataManager> loginManagerProvider;

  public Navigator_Factory(Provider<LoginDataManager> loginManagerProvider) {
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public Navigator get() {
    return new Navigator(loginManagerProvider.get());
  }

  public static Factory<Navigator> create(Provider<LoginDataManager> loginManagerProvider) {
    return new Navigator_Factory(loginManagerProvider);
  }
}
