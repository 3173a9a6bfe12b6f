/*
 * Injects the ViewModelProvider factory into an AlertHistoryListFragment. injectMembers casts the
 * object and calls injectFields, which takes one value from the provider and writes it through the
 * static setter.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;
import android.arch.lifecycle.ViewModelProvider;

public final class AlertHistoryListFragmentMembersInjector implements MembersInjector {

    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public AlertHistoryListFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // An object that is not an AlertHistoryListFragment makes this cast throw
        // ClassCastException.
        injectFields((AlertHistoryListFragment) instance);
    }

    public void injectFields(AlertHistoryListFragment instance) {
        setViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void setViewModelFactory(AlertHistoryListFragment instance, ViewModelProvider.Factory viewModelFactoryProvider) {
        instance.viewModelFactory = viewModelFactoryProvider;
    }
}
