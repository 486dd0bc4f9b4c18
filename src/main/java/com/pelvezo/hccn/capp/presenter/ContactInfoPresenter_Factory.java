/*
 * Supplies ContactInfoPresenter instances. It takes a PersonalInfoDataManager from its provider,
 * constructs a new presenter with it and runs the members injector on the result, so each get()
 * builds a new presenter.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ContactInfoPresenter_Factory implements Factory<ContactInfoPresenter> {
  private final MembersInjector<ContactInfoPresenter> contactInfoPresenterMembersInjector;

  private final Provider<PersonalInfoDataManager> personalInfoManagerProvider;

  public ContactInfoPresenter_Factory(
      MembersInjector<ContactInfoPresenter> contactInfoPresenterMembersInjector,
      Provider<PersonalInfoDataManager> personalInfoManagerProvider) {
    // The asserts check for null only when assertions are enabled.
    assert contactInfoPresenterMembersInjector != null;
    this.contactInfoPresenterMembersInjector = contactInfoPresenterMembersInjector;
    assert personalInfoManagerProvider != null;
    this.personalInfoManagerProvider = personalInfoManagerProvider;
  }

  @Override
  public ContactInfoPresenter get() {
    // Member injection is applied to the constructed presenter, which injectMembers then returns.
    return MembersInjectors.injectMembers(
        contactInfoPresenterMembersInjector,
        new ContactInfoPresenter(personalInfoManagerProvider.get()));
  }

  /**
   * Returns a new factory over the given injector and provider, the same as the constructor.
   */
  public static Factory<ContactInfoPresenter> create(
      MembersInjector<ContactInfoPresenter> contactInfoPresenterMembersInjector,
      Provider<PersonalInfoDataManager> personalInfoManagerProvider) {
    return new ContactInfoPresenter_Factory(
        contactInfoPresenterMembersInjector, personalInfoManagerProvider);
  }
}
