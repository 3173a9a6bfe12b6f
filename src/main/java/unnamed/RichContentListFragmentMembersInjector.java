/*
 * Injects RichContentListFragment's view model, analytics tracker and content factory from three
 * providers. injectMembers casts to that fragment type, and injectFields resolves each provider
 * once per call in the order view model, tracker, content factory. The setter names differ from
 * the target fields: the view model goes to richContentViewModel and the factory to contentStore.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.fragment.RichContentListFragment;
import com.obrorix.embrace.alert.viewmodel.RichContentViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RichContentListFragmentMembersInjector implements MembersInjector {
  private Provider<RichContentViewModel> viewModelProvider;

  private Provider<AnalyticsTracker> trackerProvider;

  private Provider<LearnContentFactory> preferencesProvider;

  public RichContentListFragmentMembersInjector(Provider<RichContentViewModel> viewModelProvider, Provider<AnalyticsTracker> trackerProvider, Provider<LearnContentFactory> preferencesProvider) {
    this.viewModelProvider = viewModelProvider;
    this.trackerProvider = trackerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((RichContentListFragment) instance);
  }

  public void injectFields(RichContentListFragment instance) {
    setViewModel(instance, viewModelProvider.get());
    setTracker(instance, trackerProvider.get());
    setPreferences(instance, preferencesProvider.get());
  }

  public static void setViewModel(RichContentListFragment instance,
      RichContentViewModel viewModel) {
    instance.richContentViewModel = viewModel;
  }

  public static void setTracker(RichContentListFragment instance, AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }

  public static void setPreferences(RichContentListFragment instance,
      LearnContentFactory preferences) {
    // The provider called preferencesProvider supplies a LearnContentFactory, stored in the field
    // contentStore.
    instance.contentStore = preferences;
  }
}
