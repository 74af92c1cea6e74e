/*
 * Gives Dagger ValidateFaceService objects through a single shared factory from create(); every
 * get() call constructs a new service.
 */
package net.weldetra.face.service;

import dagger.internal.Factory;

public final class ValidateFaceService_Factory implements Factory<ValidateFaceService> {
  private static final ValidateFaceService_Factory INSTANCE = new ValidateFaceService_Factory();

  @Override
  public ValidateFaceService get() {
    return new ValidateFaceService();
  }

  public static Factory<ValidateFaceService> create() {
    return INSTANCE;
  }
}
