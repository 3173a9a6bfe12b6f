/*
 * Sets the view model and analytics fields of a FirmwareFragment. injectMembers casts the instance
 * and calls injectFields, which takes one value from each provider and writes it through a static
 * setter, view model first.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.fragment.FirmwareFragment;
import com.obrorix.embrace.alert.viewmodel.FirmwareViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a FirmwareFragment, taking one value from each provider per injection.
 */
public final class FirmwareFragmentMembersInjector implements MembersInjector {

    private Provider<FirmwareViewModel> viewModelProvider;
    private Provider<AnalyticsTracker> analyticsProvider;

    public FirmwareFragmentMembersInjector(Provider<FirmwareViewModel> viewModelProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.viewModelProvider = viewModelProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // Passing anything but a FirmwareFragment throws ClassCastException before either field is
        // written.
        injectFields((FirmwareFragment) instance);
    }

    public void injectFields(FirmwareFragment instance) {
        setViewModel(instance, viewModelProvider.get());
        setAnalytics(instance, analyticsProvider.get());
    }

    /**
     * Static, so the field can be set without an injector instance or a provider.
     */
    public static void setViewModel(FirmwareFragment instance, FirmwareViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void setAnalytics(FirmwareFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
