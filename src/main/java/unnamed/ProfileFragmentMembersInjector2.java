/*
 * Injects ProfileFragment2's view model and analytics tracker from two providers. injectMembers
 * casts to ProfileFragment2, so any other type throws ClassCastException. injectFields resolves
 * the view model provider before the tracker provider, and the static setters assign the
 * package-private fields directly.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.ProfileViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragmentMembersInjector2 implements MembersInjector {
  private Provider<ProfileViewModel> viewModelProvider;

  private Provider<AnalyticsTracker> trackerProvider;

  public ProfileFragmentMembersInjector2(Provider<ProfileViewModel> viewModelProvider, Provider<AnalyticsTracker> trackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((ProfileFragment2) instance);
  }

  public void injectFields(ProfileFragment2 instance) {
    setViewModel(instance, viewModelProvider.get());
    setTracker(instance, trackerProvider.get());
  }

  public static void setViewModel(ProfileFragment2 instance, ProfileViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void setTracker(ProfileFragment2 instance, AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }
}
