/*
 * Produces FileService objects: it calls the constructor first, then runs the stored members
 * injector to set the fields and returns that same object.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FileService_Factory implements Factory<FileService> {
  private final MembersInjector<FileService> membersInjector;

  public FileService_Factory(MembersInjector<FileService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FileService get() {
    // Nothing is cached, so each call builds and injects a fresh service.
    return MembersInjectors.injectMembers(membersInjector, new FileService());
  }

  public static Factory<FileService> create(MembersInjector<FileService> membersInjector) {
    return new FileService_Factory(membersInjector);
  }
}
