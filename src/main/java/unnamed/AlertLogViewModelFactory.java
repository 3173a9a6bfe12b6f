/*
 * Builds AlertLogViewModel instances for Dagger's Factory interface from three injected providers.
 * get() forwards to the static provideViewModel, which pulls one value from each provider on every
 * call, so each get() yields a new view model.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AlertLogViewModelFactory implements Factory<AlertLogViewModel> {
  private final Provider<TokenManager> repoProvider;

  private final Provider<EmbraceApiInterface> apiProvider;

  private final Provider<AnalyticsTracker> prefsProvider;

  public AlertLogViewModelFactory(Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider, Provider<AnalyticsTracker> prefsProvider) {
    this.repoProvider = repoProvider;
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AlertLogViewModel get() {
    return provideViewModel(repoProvider, apiProvider, prefsProvider);
  }

  /**
   * Static so code that holds the providers can build the view model without a factory instance.
   * The values go to the constructor in the order TokenManager, EmbraceApiInterface,
   * AnalyticsTracker.
   */
  public static AlertLogViewModel provideViewModel(Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider, Provider<AnalyticsTracker> prefsProvider) {
    return new AlertLogViewModel(repoProvider.get(), apiProvider.get(), prefsProvider.get());
  }

  /**
   * Equivalent to the constructor: the providers are only stored here and are not invoked until
   * get() runs.
   */
  public static AlertLogViewModelFactory create(Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider, Provider<AnalyticsTracker> prefsProvider) {
    return new AlertLogViewModelFactory(repoProvider, apiProvider, prefsProvider);
  }
}
