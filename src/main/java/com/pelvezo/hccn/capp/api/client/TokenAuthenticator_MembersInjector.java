/*
 * Fills the two fields of TokenAuthenticator from stored providers. Both can be set together
 * through injectMembers, or one at a time through the static helpers.
 */
package com.pelvezo.hccn.capp.api.client;

import com.pelvezo.hccn.capp.model.login.LoginDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TokenAuthenticator_MembersInjector
    implements MembersInjector<TokenAuthenticator> {
  private final Provider<CappApiService> mCappApiServiceProvider;

  private final Provider<LoginDataManager> mLoginManagerProvider;

  public TokenAuthenticator_MembersInjector(
      Provider<CappApiService> mCappApiServiceProvider,
      Provider<LoginDataManager> mLoginManagerProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert mCappApiServiceProvider != null;
    this.mCappApiServiceProvider = mCappApiServiceProvider;
    assert mLoginManagerProvider != null;
    this.mLoginManagerProvider = mLoginManagerProvider;
  }

  public static MembersInjector<TokenAuthenticator> create(
      Provider<CappApiService> mCappApiServiceProvider,
      Provider<LoginDataManager> mLoginManagerProvider) {
    return new TokenAuthenticator_MembersInjector(mCappApiServiceProvider, mLoginManagerProvider);
  }

  @Override
  public void injectMembers(TokenAuthenticator instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether instances are shared depends on how the
    // providers are scoped.
    instance.mCappApiService = mCappApiServiceProvider.get();
    instance.mLoginManager = mLoginManagerProvider.get();
  }

  /**
   * The static helpers set a single field and, unlike injectMembers, do not check instance for
   * null.
   */
  public static void injectMCappApiService(
      TokenAuthenticator instance, Provider<CappApiService> mCappApiServiceProvider) {
    instance.mCappApiService = mCappApiServiceProvider.get();
  }

  public static void injectMLoginManager(
      TokenAuthenticator instance, Provider<LoginDataManager> mLoginManagerProvider) {
    instance.mLoginManager = mLoginManagerProvider.get();
  }
}
