/*
 * Sets the view model and tracker fields of a LoginFragment. injectMembers casts the object it
 * gets and passes it to injectFields, which asks each provider for a value and writes it through
 * the static setters; the setters can also be called on their own with values from elsewhere.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.fragment.LoginFragment;
import com.obrorix.embrace.alert.viewmodel.LoginViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a LoginFragment, taking one value from each provider per injection.
 */
public final class LoginFragmentMembersInjector implements MembersInjector {

    private Provider<LoginViewModel> loginViewModelProvider;
    private Provider<AnalyticsTracker> trackerProvider;

    public LoginFragmentMembersInjector(Provider<LoginViewModel> loginViewModelProvider, Provider<AnalyticsTracker> trackerProvider) {
        this.loginViewModelProvider = loginViewModelProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // An object that is not a LoginFragment makes this cast throw ClassCastException.
        injectFields((LoginFragment) instance);
    }

    public void injectFields(LoginFragment instance) {
        setLoginViewModel(instance, loginViewModelProvider.get());
        setTracker(instance, trackerProvider.get());
    }

    public static void setLoginViewModel(LoginFragment instance, LoginViewModel loginViewModel) {
        instance.loginViewModel = loginViewModel;
    }

    public static void setTracker(LoginFragment instance, AnalyticsTracker tracker) {
        instance.tracker = tracker;
    }
}
