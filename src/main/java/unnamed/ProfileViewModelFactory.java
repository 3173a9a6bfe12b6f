/*
 * Dagger Factory for ProfileViewModel holding providers of TokenManager, EmbraceApiInterface, File
 * and AnalyticsTracker. get() forwards to the static provideViewModel, which calls each provider
 * once per invocation and passes the results to the constructor in field order.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.ProfileViewModel;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import java.io.File;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProfileViewModelFactory implements Factory<ProfileViewModel> {
  private final Provider<TokenManager> repoProvider;

  private final Provider<EmbraceApiInterface> apiProvider;

  private final Provider<File> filesProvider;

  private final Provider<AnalyticsTracker> prefsProvider;

  public ProfileViewModelFactory(Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider, Provider<File> filesProvider,
      Provider<AnalyticsTracker> prefsProvider) {
    this.repoProvider = repoProvider;
    this.apiProvider = apiProvider;
    this.filesProvider = filesProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ProfileViewModel get() {
    return provideViewModel(repoProvider, apiProvider, filesProvider, prefsProvider);
  }

  /**
   * Static so the view model can be built straight from providers; every call yields a new
   * ProfileViewModel, and whether its four dependencies are shared depends on the providers.
   */
  public static ProfileViewModel provideViewModel(Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider, Provider<File> filesProvider,
      Provider<AnalyticsTracker> prefsProvider) {
    return new ProfileViewModel(
        repoProvider.get(), apiProvider.get(), filesProvider.get(), prefsProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until get().
   */
  public static ProfileViewModelFactory create(Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider, Provider<File> filesProvider,
      Provider<AnalyticsTracker> prefsProvider) {
    return new ProfileViewModelFactory(repoProvider, apiProvider, filesProvider, prefsProvider);
  }
}
