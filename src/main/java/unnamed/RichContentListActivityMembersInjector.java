/*
 * Gives a RichContentListActivity its fragment injector, stored in a field named fragmentInjector.
 * It uses a local static setter rather than the EmpaActivity one. injectMembers casts the object
 * and calls inject, which reads the provider once.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.ui.activity.RichContentListActivity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class RichContentListActivityMembersInjector implements MembersInjector {
   private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

   public RichContentListActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
      this.fragmentInjectorProvider = fragmentInjectorProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      // A wrong argument type throws ClassCastException before the field is set.
      this.inject((RichContentListActivity) instance);
   }

   public void inject(RichContentListActivity activity) {
      injectFragmentInjector(activity, this.fragmentInjectorProvider.get());
   }

   public static void injectFragmentInjector(RichContentListActivity activity, DispatchingAndroidInjector<Fragment> fragmentInjector) {
      activity.fragmentInjector = fragmentInjector;
   }
}
