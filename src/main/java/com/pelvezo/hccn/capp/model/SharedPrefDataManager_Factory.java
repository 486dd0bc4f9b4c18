/*
 * A single enum instance serves as the factory, and each get call builds a new
 * SharedPrefDataManager. Keeping it to one instance is left to the calling component.
 */
package com.pelvezo.hccn.capp.model;

import dagger.internal.Factory;

public enum SharedPrefDataManager_Factory implements Factory<SharedPrefDataManager> {
  INSTANCE;

  @Override
  public SharedPrefDataManager get() {
    return new SharedPrefDataManager();
  }

  public static Factory<SharedPrefDataManager> create() {
    return INSTANCE;
  }
}
