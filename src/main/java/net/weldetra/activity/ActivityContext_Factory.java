/*
 * Supplies ActivityContext to Dagger through one shared factory object; each get() builds a fresh
 * ActivityContext, which needs no dependencies.
 */
package net.weldetra.activity;

import dagger.internal.Factory;

public final class ActivityContext_Factory implements Factory<ActivityContext> {
  private static final ActivityContext_Factory INSTANCE = new ActivityContext_Factory();

  @Override
  public ActivityContext get() {
    return new ActivityContext();
  }

  public static Factory<ActivityContext> create() {
    return INSTANCE;
  }
}
