/*
 * Sets the view model field of a PairingFragment: injectMembers casts the object, and injectFields
 * asks the single provider for a view model and stores it through the static setter.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.PairingViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a PairingFragment, taking one value from each provider per injection.
 */
public final class PairingFragmentMembersInjector implements MembersInjector {

    private Provider<PairingViewModel> viewModelProvider;

    public PairingFragmentMembersInjector(Provider<PairingViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // Any object that is not a PairingFragment makes this cast throw ClassCastException.
        injectFields((PairingFragment) instance);
    }

    public void injectFields(PairingFragment instance) {
        setViewModel(instance, viewModelProvider.get());
    }

    public static void setViewModel(PairingFragment instance, PairingViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
