/*
 * Builds TabHolderPresenter instances. get fetches an InboxDataManager and a
 * PersonalInfoDataManager from their providers, constructs the presenter with them, runs the
 * members injector on it and returns it. Every get produces a new presenter, and create is the
 * static way to assemble the factory from the three collaborators.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.event.InboxDataManager;
import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TabHolderPresenter_Factory implements Factory<TabHolderPresenter> {
  private final MembersInjector<TabHolderPresenter> tabHolderPresenterMembersInjector;

  private final Provider<InboxDataManager> inboxManagerProvider;

  private final Provider<PersonalInfoDataManager> personalInfoManagerProvider;

  public TabHolderPresenter_Factory(
      MembersInjector<TabHolderPresenter> tabHolderPresenterMembersInjector,
      Provider<InboxDataManager> inboxManagerProvider,
      Provider<PersonalInfoDataManager> personalInfoManagerProvider) {
    // Enforced only with Java assertions enabled; without them a null is stored and get fails with
    // a NullPointerException.
    assert tabHolderPresenterMembersInjector != null;
    this.tabHolderPresenterMembersInjector = tabHolderPresenterMembersInjector;
    assert inboxManagerProvider != null;
    this.inboxManagerProvider = inboxManagerProvider;
    assert personalInfoManagerProvider != null;
    this.personalInfoManagerProvider = personalInfoManagerProvider;
  }

  @Override
  public TabHolderPresenter get() {
    // Provider order matches the constructor's parameter order, with the inbox manager first.
    return MembersInjectors.injectMembers(
        tabHolderPresenterMembersInjector, new TabHolderPresenter(inboxManagerProvider.get(), personalInfoManagerProvider.get()));
  }

  public static Factory<TabHolderPresenter> create(
      MembersInjector<TabHolderPresenter> tabHolderPresenterMembersInjector,
      Provider<InboxDataManager> inboxManagerProvider,
      Provider<PersonalInfoDataManager> personalInfoManagerProvider) {
    return new TabHolderPresenter_Factory(tabHolderPresenterMembersInjector, inboxManagerProvider, personalInfoManagerProvider);
  }
}
