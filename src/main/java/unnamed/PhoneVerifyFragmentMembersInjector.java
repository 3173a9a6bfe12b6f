/*
 * Fills the three @Inject fields of PhoneVerifyFragment: view model, analytics tracker and
 * session. injectMembers casts its argument, so passing any other type throws ClassCastException.
 * injectFields resolves each provider once per call and assigns the fields in the order view
 * model, tracker, session. The static setters write a single field directly, which only works
 * because those fields are package-private.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.PhoneVerifyViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneVerifyFragmentMembersInjector implements MembersInjector {
  private Provider<PhoneVerifyViewModel> viewModelProvider;

  private Provider<AnalyticsTracker> trackerProvider;

  private Provider<TokenManager> sessionProvider;

  public PhoneVerifyFragmentMembersInjector(Provider<PhoneVerifyViewModel> viewModelProvider, Provider<AnalyticsTracker> trackerProvider, Provider<TokenManager> sessionProvider) {
    this.viewModelProvider = viewModelProvider;
    this.trackerProvider = trackerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((PhoneVerifyFragment) instance);
  }

  public void injectFields(PhoneVerifyFragment instance) {
    // Each injection asks the provider again, so two fragments may get different view model
    // instances depending on the binding.
    setViewModel(instance, viewModelProvider.get());
    setTracker(instance, trackerProvider.get());
    setSession(instance, sessionProvider.get());
  }

  public static void setViewModel(PhoneVerifyFragment instance, PhoneVerifyViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void setTracker(PhoneVerifyFragment instance, AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }

  public static void setSession(PhoneVerifyFragment instance, TokenManager session) {
    instance.session = session;
  }
}
