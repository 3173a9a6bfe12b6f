/*
 * Fills the injected field of a BatteryTooltipDialog for Dagger: injectMembers casts its argument
 * and asks the provider for an AnalyticsTracker on each call, while the static injectAnalytics
 * lets a caller set the field directly.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatteryTooltipDialog_MembersInjector implements MembersInjector {
  private Provider<AnalyticsTracker> analyticsProvider;

  public BatteryTooltipDialog_MembersInjector(Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((BatteryTooltipDialog) instance);
  }

  public void injectFields(BatteryTooltipDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(BatteryTooltipDialog instance, AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
