/*
 * Dagger factory kept as a single enum constant; each get call builds a new PaperDatabaseService
 * through its no-argument constructor.
 */
package com.pelvezo.hccn.capp.persistance;

import dagger.internal.Factory;

public enum PaperDatabaseService_Factory implements Factory<PaperDatabaseService> {
  INSTANCE;

  @Override
  public PaperDatabaseService get() {
    return new PaperDatabaseService();
  }

  public static Factory<PaperDatabaseService> create() {
    return INSTANCE;
  }
}
