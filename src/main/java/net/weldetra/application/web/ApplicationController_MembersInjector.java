/*
 * Dagger members injector for ApplicationController. It holds one Provider per @Inject field and
 * copies a value from each provider into the controller when injectMembers runs. The eight fields
 * are set by direct assignment, which compiles only because they are package-private and this
 * class shares their package. Static inject methods set a single field each from a given provider.
 */
package net.weldetra.application.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.application.service.ApplicationService;
import net.weldetra.company.service.CompanyService;
import net.weldetra.core.service.LoginService;
import net.weldetra.face.service.ValidateFaceService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class ApplicationController_MembersInjector implements MembersInjector<ApplicationController> {
    /**
     * There is one provider per injected field, fixed at construction and never replaced.
     */
    private final Provider<ApplicationService> applicationServiceProvider;
    private final Provider<LoginService> loginServiceProvider;
    private final Provider<ValidateFaceService> faceServiceProvider;
    private final Provider<CustomJackson> jacksonProvider;
    private final Provider<Client> clientProvider;
    private final Provider<ChatBoxService> chatBoxServiceProvider;
    private final Provider<ClientApi> clientApiProvider;
    private final Provider<CompanyService> companyServiceProvider;

    /**
     * Each assert runs only when Java assertions are enabled. With them off, a null provider is
     * stored and fails at its first get call.
     */
    public ApplicationController_MembersInjector(Provider<ApplicationService> applicationServiceProvider, Provider<LoginService> loginServiceProvider, Provider<ValidateFaceService> faceServiceProvider, Provider<CustomJackson> jacksonProvider, Provider<Client> clientProvider, Provider<ChatBoxService> chatBoxServiceProvider, Provider<ClientApi> clientApiProvider, Provider<CompanyService> companyServiceProvider) {
        assert applicationServiceProvider != null;
        this.applicationServiceProvider = applicationServiceProvider;
        assert loginServiceProvider != null;
        this.loginServiceProvider = loginServiceProvider;
        assert faceServiceProvider != null;
        this.faceServiceProvider = faceServiceProvider;
        assert jacksonProvider != null;
        this.jacksonProvider = jacksonProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert chatBoxServiceProvider != null;
        this.chatBoxServiceProvider = chatBoxServiceProvider;
        assert clientApiProvider != null;
        this.clientApiProvider = clientApiProvider;
        assert companyServiceProvider != null;
        this.companyServiceProvider = companyServiceProvider;
    }

    /**
     * This static entry point returns the interface type and adds nothing beyond the constructor.
     */
    public static MembersInjector<ApplicationController> create(Provider<ApplicationService> applicationServiceProvider, Provider<LoginService> loginServiceProvider, Provider<ValidateFaceService> faceServiceProvider, Provider<CustomJackson> jacksonProvider, Provider<Client> clientProvider, Provider<ChatBoxService> chatBoxServiceProvider, Provider<ClientApi> clientApiProvider, Provider<CompanyService> companyServiceProvider) {
        return
                new ApplicationController_MembersInjector(
                        applicationServiceProvider, loginServiceProvider, faceServiceProvider, jacksonProvider, clientProvider, chatBoxServiceProvider, clientApiProvider, companyServiceProvider);
    }

    @Override
    public void injectMembers(ApplicationController instance) {
        // This is checked explicitly, so a null instance fails with a clear message before any
        // provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every injection asks each provider anew; whether repeated injections share objects
        // depends on how each provider is scoped.
        instance.applicationService = applicationServiceProvider.get();
        instance.loginService = loginServiceProvider.get();
        instance.faceService = faceServiceProvider.get();
        instance.jackson = jacksonProvider.get();
        instance.client = clientProvider.get();
        instance.chatBoxService = chatBoxServiceProvider.get();
        instance.clientApi = clientApiProvider.get();
        instance.companyService = companyServiceProvider.get();
    }

    /**
     * The single-field helpers do not check instance for null and call get once per use.
     */
    public static void injectApplicationService(ApplicationController instance, Provider<ApplicationService> applicationServiceProvider) {
        instance.applicationService = applicationServiceProvider.get();
    }

    public static void injectLoginService(ApplicationController instance, Provider<LoginService> loginServiceProvider) {
        instance.loginService = loginServiceProvider.get();
    }

    public static void injectFaceService(ApplicationController instance, Provider<ValidateFaceService> faceServiceProvider) {
        instance.faceService = faceServiceProvider.get();
    }

    public static void injectJackson(ApplicationController instance, Provider<CustomJackson> jacksonProvider) {
        instance.jackson = jacksonProvider.get();
    }

    public static void injectClient(ApplicationController instance, Provider<Client> clientProvider) {
        instance.client = clientProvider.get();
    }

    public static void injectChatBoxService(ApplicationController instance, Provider<ChatBoxService> chatBoxServiceProvider) {
        instance.chatBoxService = chatBoxServiceProvider.get();
    }

    public static void injectClientApi(ApplicationController instance, Provider<ClientApi> clientApiProvider) {
        instance.clientApi = clientApiProvider.get();
    }

    public static void injectCompanyService(ApplicationController instance, Provider<CompanyService> companyServiceProvider) {
        instance.companyService = companyServiceProvider.get();
    }
}
