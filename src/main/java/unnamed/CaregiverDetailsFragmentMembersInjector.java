/*
 * Injects a CaregiverDetailsFragment. injectMembers casts the object and calls injectFields, which
 * takes a view model and an analytics tracker from their providers. Each value goes to a static
 * setter that assigns the matching field.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.CaregiverDetailsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaregiverDetailsFragmentMembersInjector implements MembersInjector {

    private Provider<CaregiverDetailsViewModel> viewModelProvider;
    private Provider<AnalyticsTracker> analyticsProvider;

    public CaregiverDetailsFragmentMembersInjector(Provider<CaregiverDetailsViewModel> viewModelProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.viewModelProvider = viewModelProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // An object of any other type makes this cast throw ClassCastException.
        injectFields((CaregiverDetailsFragment) instance);
    }

    public void injectFields(CaregiverDetailsFragment instance) {
        // Each call to injectFields asks both providers again rather than reusing earlier values.
        setViewModel(instance, viewModelProvider.get());
        setAnalytics(instance, analyticsProvider.get());
    }

    public static void setViewModel(CaregiverDetailsFragment instance, CaregiverDetailsViewModel viewModelProvider) {
        instance.viewModel = viewModelProvider;
    }

    public static void setAnalytics(CaregiverDetailsFragment instance, AnalyticsTracker analyticsProvider) {
        instance.analytics = analyticsProvider;
    }
}
