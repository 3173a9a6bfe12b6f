package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of a LocationTooltipDialog for Dagger: injectMembers casts its argument
 * and asks the provider for an AnalyticsTracker on each call, while the static injectAnalytics
 * sets the field directly.
 */
public final class LocationTooltipDialog_MembersInjector implements MembersInjector {
  private Provider<AnalyticsTracker> analyticsProvider;

  public LocationTooltipDialog_MembersInjector(Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((LocationTooltipDialog) instance);
  }

  public void injectFields(LocationTooltipDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(LocationTooltipDialog instance, AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
