/*
 * Builds an ImageDataManager for the Dagger graph. Each get() call asks the provider for a
 * CappApiService, constructs a new manager with it, then runs the members injector on that
 * instance before returning it. create() is the static entry point that wires the injector and the
 * provider into a factory.
 */
package com.pelvezo.hccn.capp.model.image;

import com.pelvezo.hccn.capp.api.client.CappApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ImageDataManager_Factory implements Factory<ImageDataManager> {
  private final MembersInjector<ImageDataManager> imageDataManagerMembersInjector;
  private final Provider<CappApiService> cappApiServiceProvider;

  public ImageDataManager_Factory(
      MembersInjector<ImageDataManager> imageDataManagerMembersInjector,
      Provider<CappApiService> cappApiServiceProvider) {
    assert imageDataManagerMembersInjector != null;
    this.imageDataManagerMembersInjector = imageDataManagerMembersInjector;
    assert cappApiServiceProvider != null;
    this.cappApiServiceProvider = cappApiServiceProvider;
  }

  @Override
  public ImageDataManager get() {
    // Member injection runs only after the constructor returns, so injected fields are still unset
    // while the constructor runs; every call yields a new instance.
    return MembersInjectors.injectMembers(
        imageDataManagerMembersInjector, new ImageDataManager(cappApiServiceProvider.get()));
  }

  public static Factory<ImageDataManager> create(
      MembersInjector<ImageDataManager> imageDataManagerMembersInjector,
      Provider<CappApiService> cappApiServiceProvider) {
    return new ImageDataManager_Factory(imageDataManagerMembersInjector, cappApiServiceProvider);
  }
}
