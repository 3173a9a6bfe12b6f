/*
 * Injects a PairingActivity with a fragment injector, a BluetoothAlertListener and an analytics
 * tracker. The fragment injector uses EmpaActivityMembersInjector's setter, so the activity must
 * be an EmpaActivity subtype. The other two use this class's setters. injectMembers casts the
 * object and delegates to inject, which reads each provider once.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.ui.activity.PairingActivity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PairingActivityMembersInjector implements MembersInjector {
   private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

   private Provider<BluetoothAlertListener> bluetoothAlertListenerProvider;

   private Provider<AnalyticsTracker> analyticsProvider;

   public PairingActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<BluetoothAlertListener> bluetoothAlertListenerProvider, Provider<AnalyticsTracker> analyticsProvider) {
      this.fragmentInjectorProvider = fragmentInjectorProvider;
      this.bluetoothAlertListenerProvider = bluetoothAlertListenerProvider;
      this.analyticsProvider = analyticsProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      this.inject((PairingActivity) instance);
   }

   /**
    * The listener is written before analytics; neither write depends on the other.
    */
   public void inject(PairingActivity activity) {
      EmpaActivityMembersInjector.injectFragmentInjector(activity, this.fragmentInjectorProvider.get());
      injectBluetoothAlertListener(activity, this.bluetoothAlertListenerProvider.get());
      injectAnalytics(activity, this.analyticsProvider.get());
   }

   /**
    * The parameter is named bluetoothAlertListener, but the activity field it fills is
    * alertListener.
    */
   public static void injectBluetoothAlertListener(PairingActivity activity, BluetoothAlertListener bluetoothAlertListener) {
      activity.alertListener = bluetoothAlertListener;
   }

   public static void injectAnalytics(PairingActivity activity, AnalyticsTracker analytics) {
      activity.analytics = analytics;
   }
}
