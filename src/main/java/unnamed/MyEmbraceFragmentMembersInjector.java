/*
 * Sets the view model and tracker fields of a MyEmbraceFragment. injectMembers casts its argument
 * and hands it to injectFields, which reads both providers in order and stores the results through
 * the static setters.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.MyEmbraceViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a MyEmbraceFragment, taking one value from each provider per injection.
 */
public final class MyEmbraceFragmentMembersInjector implements MembersInjector {

    private Provider<MyEmbraceViewModel> viewModelProvider;
    private Provider<AnalyticsTracker> trackerProvider;

    public MyEmbraceFragmentMembersInjector(Provider<MyEmbraceViewModel> viewModelProvider, Provider<AnalyticsTracker> trackerProvider) {
        this.viewModelProvider = viewModelProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // Passing any object other than a MyEmbraceFragment throws ClassCastException here.
        injectFields((MyEmbraceFragment) instance);
    }

    public void injectFields(MyEmbraceFragment instance) {
        // get is called on each injection, so whether fragments share one view model depends on
        // the provider.
        setViewModel(instance, viewModelProvider.get());
        setTracker(instance, trackerProvider.get());
    }

    public static void setViewModel(MyEmbraceFragment instance, MyEmbraceViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void setTracker(MyEmbraceFragment instance, AnalyticsTracker tracker) {
        instance.tracker = tracker;
    }
}
