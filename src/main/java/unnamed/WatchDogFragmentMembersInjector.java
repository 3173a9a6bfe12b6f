/*
 * Injects WatchDogFragment's view model and analytics tracker from two providers. injectMembers
 * casts to WatchDogFragment and delegates to injectFields, which resolves the view model provider
 * before the tracker provider once per call. The static setters assign the package-private fields
 * directly.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.WatchDogViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchDogFragmentMembersInjector implements MembersInjector {
  private Provider<WatchDogViewModel> viewModelProvider;

  private Provider<AnalyticsTracker> trackerProvider;

  public WatchDogFragmentMembersInjector(Provider<WatchDogViewModel> viewModelProvider, Provider<AnalyticsTracker> trackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((WatchDogFragment) instance);
  }

  public void injectFields(WatchDogFragment instance) {
    setViewModel(instance, viewModelProvider.get());
    setTracker(instance, trackerProvider.get());
  }

  public static void setViewModel(WatchDogFragment instance, WatchDogViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void setTracker(WatchDogFragment instance, AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }
}
