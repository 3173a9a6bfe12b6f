/*
 * Fills an AgreementFragment's view model and analytics fields from providers. injectMembers casts
 * the object and delegates to injectFields, which calls get() on each provider once per injection
 * and hands the results to static setters that assign the fields directly.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.fragment.AgreementFragment;
import com.obrorix.embrace.alert.viewmodel.AgreementViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgreementFragmentMembersInjector implements MembersInjector {

    private Provider<AgreementViewModel> viewModelProvider;
    private Provider<AnalyticsTracker> analyticsProvider;

    public AgreementFragmentMembersInjector(Provider<AgreementViewModel> viewModelProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.viewModelProvider = viewModelProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // An object that is not an AgreementFragment makes this cast throw ClassCastException.
        injectFields((AgreementFragment) instance);
    }

    public void injectFields(AgreementFragment instance) {
        setViewModel(instance, viewModelProvider.get());
        setAnalytics(instance, analyticsProvider.get());
    }

    public static void setViewModel(AgreementFragment instance, AgreementViewModel viewModelProvider) {
        instance.viewModel = viewModelProvider;
    }

    public static void setAnalytics(AgreementFragment instance, AnalyticsTracker analyticsProvider) {
        instance.analytics = analyticsProvider;
    }
}
