/*
 * Fills the two injected fields of an AboutFragment from providers. injectMembers casts the object
 * and hands it to injectFields, which asks each provider for a value and passes it to a static
 * setter that writes the field directly. The configuration goes into the fragment's buildInfo
 * field. Each setter can also be called alone to set one field.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.fragment.AboutFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutFragmentMembersInjector implements MembersInjector {

    private Provider<Configuration> configProvider;
    private Provider<AnalyticsTracker> analyticsProvider;

    public AboutFragmentMembersInjector(Provider<Configuration> configProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.configProvider = configProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // An object that is not an AboutFragment makes this cast throw ClassCastException.
        injectFields((AboutFragment) instance);
    }

    public void injectFields(AboutFragment instance) {
        setAnalytics(instance, analyticsProvider.get());
        setAppConfig(instance, configProvider.get());
    }

    public static void setAppConfig(AboutFragment instance, Configuration configProvider) {
        instance.buildInfo = configProvider;
    }

    public static void setAnalytics(AboutFragment instance, AnalyticsTracker analyticsProvider) {
        instance.analytics = analyticsProvider;
    }
}
