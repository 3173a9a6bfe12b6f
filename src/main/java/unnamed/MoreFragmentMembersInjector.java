/*
 * Sets the view model and tracker fields of a MoreFragment: injectMembers casts the object to
 * MoreFragment and injectFields takes a value from each provider, view model first, and writes it
 * through the static setters.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.MoreViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a MoreFragment, taking one value from each provider per injection.
 */
public final class MoreFragmentMembersInjector implements MembersInjector {

    private Provider<MoreViewModel> viewModelProvider;
    private Provider<AnalyticsTracker> trackerProvider;

    public MoreFragmentMembersInjector(Provider<MoreViewModel> viewModelProvider, Provider<AnalyticsTracker> trackerProvider) {
        this.viewModelProvider = viewModelProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // An object that is not a MoreFragment makes the cast throw ClassCastException.
        injectFields((MoreFragment) instance);
    }

    public void injectFields(MoreFragment instance) {
        setViewModel(instance, viewModelProvider.get());
        setTracker(instance, trackerProvider.get());
    }

    /**
     * Writes the field directly, so callers can set it without a provider.
     */
    public static void setViewModel(MoreFragment instance, MoreViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void setTracker(MoreFragment instance, AnalyticsTracker tracker) {
        instance.tracker = tracker;
    }
}
