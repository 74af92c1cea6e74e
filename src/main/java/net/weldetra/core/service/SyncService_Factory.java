/*
 * Supplies SyncService to Dagger: create() always hands back one shared factory, and every get()
 * call on it builds a new SyncService.
 */
package net.weldetra.core.service;

import dagger.internal.Factory;

public final class SyncService_Factory implements Factory<SyncService> {
  private static final SyncService_Factory INSTANCE = new SyncService_Factory();

  @Override
  public SyncService get() {  
    return new SyncService();
  }

  public static Factory<SyncService> create() {  
    return INSTANCE;
  }
}
