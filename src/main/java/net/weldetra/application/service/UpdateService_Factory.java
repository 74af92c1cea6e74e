/*
 * Dagger factory for UpdateService: create returns one shared factory, and each get builds a new
 * instance.
 */
package net.weldetra.application.service;

import dagger.internal.Factory;

public final class UpdateService_Factory implements Factory<UpdateService> {
  private static final UpdateService_Factory INSTANCE = new UpdateService_Factory();

  @Override
  public UpdateService get() {  
    return new UpdateService();
  }

  public static Factory<UpdateService> create() {  
    return INSTANCE;
  }
}
