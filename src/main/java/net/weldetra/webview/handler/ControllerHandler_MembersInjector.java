/*
 * Sets the register and jackson fields of an existing ControllerHandler from their two providers;
 * the factory calls this right after construction.
 */
package net.weldetra.webview.handler;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.Register;

public final class ControllerHandler_MembersInjector implements MembersInjector<ControllerHandler> {
  private final Provider<Register> registerProvider;
  private final Provider<CustomJackson> jacksonProvider;

  public ControllerHandler_MembersInjector(Provider<Register> registerProvider, Provider<CustomJackson> jacksonProvider) {
    assert registerProvider != null;
    this.registerProvider = registerProvider;
    // Both asserts only run when assertions are enabled; otherwise a null provider is kept and
    // injectMembers throws.
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<ControllerHandler> create(Provider<Register> registerProvider, Provider<CustomJackson> jacksonProvider) {
    return new ControllerHandler_MembersInjector(registerProvider, jacksonProvider);
  }

  @Override
  public void injectMembers(ControllerHandler instance) {
    // A null instance is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, register first; both are package-private, which lets
    // this class in the same package assign them directly.
    instance.register = registerProvider.get();
    instance.jackson = jacksonProvider.get();
  }
}
