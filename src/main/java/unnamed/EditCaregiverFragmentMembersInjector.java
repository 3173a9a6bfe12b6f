/*
 * Sets the two injected fields of an EditCaregiverFragment from its providers. injectMembers casts
 * the instance and hands it to injectFields. injectFields asks each provider for one value and
 * writes it through a static setter, view model first. The setters can also be called on their own
 * to set a single field.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.fragment.EditCaregiverFragment;
import com.obrorix.embrace.alert.viewmodel.CaregiverDetailsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a EditCaregiverFragment, taking one value from each provider per injection.
 */
public final class EditCaregiverFragmentMembersInjector implements MembersInjector {

    private Provider<CaregiverDetailsViewModel> viewModelProvider;
    private Provider<AnalyticsTracker> analyticsProvider;

    public EditCaregiverFragmentMembersInjector(Provider<CaregiverDetailsViewModel> viewModelProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.viewModelProvider = viewModelProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // Anything that is not an EditCaregiverFragment throws ClassCastException here, before
        // either field is written.
        injectFields((EditCaregiverFragment) instance);
    }

    public void injectFields(EditCaregiverFragment instance) {
        setViewModel(instance, viewModelProvider.get());
        setAnalytics(instance, analyticsProvider.get());
    }

    public static void setViewModel(EditCaregiverFragment instance, CaregiverDetailsViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void setAnalytics(EditCaregiverFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
