/*
 * Sets the single injected field of a EulaFragment. injectMembers casts the instance, injectFields
 * asks the provider for a tracker, and the static setAnalytics writes it.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.fragment.EulaFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a EulaFragment, taking one value from each provider per injection.
 */
public final class EulaFragmentMembersInjector implements MembersInjector {

    private Provider<AnalyticsTracker> analyticsProvider;

    public EulaFragmentMembersInjector(Provider<AnalyticsTracker> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        injectFields((EulaFragment) instance);
    }

    public void injectFields(EulaFragment instance) {
        setAnalytics(instance, analyticsProvider.get());
    }

    public static void setAnalytics(EulaFragment instance, AnalyticsTracker analytics) {
        // Assigns the field directly, so analytics must be visible from this package; each
        // injection overwrites it.
        instance.analytics = analytics;
    }
}
