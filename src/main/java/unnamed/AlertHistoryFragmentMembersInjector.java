/*
 * Injects an AlertHistoryFragment. injectMembers casts the object and calls injectFields, which
 * fetches a view model and an analytics tracker from their providers. Static setters then write
 * them into the fragment's fields. Each setter can also be called alone to set one field.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.AlertHistoryViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertHistoryFragmentMembersInjector implements MembersInjector {

    private Provider<AlertHistoryViewModel> viewModelProvider;
    private Provider<AnalyticsTracker> analyticsProvider;

    public AlertHistoryFragmentMembersInjector(Provider<AlertHistoryViewModel> viewModelProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.viewModelProvider = viewModelProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // An object that is not an AlertHistoryFragment makes this cast throw ClassCastException.
        injectFields((AlertHistoryFragment) instance);
    }

    public void injectFields(AlertHistoryFragment instance) {
        setViewModel(instance, viewModelProvider.get());
        setAnalytics(instance, analyticsProvider.get());
    }

    public static void setViewModel(AlertHistoryFragment instance, AlertHistoryViewModel viewModelProvider) {
        instance.viewModel = viewModelProvider;
    }

    public static void setAnalytics(AlertHistoryFragment instance, AnalyticsTracker analyticsProvider) {
        instance.analytics = analyticsProvider;
    }
}
