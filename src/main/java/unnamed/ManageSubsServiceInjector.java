/*
 * Dagger members injector for ManageSubsService. injectFields reads the API provider and the
 * TokenManager provider once per injection and writes both into the service through static
 * setters.
 */
package unnamed;

import com.obrorix.embrace.alert.service.ManageSubsService;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageSubsServiceInjector implements MembersInjector {

    @Override
    public void injectMembers(Object target) {
        // The cast throws ClassCastException for any other target type.
        injectFields((ManageSubsService) target);
    }

    public void injectFields(ManageSubsService instance) {
        setEmbraceApi(instance, apiProvider.get());
        setSessionManager(instance, sessionProvider.get());
    }

    private Provider<EmbraceApiInterface> apiProvider;

    private Provider<TokenManager> sessionProvider;

    public ManageSubsServiceInjector(Provider<EmbraceApiInterface> apiProvider, Provider<TokenManager> sessionProvider) {
        this.apiProvider = apiProvider;
        this.sessionProvider = sessionProvider;
    }

    public static void setEmbraceApi(ManageSubsService instance, EmbraceApiInterface api) {
        instance.embraceApi = api;
    }

    public static void setSessionManager(ManageSubsService instance, TokenManager manager) {
        // The TokenManager is stored in the service's customerIdSource field.
        instance.customerIdSource = manager;
    }
}
