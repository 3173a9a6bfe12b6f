/*
 * Sets a DebugSettingsFragment's only injected field, named viewModel although it holds an
 * EmbraceManager, from a single provider.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.fragment.DebugSettingsFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a DebugSettingsFragment, taking one value from each provider per injection.
 */
public final class DebugSettingsFragmentMembersInjector implements MembersInjector {

    private Provider<EmbraceManager> viewModelProvider;

    public DebugSettingsFragmentMembersInjector(Provider<EmbraceManager> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // Any other instance type fails with ClassCastException before the field is touched.
        injectFields((DebugSettingsFragment) instance);
    }

    public void injectFields(DebugSettingsFragment instance) {
        // get() is called on each injection, so whether fragments share a manager follows from the
        // provider's scope.
        setViewModel(instance, viewModelProvider.get());
    }

    public static void setViewModel(DebugSettingsFragment instance, EmbraceManager viewModel) {
        instance.viewModel = viewModel;
    }
}
