/*
 * Injects WatchDogFreeTierFragment's view model and analytics tracker from two providers.
 * injectMembers casts to WatchDogFreeTierFragment, so other types throw ClassCastException.
 * injectFields resolves the view model provider first and then the tracker provider, once per
 * call. The static setters assign the package-private fields directly.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.WatchDogFreeTierViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchDogFreeTierFragmentMembersInjector implements MembersInjector {
  private Provider<WatchDogFreeTierViewModel> viewModelProvider;

  private Provider<AnalyticsTracker> trackerProvider;

  public WatchDogFreeTierFragmentMembersInjector(Provider<WatchDogFreeTierViewModel> viewModelProvider, Provider<AnalyticsTracker> trackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((WatchDogFreeTierFragment) instance);
  }

  public void injectFields(WatchDogFreeTierFragment instance) {
    setViewModel(instance, viewModelProvider.get());
    setTracker(instance, trackerProvider.get());
  }

  public static void setViewModel(WatchDogFreeTierFragment instance,
      WatchDogFreeTierViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void setTracker(WatchDogFreeTierFragment instance, AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }
}
