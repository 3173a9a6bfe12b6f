/*
 * Injects a CaregiverOnboardActivity. The fragment injector is written by the shared EmpaActivity
 * setter, which is valid only because the activity is an EmpaActivity subtype. The analytics
 * tracker is written by the local static setter. injectMembers casts the object and delegates to
 * inject.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.ui.activity.CaregiverOnboardActivity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CaregiverOnboardActivityMembersInjector implements MembersInjector {
   private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

   private Provider<AnalyticsTracker> analyticsProvider;

   public CaregiverOnboardActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<AnalyticsTracker> analyticsProvider) {
      this.fragmentInjectorProvider = fragmentInjectorProvider;
      this.analyticsProvider = analyticsProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      this.inject((CaregiverOnboardActivity) instance);
   }

   /**
    * The inherited field is written first, then analytics; each provider is asked for one value
    * per call.
    */
   public void inject(CaregiverOnboardActivity activity) {
      EmpaActivityMembersInjector.injectFragmentInjector(activity, this.fragmentInjectorProvider.get());
      injectAnalytics(activity, this.analyticsProvider.get());
   }

   public static void injectAnalytics(CaregiverOnboardActivity activity, AnalyticsTracker analytics) {
      activity.analytics = analytics;
   }
}
