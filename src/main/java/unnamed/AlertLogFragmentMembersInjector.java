/*
 * Injects an AlertLogFragment's view model and analytics tracker. injectMembers casts the object,
 * and injectFields calls get() on each provider. The static setters write the results straight
 * into the fragment's fields, and the providers are asked again on every injection.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.fragment.AlertLogFragment;
import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertLogFragmentMembersInjector implements MembersInjector {

    private Provider<AlertLogViewModel> viewModelProvider;
    private Provider<AnalyticsTracker> analyticsProvider;

    public AlertLogFragmentMembersInjector(Provider<AlertLogViewModel> viewModelProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.viewModelProvider = viewModelProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        injectFields((AlertLogFragment) instance);
    }

    public void injectFields(AlertLogFragment instance) {
        setViewModel(instance, viewModelProvider.get());
        // The view model is set before the tracker. Neither setter reads the other field, so the
        // order has no effect here.
        setAnalytics(instance, analyticsProvider.get());
    }

    public static void setViewModel(AlertLogFragment instance, AlertLogViewModel viewModelProvider) {
        instance.viewModel = viewModelProvider;
    }

    public static void setAnalytics(AlertLogFragment instance, AnalyticsTracker analyticsProvider) {
        instance.analytics = analyticsProvider;
    }
}
