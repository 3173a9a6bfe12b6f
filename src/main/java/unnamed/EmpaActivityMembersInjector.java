/*
 * Sets the dispatchingAndroidInjector field of an EmpaActivity from a provider. Its public static
 * setter is also called by the injectors of the activity subclasses in this package, which then
 * add their own fields. injectMembers casts the object and delegates to inject.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.ui.activity.EmpaActivity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class EmpaActivityMembersInjector implements MembersInjector {
   private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

   public EmpaActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
      this.fragmentInjectorProvider = fragmentInjectorProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      this.inject((EmpaActivity) instance);
   }

   public void inject(EmpaActivity activity) {
      injectFragmentInjector(activity, this.fragmentInjectorProvider.get());
   }

   /**
    * Takes an EmpaActivity, so any subtype can be passed; this is how subclass injectors fill the
    * inherited field.
    */
   public static void injectFragmentInjector(EmpaActivity activity, DispatchingAndroidInjector<Fragment> fragmentInjector) {
      activity.dispatchingAndroidInjector = fragmentInjector;
   }
}
