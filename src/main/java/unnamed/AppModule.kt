/*
 * Builds the app's Dagger object graph and pulls in the view-model bindings from ViewModelModule.
 * Most providers are @Singleton, so the graph shares one API service, token manager, logger, Room
 * database, Bluetooth client, analytics tracker and set of alert managers. Configuration is built
 * from system properties and flows into the API service, the alert provider client and the
 * session. TokenManager sits on top of the shared API service and feeds the listener, analytics,
 * location and content-factory providers. EmbraceSession is the single owner of the EmbraceManager
 * and EmbraceStarter that the two unscoped providers below hand out.
 */
package unnamed

import android.app.Application
import android.arch.persistence.room.Room
import android.os.Build
import com.obrorix.embrace.alert.dataprovider.OfflineDatabase
import com.obrorix.lib.embrace.api.EmbraceApi
import com.obrorix.lib.embrace.api.EmbraceApiInterface
import com.polidea.rxandroidble2.RxBleClient
import unnamed.wearable.Wearable
import com.obrorix.lib.embrace.api.TokenAuthenticator
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Singleton

@Module(
    includes = [ViewModelModule::class]
)
class AppModule {
    @Provides
    @Singleton
    fun provideEmbraceApi(configuration: Configuration): EmbraceApiInterface {
        // One API service, built with TokenAuthenticator, shared by every caller in the graph.
        return EmbraceApi.createService(configuration, TokenAuthenticator())
    }

    /**
     * Shares one client, built from the logger and the configuration's alert provider URL. The
     * same instance goes into SeizureAlertManager.
     */
    @Provides
    @Singleton
    fun provideAlertProviderSelector(logger: Logger, configuration: Configuration): ElioClient {
        return ElioClient(logger, configuration.alertProviderUrl)
    }

    @Provides
    @Singleton
    fun provideFilesDir(app: Application): File {
        return app.filesDir
    }

    /**
     * The listener receives the same singleton SeizureAlertManager and TokenManager as every other
     * consumer in the graph.
     */
    @Provides
    @Singleton
    fun provideSyncManager(
        app: Application,
        embraceManager: EmbraceManager,
        alertManager: SeizureAlertManager,
        tokenManager: TokenManager
    ): BluetoothAlertListener {
        return BluetoothAlertListener(app, embraceManager, alertManager, tokenManager)
    }

    @Provides
    @Singleton
    fun provideAnalytics(
        app: Application,
        tokenManager: TokenManager
    ): AnalyticsTracker {
        return AnalyticsTrackerImpl(app, tokenManager)
    }

    /**
     * Gathers eleven dependencies. All are singletons from this module except Application,
     * EmbraceManager and Configuration, which are unscoped. Each injection therefore gets a fresh
     * Configuration, but the manager itself is built only once.
     */
    @Provides
    @Singleton
    fun provideAlertManager(
        app: Application,
        analytics: AnalyticsTracker,
        embraceManager: EmbraceManager,
        tokenManager: TokenManager,
        embraceApiInterface: EmbraceApiInterface,
        offlineDatabase: OfflineDatabase,
        configuration: Configuration,
        logger: Logger,
        alertProviderSelector: ElioClient,
        confirmationManager: CaregiverAlertManager,
        locationHelper: LocationTracker
    ): SeizureAlertManager {
        return SeizureAlertManager(
            app,
            analytics,
            embraceManager,
            tokenManager,
            embraceApiInterface,
            offlineDatabase,
            configuration,
            logger,
            alertProviderSelector,
            confirmationManager,
            locationHelper
        )
    }

    /**
     * fallbackToDestructiveMigration means that when the schema version changes and no migration
     * exists, Room drops and recreates the tables, so queued offline records are lost.
     */
    @Provides
    @Singleton
    fun provideOfflineDatabase(app: Application): OfflineDatabase {
        // Room database builder
        return Room.databaseBuilder(
            app, OfflineDatabase::class.java, "offline-database"
        ).fallbackToDestructiveMigration().build()
    }

    /**
     * Wearable.selected() decides which client to use. When it is true, Wearable supplies the
     * client; otherwise the library's own client is used.
     */
    @Provides
    @Singleton
    fun provideBleClient(
        app: Application
    ): RxBleClient {
        // RxBleClient.create
        return if (Wearable.selected()) Wearable.client(app) else RxBleClient.create(app)
    }

    /**
     * The token manager wraps the single shared API service, so token state is shared wherever it
     * is injected.
     */
    @Provides
    @Singleton
    fun provideTokenManager(embraceApiInterface: EmbraceApiInterface): TokenManager {
        return TokenManager(embraceApiInterface)
    }

    @Provides
    @Singleton
    fun provideLogger(app: Application): Logger {
        return LogentriesLogger(app, "YOUR_LOGENTRIES_TOKEN")
    }

    @Provides
    fun provideConfiguration(): Configuration {
        // The servers and hosts can be pointed elsewhere (e.g. at local stand-ins) through system
        // properties; without them the app uses its own.
        val configuration = Configuration.Builder(
            System.getProperty("app.api.url", "https://api.app.example/"),
            System.getProperty("app.portal.url", "https://portal.app.example"),
            false
        )
            .withAlertProvider(System.getProperty("app.alerts.url", "https://alerts.app.example/v1/"))
            .withTimeServer(System.getProperty("app.ntp.host", "pool.ntp.org"), Integer.getInteger("app.ntp.port", 123))
            .withConnectionProbe(System.getProperty("app.probe.host", "8.8.8.8"), Integer.getInteger("app.probe.port", 53))
            .withCognito(
                "YOUR_COGNITO_IDENTITY_POOL_ID",
                "api.app.example",
                "YOUR_COGNITO_UNAUTH_ROLE_ARN",
                "YOUR_COGNITO_AUTH_ROLE_ARN"
            )
            .withRegion("us-east-1")
            .withSessionsHost("sessions.app.example")
            .withSns("YOUR_SNS_PLATFORM_APPLICATION_ARN", "YOUR_SNS_TOPIC_ARN")
            .withMobileConfig("YOUR_MOBILE_CONFIG")
            .withApp(
                "Alert",
                "3.6.5",
                18102515,
                Build.VERSION.RELEASE
            )
            .build()
        // The internet probe is a static helper outside the graph; it takes its target from here.
        AppUtils.probeHost = configuration.probeHost
        AppUtils.probePort = configuration.probePort
        return configuration
    }

    /**
     * A single session object; the EmbraceManager and EmbraceStarter providers below read their
     * values from its properties.
     */
    @Provides
    @Singleton
    fun provideObrorixLib(app: Application, configuration: Configuration, logger: Logger): EmbraceSession {
        return EmbraceSession(app, configuration, logger)
    }

    /**
     * Unscoped, but it returns the singleton session's property, so callers get whatever that
     * property holds at injection time.
     */
    @Provides
    fun provideEmbraceManager(obrorixLib: EmbraceSession): EmbraceManager {
        return obrorixLib.embraceManager
    }

    @Provides
    fun provideDataSource(obrorixLib: EmbraceSession): EmbraceStarter {
        return obrorixLib.storage
    }

    /**
     * Unscoped, so each injection gets a new factory, but all of them share the singleton
     * TokenManager.
     */
    @Provides
    fun provideAuthRequestFactory(tokenManager: TokenManager): LearnContentFactory {
        return LearnContentFactory(tokenManager)
    }

    /**
     * Singleton. The same instance is injected directly and passed into SeizureAlertManager, so
     * both paths see the same caregiver-alert state.
     */
    @Provides
    @Singleton
    fun provideConfirmationManager(
        app: Application,
        embraceApiInterface: EmbraceApiInterface,
        analytics: AnalyticsTracker
    ): CaregiverAlertManager {
        return CaregiverAlertManager(app, embraceApiInterface, analytics)
    }

    @Provides
    @Singleton
    fun provideLocationHelper(
        app: Application,
        tokenManager: TokenManager
    ): LocationTracker {
        return LocationTracker(app, tokenManager)
    }
}
