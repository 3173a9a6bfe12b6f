/*
 * Fills the three dependency fields of an AlertDetectedActivity with a view model, an analytics
 * tracker and a caregiver alert manager, each taken from a provider given to the constructor.
 * injectMembers narrows the object to the activity type and hands it to inject. inject asks each
 * provider for one value per call and writes it through a public static setter. Those setters can
 * also be called on their own to set a single field.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.activity.AlertDetectedActivity;
import com.obrorix.embrace.alert.viewmodel.AlertDetectedViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertDetectedActivityMembersInjector implements MembersInjector {
   private Provider<AlertDetectedViewModel> viewModelProvider;

   private Provider<AnalyticsTracker> analyticsProvider;

   private Provider<CaregiverAlertManager> alertRouterProvider;

   public AlertDetectedActivityMembersInjector(Provider<AlertDetectedViewModel> viewModelProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<CaregiverAlertManager> alertRouterProvider) {
      this.viewModelProvider = viewModelProvider;
      this.analyticsProvider = analyticsProvider;
      this.alertRouterProvider = alertRouterProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      // The cast throws ClassCastException for any object that is not an AlertDetectedActivity,
      // and it does so before any field is written.
      this.inject((AlertDetectedActivity) instance);
   }

   /**
    * No setter reads another field, so the order of the three assignments does not change the
    * result.
    */
   public void inject(AlertDetectedActivity activity) {
      injectViewModel(activity, this.viewModelProvider.get());
      injectAnalytics(activity, this.analyticsProvider.get());
      injectAlertRouter(activity, this.alertRouterProvider.get());
   }

   public static void injectViewModel(AlertDetectedActivity activity, AlertDetectedViewModel viewModel) {
      activity.viewModel = viewModel;
   }

   public static void injectAnalytics(AlertDetectedActivity activity, AnalyticsTracker analytics) {
      activity.analytics = analytics;
   }

   public static void injectAlertRouter(AlertDetectedActivity activity, CaregiverAlertManager alertRouter) {
      activity.alertRouter = alertRouter;
   }
}
