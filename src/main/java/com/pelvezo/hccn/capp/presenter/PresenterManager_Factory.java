/*
 * Enum-backed factory with one instance; get builds a new PresenterManager on every call, and
 * create returns that instance.
 */
package com.pelvezo.hccn.capp.presenter;

import dagger.internal.Factory;

public enum PresenterManager_Factory implements Factory<PresenterManager> {
  INSTANCE;

  @Override
  public PresenterManager get() {
    return new PresenterManager();
  }

  public static Factory<PresenterManager> create() {
    return INSTANCE;
  }
}
