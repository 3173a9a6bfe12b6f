/*
 * Assigns a CaregiversFragment's view model and analytics tracker from two providers.
 * injectMembers casts the raw instance and hands it to injectFields, which reads each provider and
 * passes the value to its static setter, view model first.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.CaregiversViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a CaregiversFragment, taking one value from each provider per injection.
 */
public final class CaregiversFragmentMembersInjector implements MembersInjector {

    private Provider<CaregiversViewModel> viewModelProvider;
    private Provider<AnalyticsTracker> trackerProvider;

    public CaregiversFragmentMembersInjector(Provider<CaregiversViewModel> viewModelProvider, Provider<AnalyticsTracker> trackerProvider) {
        this.viewModelProvider = viewModelProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // Any instance that is not a CaregiversFragment fails here with ClassCastException before
        // any field is set.
        injectFields((CaregiversFragment) instance);
    }

    public void injectFields(CaregiversFragment instance) {
        // get() runs on every injection, so whether two fragments share a view model depends on
        // how the provider is scoped.
        setViewModel(instance, viewModelProvider.get());
        setTracker(instance, trackerProvider.get());
    }

    /**
     * The setter writes the field directly, so the field must be reachable from this package.
     */
    public static void setViewModel(CaregiversFragment instance, CaregiversViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void setTracker(CaregiversFragment instance, AnalyticsTracker tracker) {
        instance.tracker = tracker;
    }
}
