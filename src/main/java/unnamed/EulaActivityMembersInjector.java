/*
 * Gives an EulaActivity its fragment injector. Unlike the activities that store it in
 * dispatchingAndroidInjector, this one keeps it in a field named fragmentInjector. injectMembers
 * casts the object and calls inject, which reads the provider once per call.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.ui.activity.EulaActivity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class EulaActivityMembersInjector implements MembersInjector {
   private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

   public EulaActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
      this.fragmentInjectorProvider = fragmentInjectorProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      this.inject((EulaActivity) instance);
   }

   public void inject(EulaActivity activity) {
      injectFragmentInjector(activity, this.fragmentInjectorProvider.get());
   }

   /**
    * Writes only this activity's fragmentInjector field.
    */
   public static void injectFragmentInjector(EulaActivity activity, DispatchingAndroidInjector<Fragment> fragmentInjector) {
      activity.fragmentInjector = fragmentInjector;
   }
}
