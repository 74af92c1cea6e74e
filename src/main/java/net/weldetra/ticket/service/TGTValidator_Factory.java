/*
 * Supplies TGTValidator instances for dependency injection: get builds one with the no-argument
 * constructor and then passes it to the members injector to fill its injected fields. The static
 * create method wraps a given injector in a new factory.
 */
package net.weldetra.ticket.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TGTValidator_Factory implements Factory<TGTValidator> {
  private final MembersInjector<TGTValidator> tGTValidatorMembersInjector;

  public TGTValidator_Factory(MembersInjector<TGTValidator> tGTValidatorMembersInjector) {  
    assert tGTValidatorMembersInjector != null;
    this.tGTValidatorMembersInjector = tGTValidatorMembersInjector;
  }

  @Override
  public TGTValidator get() {  
    return MembersInjectors.injectMembers(
        tGTValidatorMembersInjector, new TGTValidator());
  }

  public static Factory<TGTValidator> create(
      MembersInjector<TGTValidator> tGTValidatorMembersInjector) {    
    return new TGTValidator_Factory(tGTValidatorMembersInjector);
  }
}
