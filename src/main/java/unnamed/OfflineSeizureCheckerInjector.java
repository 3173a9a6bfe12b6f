/*
 * Dagger members injector for OfflineSeizureChecker. injectFields asks three providers, one each
 * for the API, the offline database and the TokenManager. It writes their results into the
 * checker's api, database and provider fields through static setters.
 */
package unnamed;

import com.obrorix.embrace.alert.dataprovider.OfflineDatabase;
import com.obrorix.embrace.alert.receiver.OfflineSeizureChecker;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineSeizureCheckerInjector implements MembersInjector {

    @Override
    public void injectMembers(Object target) {
        // The cast throws ClassCastException when the target is not an OfflineSeizureChecker.
        injectFields((OfflineSeizureChecker) target);
    }

    public void injectFields(OfflineSeizureChecker instance) {
        setEmbraceApi(instance, apiProvider.get());
        // Each injection takes the database from the provider, so whether checkers share one
        // database instance is up to that provider.
        setOfflineDatabase(instance, databaseProvider.get());
        setSessionManager(instance, sessionProvider.get());
    }

    private Provider<EmbraceApiInterface> apiProvider;

    private Provider<OfflineDatabase> databaseProvider;

    private Provider<TokenManager> sessionProvider;

    public OfflineSeizureCheckerInjector(Provider<EmbraceApiInterface> apiProvider, Provider<OfflineDatabase> databaseProvider, Provider<TokenManager> sessionProvider) {
        this.apiProvider = apiProvider;
        this.databaseProvider = databaseProvider;
        this.sessionProvider = sessionProvider;
    }

    public static void setEmbraceApi(OfflineSeizureChecker instance, EmbraceApiInterface api) {
        instance.api = api;
    }

    public static void setOfflineDatabase(OfflineSeizureChecker instance, OfflineDatabase database) {
        instance.database = database;
    }

    public static void setSessionManager(OfflineSeizureChecker instance, TokenManager manager) {
        // The TokenManager is stored in the checker's field named provider.
        instance.provider = manager;
    }
}
