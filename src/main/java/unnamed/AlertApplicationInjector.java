/*
 * Copies dependencies from eight Providers into fields of an AlertApplication, in the shape of a
 * Dagger members injector. The constructor only stores the Providers. injectMembers hands off to
 * injectFields, which calls get() on each Provider in a fixed order and passes the result to a
 * static setter that writes one field of the instance. The static setters can also be called alone
 * to set a single field without building this injector.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;

import com.obrorix.embrace.alert.AlertApplication;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AlertApplicationInjector implements MembersInjector<AlertApplication> {
    private Provider<DispatchingAndroidInjector<Activity>> activityInjector;
    private Provider<DispatchingAndroidInjector<Service>> serviceInjector;
    private Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjector;
    private Provider<EmbraceSession> appDependencies;
    private Provider<EmbraceApiInterface> embraceApi;
    private Provider<AnalyticsTracker> userSession;
    private Provider<TokenManager> callbacks;
    private Provider<Configuration> settings;

    /**
     * Each Provider is stored, not called, so no dependency is created until injectFields runs.
     * Whether get() returns a fresh or a shared object depends on the Provider.
     */
    public AlertApplicationInjector(Provider<DispatchingAndroidInjector<Activity>> activityInjector, Provider<DispatchingAndroidInjector<Service>> serviceInjector, Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjector, Provider<EmbraceSession> appDependencies, Provider<EmbraceApiInterface> embraceApi, Provider<AnalyticsTracker> userSession, Provider<TokenManager> callbacks, Provider<Configuration> settings) {
        this.activityInjector = activityInjector;
        this.serviceInjector = serviceInjector;
        this.receiverInjector = receiverInjector;
        this.appDependencies = appDependencies;
        this.embraceApi = embraceApi;
        this.userSession = userSession;
        this.callbacks = callbacks;
        this.settings = settings;
    }

    @Override
    public void injectMembers(AlertApplication instance) {
        injectFields(instance);
    }

    /**
     * Each get() runs just before its setter, so a Provider that throws leaves the earlier fields
     * set and the later ones untouched.
     */
    public void injectFields(AlertApplication instance) {
        setActivityInjector(instance, activityInjector.get());
        setServiceInjector(instance, serviceInjector.get());
        setReceiverInjector(instance, receiverInjector.get());
        setAppDependencies(instance, appDependencies.get());
        setEmbraceApi(instance, embraceApi.get());
        setUserSession(instance, userSession.get());
        setCallbacks(instance, callbacks.get());
        setSettings(instance, settings.get());
    }

    public static void setActivityInjector(AlertApplication instance, DispatchingAndroidInjector<Activity> activityInjector) {
        instance.dispatchingAndroidInjector = activityInjector;
    }

    public static void setServiceInjector(AlertApplication instance, DispatchingAndroidInjector<Service> serviceInjector) {
        instance.dispatchingAndroidServiceInjector = serviceInjector;
    }

    public static void setReceiverInjector(AlertApplication instance, DispatchingAndroidInjector<BroadcastReceiver> receiverInjector) {
        instance.dispatchingAndroidBroadcastReceiverInjector = receiverInjector;
    }

    /**
     * Writes the EmbraceSession into the field named helper. In the same way, setUserSession
     * writes dataStore and setCallbacks writes tokenManager, so field names do not match the
     * Provider names.
     */
    public static void setAppDependencies(AlertApplication instance, EmbraceSession appDependencies) {
        instance.helper = appDependencies;
    }

    public static void setEmbraceApi(AlertApplication instance, EmbraceApiInterface embraceApi) {
        instance.embraceApiInterface = embraceApi;
    }

    public static void setUserSession(AlertApplication instance, AnalyticsTracker userSession) {
        instance.dataStore = userSession;
    }

    public static void setCallbacks(AlertApplication instance, TokenManager callbacks) {
        instance.tokenManager = callbacks;
    }

    public static void setSettings(AlertApplication instance, Configuration settings) {
        instance.configuration = settings;
    }
}
