/*
 * Supplies CaregiverDetailsViewModel instances through Dagger's Factory interface, holding six
 * providers and resolving none of them until get() runs. get() delegates to the static
 * provideViewModel, which calls each provider once, in field order, and passes the results
 * positionally to the view model constructor. The static create mirrors the constructor, so wiring
 * code can build the factory without new.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.CaregiverDetailsViewModel;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import java.io.File;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class CaregiverDetailsViewModelFactory implements Factory<CaregiverDetailsViewModel> {
  private final Provider<TokenManager> repoProvider;

  private final Provider<EmbraceApiInterface> apiProvider;

  private final Provider<File> filesProvider;

  private final Provider<ElioClient> deviceProvider;

  /**
   * Supplies the AnalyticsTracker, the fifth constructor argument.
   */
  private final Provider<AnalyticsTracker> prefsProvider;

  private final Provider<Logger> profileProvider;

  public CaregiverDetailsViewModelFactory(
      Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider,
      Provider<File> filesProvider,
      Provider<ElioClient> deviceProvider,
      Provider<AnalyticsTracker> prefsProvider,
      Provider<Logger> profileProvider) {
    this.repoProvider = repoProvider;
    this.apiProvider = apiProvider;
    this.filesProvider = filesProvider;
    this.deviceProvider = deviceProvider;
    this.prefsProvider = prefsProvider;
    this.profileProvider = profileProvider;
  }

  @Override
  public CaregiverDetailsViewModel get() {
    return provideViewModel(
        repoProvider, apiProvider, filesProvider, deviceProvider, prefsProvider, profileProvider);
  }

  /**
   * Every provider is invoked on each call, so whether the TokenManager, api, File, ElioClient,
   * AnalyticsTracker and Logger are shared or fresh is decided by the providers' own scoping, not
   * here.
   */
  public static CaregiverDetailsViewModel provideViewModel(
      Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider,
      Provider<File> filesProvider,
      Provider<ElioClient> deviceProvider,
      Provider<AnalyticsTracker> prefsProvider,
      Provider<Logger> profileProvider) {
    return new CaregiverDetailsViewModel(
        repoProvider.get(),
        apiProvider.get(),
        filesProvider.get(),
        deviceProvider.get(),
        prefsProvider.get(),
        profileProvider.get());
  }

  /**
   * Stores the six providers without calling any of them.
   */
  public static CaregiverDetailsViewModelFactory create(
      Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider,
      Provider<File> filesProvider,
      Provider<ElioClient> deviceProvider,
      Provider<AnalyticsTracker> prefsProvider,
      Provider<Logger> profileProvider) {
    return new CaregiverDetailsViewModelFactory(
        repoProvider, apiProvider, filesProvider, deviceProvider, prefsProvider, profileProvider);
  }
}
