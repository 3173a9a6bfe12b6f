/*
 * Injects a RichContentCarouselActivity. The inherited fragment injector is set through
 * EmpaActivityMembersInjector's setter, then the analytics tracker, then a second field,
 * fragmentInjector2. The same provider fills both injector fields, with get called once for each.
 * injectMembers casts the object and forwards it to inject.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.ui.activity.RichContentCarouselActivity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class RichContentCarouselActivityMembersInjector implements MembersInjector {
   private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

   private Provider<AnalyticsTracker> analyticsProvider;

   public RichContentCarouselActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<AnalyticsTracker> analyticsProvider) {
      this.fragmentInjectorProvider = fragmentInjectorProvider;
      this.analyticsProvider = analyticsProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      this.inject((RichContentCarouselActivity) instance);
   }

   /**
    * Calling get twice means the two injector fields hold the same object only if the provider
    * returns one shared instance.
    */
   public void inject(RichContentCarouselActivity activity) {
      EmpaActivityMembersInjector.injectFragmentInjector(activity, this.fragmentInjectorProvider.get());
      injectAnalytics(activity, this.analyticsProvider.get());
      // The activity keeps its own fragment injector besides the inherited one
      injectCarouselFragmentInjector(activity, this.fragmentInjectorProvider.get());
   }

   public static void injectAnalytics(RichContentCarouselActivity activity, AnalyticsTracker analytics) {
      activity.analytics = analytics;
   }

   /**
    * Writes fragmentInjector2 only; the inherited dispatchingAndroidInjector is set by the
    * EmpaActivity setter.
    */
   public static void injectCarouselFragmentInjector(RichContentCarouselActivity activity, DispatchingAndroidInjector<Fragment> carouselFragmentInjector) {
      activity.fragmentInjector2 = carouselFragmentInjector;
   }
}
