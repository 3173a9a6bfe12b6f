/*
 * Injects a StartActivity with a fragment injector, an EmbraceApiInterface and a TokenManager. The
 * fragment injector goes through EmpaActivityMembersInjector's setter, so StartActivity must be an
 * EmpaActivity subtype. The API interface and the session go through this class's setters.
 * injectMembers casts the object and delegates to inject.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.ui.activity.StartActivity;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class StartActivityMembersInjector implements MembersInjector {
   private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

   private Provider<EmbraceApiInterface> apiInterfaceProvider;

   private Provider<TokenManager> sessionProvider;

   /**
    * The three provider types are distinct, so constructor arguments in the wrong positions fail
    * to compile.
    */
   public StartActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<EmbraceApiInterface> apiInterfaceProvider, Provider<TokenManager> sessionProvider) {
      this.fragmentInjectorProvider = fragmentInjectorProvider;
      this.apiInterfaceProvider = apiInterfaceProvider;
      this.sessionProvider = sessionProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      this.inject((StartActivity) instance);
   }

   /**
    * Each provider is read once per call, inherited field first; no write depends on another.
    */
   public void inject(StartActivity activity) {
      EmpaActivityMembersInjector.injectFragmentInjector(activity, this.fragmentInjectorProvider.get());
      injectApiInterface(activity, this.apiInterfaceProvider.get());
      injectSession(activity, this.sessionProvider.get());
   }

   public static void injectApiInterface(StartActivity activity, EmbraceApiInterface apiInterface) {
      activity.apiInterface = apiInterface;
   }

   /**
    * The TokenManager is stored in the activity's session field.
    */
   public static void injectSession(StartActivity activity, TokenManager session) {
      activity.session = session;
   }
}
