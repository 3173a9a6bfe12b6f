/*
 * Dagger members injector for ProfileFragment: injectMembers casts the raw object and passes it to
 * injectFields, which asks the ProfileViewModel provider for a value on each call and writes it
 * into the fragment's viewModel field through the static setViewModel.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.ProfileViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a ProfileFragment, taking one value from each provider per injection.
 */
public final class ProfileFragmentMembersInjector implements MembersInjector {

    private Provider<ProfileViewModel> viewModelProvider;

    public ProfileFragmentMembersInjector(Provider<ProfileViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // An argument that is not a ProfileFragment fails here with ClassCastException before the
        // provider is asked.
        injectFields((ProfileFragment) instance);
    }

    public void injectFields(ProfileFragment instance) {
        setViewModel(instance, viewModelProvider.get());
    }

    public static void setViewModel(ProfileFragment instance, ProfileViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
