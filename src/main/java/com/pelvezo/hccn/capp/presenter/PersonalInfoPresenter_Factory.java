/*
 * Creates PersonalInfoPresenter instances for Dagger. get() takes one PersonalInfoDataManager, one
 * ImageDataManager and one SharedPrefDataManager from the providers and passes them to the
 * constructor in that order. It then hands the new presenter to the members injector, so its
 * injected fields are filled before the presenter is returned.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.model.image.ImageDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PersonalInfoPresenter_Factory implements Factory<PersonalInfoPresenter> {
  private final MembersInjector<PersonalInfoPresenter> personalInfoPresenterMembersInjector;
  private final Provider<PersonalInfoDataManager> managerProvider;
  private final Provider<ImageDataManager> imageManagerProvider;
  private final Provider<SharedPrefDataManager> sharedPrefManagerProvider;

  public PersonalInfoPresenter_Factory(
      MembersInjector<PersonalInfoPresenter> personalInfoPresenterMembersInjector,
      Provider<PersonalInfoDataManager> managerProvider,
      Provider<ImageDataManager> imageManagerProvider,
      Provider<SharedPrefDataManager> sharedPrefManagerProvider) {
    // These checks are Java assert statements, so a null provider is only rejected when assertions
    // are enabled.
    assert personalInfoPresenterMembersInjector != null;
    this.personalInfoPresenterMembersInjector = personalInfoPresenterMembersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert imageManagerProvider != null;
    this.imageManagerProvider = imageManagerProvider;
    assert sharedPrefManagerProvider != null;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public PersonalInfoPresenter get() {
    // Every call asks each provider again and builds a new presenter. Whether collaborators are
    // shared between presenters therefore depends on how each provider is scoped, not on this
    // class.
    return MembersInjectors.injectMembers(
        personalInfoPresenterMembersInjector,
        new PersonalInfoPresenter(
            managerProvider.get(), imageManagerProvider.get(), sharedPrefManagerProvider.get()));
  }

  /**
   * Static equivalent of the constructor, returning the instance typed as Factory.
   */
  public static Factory<PersonalInfoPresenter> create(
      MembersInjector<PersonalInfoPresenter> personalInfoPresenterMembersInjector,
      Provider<PersonalInfoDataManager> managerProvider,
      Provider<ImageDataManager> imageManagerProvider,
      Provider<SharedPrefDataManager> sharedPrefManagerProvider) {
    return new PersonalInfoPresenter_Factory(
        personalInfoPresenterMembersInjector,
        managerProvider,
        imageManagerProvider,
        sharedPrefManagerProvider);
  }
}
