/*
 * Injects SettingsFragment's view model, EmbraceManager and analytics tracker. injectMembers casts
 * to SettingsFragment and delegates to injectFields, which resolves the providers in the order
 * view model, config, tracker. The static setters map them onto the fields settingsViewModel,
 * embraceManager and tracker.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.fragment.SettingsFragment;
import com.obrorix.embrace.alert.viewmodel.SettingsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragmentMembersInjector implements MembersInjector {
  private Provider<SettingsViewModel> viewModelProvider;

  private Provider<EmbraceManager> configProvider;

  private Provider<AnalyticsTracker> trackerProvider;

  public SettingsFragmentMembersInjector(Provider<SettingsViewModel> viewModelProvider, Provider<EmbraceManager> configProvider, Provider<AnalyticsTracker> trackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.configProvider = configProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((SettingsFragment) instance);
  }

  public void injectFields(SettingsFragment instance) {
    setViewModel(instance, viewModelProvider.get());
    setConfig(instance, configProvider.get());
    setTracker(instance, trackerProvider.get());
  }

  public static void setViewModel(SettingsFragment instance, SettingsViewModel viewModel) {
    // The field on the fragment is settingsViewModel, not viewModel.
    instance.settingsViewModel = viewModel;
  }

  public static void setConfig(SettingsFragment instance, EmbraceManager config) {
    instance.embraceManager = config;
  }

  public static void setTracker(SettingsFragment instance, AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }
}
