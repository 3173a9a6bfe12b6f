/*
 * Dagger members injector for KeepAliveService. The constructor keeps seven providers, and
 * injectFields reads each provider once per injection. It writes each result into a service field
 * through a static setter. Follow the parameter types rather than the setter names:
 * setNotificationManager, for example, stores an EmbraceStarter in the subscriptionManager field,
 * and setDeviceManager stores a SeizureAlertManager in bondListeners.
 */
package unnamed;

import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeepAliveServiceInjector implements MembersInjector {

    @Override
    public void injectMembers(Object target) {
        // The cast throws ClassCastException for any target that is not a KeepAliveService.
        injectFields((KeepAliveService) target);
    }

    public void injectFields(KeepAliveService instance) {
        // Each get() is a separate provider call, so scoping in the providers decides whether
        // instances are shared between services.
        setKeepAliveConfig(instance, keepAliveConfigProvider.get());
        setEmbraceApi(instance, apiProvider.get());
        setAlertManager(instance, alertManagerProvider.get());
        setSessionManager(instance, sessionProvider.get());
        setNotificationManager(instance, notificationManagerProvider.get());
        setDeviceManager(instance, deviceManagerProvider.get());
        setSubscriptionManager(instance, subscriptionManagerProvider.get());
    }

    private Provider<AnalyticsTracker> keepAliveConfigProvider;

    private Provider<EmbraceApiInterface> apiProvider;

    private Provider<BluetoothAlertListener> alertManagerProvider;

    private Provider<TokenManager> sessionProvider;

    private Provider<EmbraceStarter> notificationManagerProvider;

    private Provider<SeizureAlertManager> deviceManagerProvider;

    private Provider<CaregiverAlertManager> subscriptionManagerProvider;

    /**
     * The argument order must match the provider fields. Each provider is only stored here and is
     * first read during injection.
     */
    public KeepAliveServiceInjector(Provider<AnalyticsTracker> keepAliveConfigProvider, Provider<EmbraceApiInterface> apiProvider, Provider<BluetoothAlertListener> alertManagerProvider, Provider<TokenManager> sessionProvider, Provider<EmbraceStarter> notificationManagerProvider, Provider<SeizureAlertManager> deviceManagerProvider, Provider<CaregiverAlertManager> subscriptionManagerProvider) {
        this.keepAliveConfigProvider = keepAliveConfigProvider;
        this.apiProvider = apiProvider;
        this.alertManagerProvider = alertManagerProvider;
        this.sessionProvider = sessionProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.subscriptionManagerProvider = subscriptionManagerProvider;
    }

    public static void setKeepAliveConfig(
            KeepAliveService instance, AnalyticsTracker config) {
        // The AnalyticsTracker ends up in the service's analytics field.
        instance.analytics = config;
    }

    public static void setEmbraceApi(KeepAliveService instance, EmbraceApiInterface api) {
        instance.apiInterface = api;
    }

    public static void setAlertManager(KeepAliveService instance, BluetoothAlertListener manager) {
        // The BluetoothAlertListener ends up in the deviceManager field.
        instance.deviceManager = manager;
    }

    public static void setSessionManager(KeepAliveService instance, TokenManager manager) {
        // The TokenManager ends up in the featureManager field.
        instance.featureManager = manager;
    }

    public static void setNotificationManager(
            KeepAliveService instance, EmbraceStarter manager) {
        instance.subscriptionManager = manager;
    }

    public static void setDeviceManager(
            KeepAliveService instance, SeizureAlertManager manager) {
        instance.bondListeners = manager;
    }

    public static void setSubscriptionManager(
            KeepAliveService instance, CaregiverAlertManager manager) {
        // The CaregiverAlertManager ends up in the statusListeners field.
        instance.statusListeners = manager;
    }
}
