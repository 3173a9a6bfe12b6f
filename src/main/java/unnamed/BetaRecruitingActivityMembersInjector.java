/*
 * Assigns an analytics tracker and a TokenManager to a BetaRecruitingActivity; the TokenManager is
 * stored on the activity as sessionSource. There is no fragment injector step, so nothing from
 * EmpaActivityMembersInjector is reused. injectMembers casts and delegates to inject.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.activity.BetaRecruitingActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BetaRecruitingActivityMembersInjector implements MembersInjector {
   private Provider<AnalyticsTracker> analyticsProvider;

   private Provider<TokenManager> sessionSourceProvider;

   public BetaRecruitingActivityMembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<TokenManager> sessionSourceProvider) {
      this.analyticsProvider = analyticsProvider;
      this.sessionSourceProvider = sessionSourceProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      this.inject((BetaRecruitingActivity) instance);
   }

   /**
    * Each provider is read once per call; neither setter depends on the other field.
    */
   public void inject(BetaRecruitingActivity activity) {
      injectAnalytics(activity, this.analyticsProvider.get());
      injectSessionSource(activity, this.sessionSourceProvider.get());
   }

   public static void injectAnalytics(BetaRecruitingActivity activity, AnalyticsTracker analytics) {
      activity.analytics = analytics;
   }

   public static void injectSessionSource(BetaRecruitingActivity activity, TokenManager sessionSource) {
      activity.sessionSource = sessionSource;
   }
}
