/*
 * Fills the nine dependency fields of a MainActivity from nine providers passed to the constructor
 * in the same order. The fragment injector goes through EmpaActivityMembersInjector's setter,
 * which requires MainActivity to be an EmpaActivity subtype. The other eight fields go through
 * this class's public static setters. injectMembers casts the object and delegates to inject.
 * Field names differ from their types, so a maintainer must follow the setter to see which value
 * lands where.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.ui.activity.MainActivity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector {
   private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

   private Provider<AnalyticsTracker> analyticsProvider;

   private Provider<EmbraceManager> sessionManagerProvider;

   private Provider<TokenManager> trialStatusProvider;

   private Provider<Logger> caregiverSyncProvider;

   private Provider<ElioClient> smsSenderProvider;

   private Provider<SeizureAlertManager> alertManagerProvider;

   private Provider<LearnContentFactory> contentProviderProvider;

   private Provider<CaregiverAlertManager> alertSourceProvider;

   /**
    * All nine provider types are distinct, so passing two constructor arguments in swapped
    * positions fails to compile rather than wiring the wrong value.
    */
   public MainActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<EmbraceManager> sessionManagerProvider, Provider<TokenManager> trialStatusProvider, Provider<Logger> caregiverSyncProvider, Provider<ElioClient> smsSenderProvider, Provider<SeizureAlertManager> alertManagerProvider, Provider<LearnContentFactory> contentProviderProvider, Provider<CaregiverAlertManager> alertSourceProvider) {
      this.fragmentInjectorProvider = fragmentInjectorProvider;
      this.analyticsProvider = analyticsProvider;
      this.sessionManagerProvider = sessionManagerProvider;
      this.trialStatusProvider = trialStatusProvider;
      this.caregiverSyncProvider = caregiverSyncProvider;
      this.smsSenderProvider = smsSenderProvider;
      this.alertManagerProvider = alertManagerProvider;
      this.contentProviderProvider = contentProviderProvider;
      this.alertSourceProvider = alertSourceProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      this.inject((MainActivity) instance);
   }

   /**
    * Each provider is read once per call, inherited field first. None of the setters reads another
    * field, so reordering these lines changes nothing.
    */
   public void inject(MainActivity activity) {
      EmpaActivityMembersInjector.injectFragmentInjector(activity, this.fragmentInjectorProvider.get());
      injectAnalytics(activity, this.analyticsProvider.get());
      injectSessionManager(activity, this.sessionManagerProvider.get());
      injectTrialStatus(activity, this.trialStatusProvider.get());
      injectCaregiverSync(activity, this.caregiverSyncProvider.get());
      injectSmsSender(activity, this.smsSenderProvider.get());
      injectAlertManager(activity, this.alertManagerProvider.get());
      injectContentProvider(activity, this.contentProviderProvider.get());
      injectAlertSource(activity, this.alertSourceProvider.get());
   }

   public static void injectAnalytics(MainActivity activity, AnalyticsTracker analytics) {
      activity.analytics = analytics;
   }

   public static void injectSessionManager(MainActivity activity, EmbraceManager sessionManager) {
      activity.sessionManager = sessionManager;
   }

   /**
    * The TokenManager value is stored in the field trialStatus.
    */
   public static void injectTrialStatus(MainActivity activity, TokenManager trialStatus) {
      activity.trialStatus = trialStatus;
   }

   /**
    * The Logger value is stored in the field caregiverSync.
    */
   public static void injectCaregiverSync(MainActivity activity, Logger caregiverSync) {
      activity.caregiverSync = caregiverSync;
   }

   /**
    * The ElioClient value is stored in the field smsSender.
    */
   public static void injectSmsSender(MainActivity activity, ElioClient smsSender) {
      activity.smsSender = smsSender;
   }

   /**
    * SeizureAlertManager goes to alertManager. CaregiverAlertManager goes to a different field,
    * alertSource, so the two alert types are not interchangeable here.
    */
   public static void injectAlertManager(MainActivity activity, SeizureAlertManager alertManager) {
      activity.alertManager = alertManager;
   }

   public static void injectContentProvider(MainActivity activity, LearnContentFactory contentProvider) {
      activity.contentProvider = contentProvider;
   }

   /**
    * The CaregiverAlertManager value is stored in alertSource, separate from the
    * SeizureAlertManager held in alertManager.
    */
   public static void injectAlertSource(MainActivity activity, CaregiverAlertManager alertSource) {
      activity.alertSource = alertSource;
   }
}
