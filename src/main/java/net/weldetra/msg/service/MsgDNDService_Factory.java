/*
 * MsgDNDService has no injected fields, so one shared factory instance suffices and each get
 * simply calls the constructor.
 */
package net.weldetra.msg.service;

import dagger.internal.Factory;

public final class MsgDNDService_Factory implements Factory<MsgDNDService> {
  private static final MsgDNDService_Factory INSTANCE = new MsgDNDService_Factory();

  @Override
  public MsgDNDService get() {
    return new MsgDNDService();
  }

  public static Factory<MsgDNDService> create() {
    return INSTANCE;
  }
}
