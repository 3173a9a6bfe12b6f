/*
 * Builds a new AlertHistoryViewModel on demand from three providers: session TokenManager, API
 * interface and AnalyticsTracker. get goes through provideInstance to the static newInstance,
 * which resolves all three providers only when called, so every get produces a separate view
 * model. Whether the resolved dependencies are shared depends on the provider bindings. The static
 * create is equivalent to calling the constructor.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.AlertHistoryViewModel;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AlertHistoryViewModelFactory implements Factory {
  private final Provider<TokenManager> sessionProvider;
  private final Provider<EmbraceApiInterface> apiProvider;
  private final Provider<AnalyticsTracker> trackerProvider;

  @Override
  public Object get() {
    return provideInstance();
  }

  public AlertHistoryViewModelFactory(Provider<TokenManager> sessionProvider, Provider<EmbraceApiInterface> apiProvider, Provider<AnalyticsTracker> trackerProvider) {
    this.sessionProvider = sessionProvider;
    this.apiProvider = apiProvider;
    this.trackerProvider = trackerProvider;
  }

  public AlertHistoryViewModel provideInstance() {
    return newInstance(sessionProvider, apiProvider, trackerProvider);
  }

  public static AlertHistoryViewModel newInstance(Provider<TokenManager> sessionProvider,
      Provider<EmbraceApiInterface> api, Provider<AnalyticsTracker> tracker) {
    // Providers are resolved in the order session, API, tracker, and the values are passed to the
    // constructor in that same order.
    return new AlertHistoryViewModel(sessionProvider.get(), api.get(), tracker.get());
  }

  public static AlertHistoryViewModelFactory create(Provider<TokenManager> sessionProvider,
      Provider<EmbraceApiInterface> apiProvider, Provider<AnalyticsTracker> trackerProvider) {
    return new AlertHistoryViewModelFactory(sessionProvider, apiProvider, trackerProvider);
  }
}
