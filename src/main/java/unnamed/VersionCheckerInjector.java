/*
 * Dagger members injector for VersionChecker. injectFields asks four providers once per injection
 * and writes their results into the checker through static setters. The setter names differ from
 * the fields they fill: setVersionRepository stores an EmbraceManager in versionStore, and
 * setAppVersionProvider stores a Configuration in deviceTypeProvider.
 */
package unnamed;

import com.obrorix.embrace.alert.receiver.VersionChecker;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VersionCheckerInjector implements MembersInjector {

    @Override
    public void injectMembers(Object target) {
        // The cast throws ClassCastException when the target is not a VersionChecker.
        injectFields((VersionChecker) target);
    }

    public void injectFields(VersionChecker instance) {
        setEmbraceApi(instance, apiProvider.get());
        setVersionRepository(instance, versionRepositoryProvider.get());
        setSessionManager(instance, sessionProvider.get());
        // Each provider is read again on every injection, so instance sharing is decided by the
        // providers.
        setAppVersionProvider(instance, appVersionProvider.get());
    }

    private Provider<EmbraceApiInterface> apiProvider;

    private Provider<EmbraceManager> versionRepositoryProvider;

    private Provider<TokenManager> sessionProvider;

    private Provider<Configuration> appVersionProvider;

    /**
     * The argument order matches the four provider fields. The providers are only stored here and
     * are first read in injectFields.
     */
    public VersionCheckerInjector(Provider<EmbraceApiInterface> apiProvider, Provider<EmbraceManager> versionRepositoryProvider, Provider<TokenManager> sessionProvider, Provider<Configuration> appVersionProvider) {
        this.apiProvider = apiProvider;
        this.versionRepositoryProvider = versionRepositoryProvider;
        this.sessionProvider = sessionProvider;
        this.appVersionProvider = appVersionProvider;
    }

    public static void setEmbraceApi(VersionChecker instance, EmbraceApiInterface api) {
        instance.embraceApi = api;
    }

    public static void setVersionRepository(VersionChecker instance, EmbraceManager manager) {
        instance.versionStore = manager;
    }

    public static void setSessionManager(VersionChecker instance, TokenManager manager) {
        // The TokenManager is stored in the checker's tokenProvider field.
        instance.tokenProvider = manager;
    }

    public static void setAppVersionProvider(
            VersionChecker instance, Configuration provider) {
        instance.deviceTypeProvider = provider;
    }
}
