/*
 * Sets the view model field of a PhoneEditFragment: injectMembers casts its argument, injectFields
 * gets one view model from the provider and the static setter writes it into the fragment.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.PhoneEditViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a PhoneEditFragment, taking one value from each provider per injection.
 */
public final class PhoneEditFragmentMembersInjector implements MembersInjector {

    private Provider<PhoneEditViewModel> viewModelProvider;

    public PhoneEditFragmentMembersInjector(Provider<PhoneEditViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // An object that is not a PhoneEditFragment makes this cast throw ClassCastException.
        injectFields((PhoneEditFragment) instance);
    }

    public void injectFields(PhoneEditFragment instance) {
        setViewModel(instance, viewModelProvider.get());
    }

    public static void setViewModel(PhoneEditFragment instance, PhoneEditViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
