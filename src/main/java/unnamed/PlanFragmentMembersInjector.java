/*
 * Fills PlanFragment's view model and analytics fields from two providers. injectMembers casts to
 * PlanFragment and delegates to injectFields, which resolves the view model provider first and
 * then the tracker provider. The static setters assign fields directly and require them to be
 * reachable from this package.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.fragment.PlanFragment;
import com.obrorix.embrace.alert.viewmodel.PlanViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlanFragmentMembersInjector implements MembersInjector {
  private Provider<PlanViewModel> viewModelProvider;

  private Provider<AnalyticsTracker> trackerProvider;

  public PlanFragmentMembersInjector(Provider<PlanViewModel> viewModelProvider, Provider<AnalyticsTracker> trackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((PlanFragment) instance);
  }

  public void injectFields(PlanFragment instance) {
    setViewModel(instance, viewModelProvider.get());
    setTracker(instance, trackerProvider.get());
  }

  public static void setViewModel(PlanFragment instance, PlanViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void setTracker(PlanFragment instance, AnalyticsTracker tracker) {
    // The tracker is stored in the fragment field named analytics, not tracker.
    instance.analytics = tracker;
  }
}
