/*
 * Supplies ConfigProperties to Dagger through one shared factory object; each get() builds a fresh
 * ConfigProperties.
 */
package net.weldetra.config;

import dagger.internal.Factory;

public final class ConfigProperties_Factory implements Factory<ConfigProperties> {
  private static final ConfigProperties_Factory INSTANCE = new ConfigProperties_Factory();

  @Override
  public ConfigProperties get() {
    return new ConfigProperties();
  }

  public static Factory<ConfigProperties> create() {
    return INSTANCE;
  }
}
