package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's view model factory field from the provider on each injection.
 */
public final class AlertHistoryListFragmentMembersInjector implements MembersInjector {

    private Provider<ModelProvider.Factory> viewModelFactoryProvider;

    @Override
    public void injectMembers(Object instance) {
        injectFields((AlertHistoryListFragment) instance);
    }

    public void injectFields(AlertHistoryListFragment instance) {
        setViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void setViewModelFactory(AlertHistoryListFragment instance, ModelProvider.Factory viewModelFactoryProvider) {
        instance.viewModelFactory = viewModelFactoryProvider;
    }
}
