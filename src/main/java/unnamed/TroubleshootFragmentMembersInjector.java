/*
 * Injects TroubleshootFragment's EmbraceManager and analytics tracker from two providers.
 * injectMembers casts to TroubleshootFragment, so other types throw ClassCastException.
 * injectFields resolves the config provider first, then the tracker. The static setters assign the
 * embraceManager and tracker fields directly.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.fragment.TroubleshootFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TroubleshootFragmentMembersInjector implements MembersInjector {
  private Provider<EmbraceManager> configProvider;

  private Provider<AnalyticsTracker> trackerProvider;

  public TroubleshootFragmentMembersInjector(Provider<EmbraceManager> configProvider, Provider<AnalyticsTracker> trackerProvider) {
    this.configProvider = configProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((TroubleshootFragment) instance);
  }

  public void injectFields(TroubleshootFragment instance) {
    setConfig(instance, configProvider.get());
    setTracker(instance, trackerProvider.get());
  }

  public static void setConfig(TroubleshootFragment instance, EmbraceManager config) {
    instance.embraceManager = config;
  }

  public static void setTracker(TroubleshootFragment instance, AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }
}
