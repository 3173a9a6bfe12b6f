/*
 * Sets the dispatchingAndroidInjector field of a TroubleshootActivity through this class's own
 * static setter. injectMembers casts the object to TroubleshootActivity and calls inject, which
 * asks the provider for one value per call.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.ui.activity.TroubleshootActivity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TroubleshootActivityMembersInjector implements MembersInjector {
   private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

   public TroubleshootActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
      this.fragmentInjectorProvider = fragmentInjectorProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      // Passing any other type throws ClassCastException before the field is written.
      this.inject((TroubleshootActivity) instance);
   }

   public void inject(TroubleshootActivity activity) {
      injectFragmentInjector(activity, this.fragmentInjectorProvider.get());
   }

   public static void injectFragmentInjector(TroubleshootActivity activity, DispatchingAndroidInjector<Fragment> fragmentInjector) {
      activity.dispatchingAndroidInjector = fragmentInjector;
   }
}
