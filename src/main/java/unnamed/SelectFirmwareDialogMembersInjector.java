/*
 * Injects a SelectFirmwareDialog. injectMembers casts the object and calls injectFields, which
 * takes an analytics tracker and a view model from their providers. Static setters write them into
 * the dialog's analyticsTracker and viewModel fields.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.SelectFirmwareViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectFirmwareDialogMembersInjector implements MembersInjector {

    private Provider<SelectFirmwareViewModel> viewModelProvider;
    private Provider<AnalyticsTracker> analyticsProvider;

    public SelectFirmwareDialogMembersInjector(Provider<SelectFirmwareViewModel> viewModelProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.viewModelProvider = viewModelProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // An object that is not a SelectFirmwareDialog makes this cast throw ClassCastException.
        injectFields((SelectFirmwareDialog) instance);
    }

    public void injectFields(SelectFirmwareDialog instance) {
        // The tracker is set before the view model. The setters touch separate fields, so the
        // order has no effect.
        setAnalytics(instance, analyticsProvider.get());
        setViewModel(instance, viewModelProvider.get());
    }

    public static void setAnalytics(SelectFirmwareDialog instance, AnalyticsTracker analyticsProvider) {
        instance.analyticsTracker = analyticsProvider;
    }

    public static void setViewModel(SelectFirmwareDialog instance, SelectFirmwareViewModel viewModelProvider) {
        instance.viewModel = viewModelProvider;
    }

}
