/*
 * Supplies FileController objects. get() constructs the controller empty, has the stored
 * MembersInjector fill its fields, and returns the filled object.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FileController_Factory implements Factory<FileController> {
  private final MembersInjector<FileController> membersInjector;

  public FileController_Factory(MembersInjector<FileController> membersInjector) {
    // Only checked with assertions enabled; otherwise a null injector breaks get() later.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FileController get() {
    return MembersInjectors.injectMembers(membersInjector, new FileController());
  }

  public static Factory<FileController> create(MembersInjector<FileController> membersInjector) {
    return new FileController_Factory(membersInjector);
  }
}
