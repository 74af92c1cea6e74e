/*
 * Adapts ActivityModule.provideSionXMPPConnection to a Factory; since the module builds a new
 * connection per call, each get returns a new one, and a null result throws NullPointerException
 * via Preconditions.checkNotNull.
 */
package net.weldetra.util.di;

import net.weldetra.util.xmpp.SionXMPPConnection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideSionXMPPConnectionFactory implements Factory<SionXMPPConnection> {
  private final ActivityModule module;

  public ActivityModule_ProvideSionXMPPConnectionFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SionXMPPConnection get() {
    return Preconditions.checkNotNull(module.provideSionXMPPConnection(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SionXMPPConnection> create(ActivityModule module) {
    return new ActivityModule_ProvideSionXMPPConnectionFactory(module);
  }
}
