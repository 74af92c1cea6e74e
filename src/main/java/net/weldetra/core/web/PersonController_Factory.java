/*
 * Creates PersonController objects for Dagger. get() calls the no-argument constructor and then
 * the members injector handed to create(), returning the controller only once its fields are set.
 */
package net.weldetra.core.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PersonController_Factory implements Factory<PersonController> {
  private final MembersInjector<PersonController> membersInjector;

  public PersonController_Factory(MembersInjector<PersonController> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PersonController get() {
    // Because injection follows construction, the constructor of PersonController sees its
    // injected fields still unset.
    return MembersInjectors.injectMembers(membersInjector, new PersonController());
  }

  public static Factory<PersonController> create(MembersInjector<PersonController> membersInjector) {
    return new PersonController_Factory(membersInjector);
  }
}
