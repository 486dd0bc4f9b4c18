/*
 * Fills the navigator field of a HomePageContractFragment from a Dagger Provider that is kept from
 * construction and read once per injection. The instance injector rejects a null target before
 * assigning; the static helper makes the same assignment for callers that set this field on its
 * own.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePageContractFragment_MembersInjector implements MembersInjector<HomePageContractFragment> {
  private final Provider<Navigator> mNavigatorProvider;

  public HomePageContractFragment_MembersInjector(Provider<Navigator> mNavigatorProvider) {  
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<HomePageContractFragment> create(Provider<Navigator> mNavigatorProvider) {  
      return new HomePageContractFragment_MembersInjector(mNavigatorProvider);
  }

  @Override
  public void injectMembers(HomePageContractFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether two fragments share one Navigator depends on
    // the provider's scope.
    instance.mNavigator = mNavigatorProvider.get();
  }

  public static void injectMNavigator(HomePageContractFragment instance, Provider<Navigator> mNavigatorProvider) {  
    instance.mNavigator = mNavigatorProvider.get();
  }
}
