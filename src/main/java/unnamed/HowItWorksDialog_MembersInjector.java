/*
 * Sets the analytics field of a HowItWorksDialog for Dagger; injectMembers casts its argument and
 * asks the provider on each call. It must run before onCreateView, which tracks the screen.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HowItWorksDialog_MembersInjector implements MembersInjector {
  private Provider<AnalyticsTracker> analyticsProvider;

  public HowItWorksDialog_MembersInjector(Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((HowItWorksDialog) instance);
  }

  public void injectFields(HowItWorksDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(HowItWorksDialog instance, AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
