/*
 * Sets the dispatchingAndroidInjector field of a PlanActivity through this class's own static
 * setter. injectMembers casts the object to PlanActivity and calls inject, which reads the
 * provider once per call.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.ui.activity.PlanActivity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PlanActivityMembersInjector implements MembersInjector {
   private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

   public PlanActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
      this.fragmentInjectorProvider = fragmentInjectorProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      // An object of another type throws ClassCastException here before anything is written.
      this.inject((PlanActivity) instance);
   }

   public void inject(PlanActivity activity) {
      injectFragmentInjector(activity, this.fragmentInjectorProvider.get());
   }

   public static void injectFragmentInjector(PlanActivity activity, DispatchingAndroidInjector<Fragment> fragmentInjector) {
      activity.dispatchingAndroidInjector = fragmentInjector;
   }
}
