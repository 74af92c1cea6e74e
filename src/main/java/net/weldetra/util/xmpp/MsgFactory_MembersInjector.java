/*
 * Fills the four injected fields of an existing MsgFactory (jackson, loginService, jsonUtil and
 * fileService), each from its own provider; the factory calls this right after construction.
 */
package net.weldetra.util.xmpp;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.convert.JsonUtil;

public final class MsgFactory_MembersInjector implements MembersInjector<MsgFactory> {
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<JsonUtil> jsonUtilProvider;
  private final Provider<FileService> fileServiceProvider;

  public MsgFactory_MembersInjector(Provider<CustomJackson> jacksonProvider, Provider<LoginService> loginServiceProvider, Provider<JsonUtil> jsonUtilProvider, Provider<FileService> fileServiceProvider) {
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert jsonUtilProvider != null;
    this.jsonUtilProvider = jsonUtilProvider;
    assert fileServiceProvider != null;
    // Every provider is checked as it is stored; with assertions off, a null provider is kept and
    // injectMembers throws at the matching line.
    this.fileServiceProvider = fileServiceProvider;
  }

  public static MembersInjector<MsgFactory> create(Provider<CustomJackson> jacksonProvider, Provider<LoginService> loginServiceProvider, Provider<JsonUtil> jsonUtilProvider, Provider<FileService> fileServiceProvider) {
    return new MsgFactory_MembersInjector(jacksonProvider, loginServiceProvider, jsonUtilProvider, fileServiceProvider);
  }

  @Override
  public void injectMembers(MsgFactory instance) {
    // A null instance is rejected before any provider is asked, so nothing is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one after another in declaration order; if one provider throws, the fields
    // before it stay set and the later ones stay null.
    instance.jackson = jacksonProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.jsonUtil = jsonUtilProvider.get();
    // The fields are package-private, which lets this class in the same package assign them
    // directly; each call takes whatever the providers return then.
    instance.fileService = fileServiceProvider.get();
  }
}
