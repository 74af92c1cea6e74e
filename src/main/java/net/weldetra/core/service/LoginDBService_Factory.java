/*
 * Produces LoginDBService objects by plain construction, with no field injection step.
 */
package net.weldetra.core.service;

import dagger.internal.Factory;

public final class LoginDBService_Factory implements Factory<LoginDBService> {
  private static final LoginDBService_Factory INSTANCE = new LoginDBService_Factory();

  @Override
  public LoginDBService get() {
    return new LoginDBService();
  }

  public static Factory<LoginDBService> create() {
    // One stateless factory is shared, yet get() still builds a new service on each call.
    return INSTANCE;
  }
}
