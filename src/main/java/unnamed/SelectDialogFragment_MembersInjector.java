/*
 * Fills the two injected fields of SelectDialogFragment from providers. injectMembers casts its
 * argument and calls injectFields, which asks each provider once per call and stores presenter
 * first, then viewModel, through the static setters. The setters write the fields directly, which
 * works because those fields are package-private and both classes share a package.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.SelectEmbraceViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectDialogFragment_MembersInjector implements MembersInjector {

    private Provider<AnalyticsTracker> presenterProvider;
    private Provider<SelectEmbraceViewModel> viewModelProvider;

    public SelectDialogFragment_MembersInjector(Provider<AnalyticsTracker> presenterProvider, Provider<SelectEmbraceViewModel> viewModelProvider) {
        this.presenterProvider = presenterProvider;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(final Object instance) {
        // Any object that is not a SelectDialogFragment makes this cast throw ClassCastException.
        injectFields((SelectDialogFragment) instance);
    }

    public void injectFields(final SelectDialogFragment instance) {
        setPresenter(instance, presenterProvider.get());
        setViewModel(instance, viewModelProvider.get());
    }


    public static void setPresenter(final SelectDialogFragment instance, final AnalyticsTracker presenter) {
        instance.presenter = presenter;
    }

    public static void setViewModel(final SelectDialogFragment instance, final SelectEmbraceViewModel model) {
        instance.viewModel = model;
    }
}
