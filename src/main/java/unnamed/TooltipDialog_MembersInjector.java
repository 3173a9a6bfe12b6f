package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of a TooltipDialog for Dagger: injectMembers casts its argument and
 * asks the provider on each call. It must run before setupDialog, which logs the screen.
 */
public final class TooltipDialog_MembersInjector implements MembersInjector {
  private Provider<AnalyticsTracker> analyticsProvider;

  public TooltipDialog_MembersInjector(Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((TooltipDialog) instance);
  }

  public void injectFields(TooltipDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(TooltipDialog instance, AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
