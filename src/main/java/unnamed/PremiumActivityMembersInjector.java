/*
 * Gives a PremiumActivity its analytics tracker and nothing else. injectMembers casts the object
 * and inject reads the provider once. The public static setter writes the field, so other code can
 * also set it directly.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.activity.PremiumActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumActivityMembersInjector implements MembersInjector {
   private Provider<AnalyticsTracker> analyticsProvider;

   public PremiumActivityMembersInjector(Provider<AnalyticsTracker> analyticsProvider) {
      this.analyticsProvider = analyticsProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      this.inject((PremiumActivity) instance);
   }

   public void inject(PremiumActivity activity) {
      injectAnalytics(activity, this.analyticsProvider.get());
   }

   public static void injectAnalytics(PremiumActivity activity, AnalyticsTracker analytics) {
      activity.analytics = analytics;
   }
}
