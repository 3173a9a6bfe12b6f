/*
 * Fills four fields of an already constructed CaregiverModel instead of creating one.
 * injectMembers delegates to injectFields, which reads each provider once and hands the value to a
 * static setter that writes straight into the model's field.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.CaregiverModel;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import dagger.MembersInjector;

import java.io.File;

import javax.inject.Provider;

public final class CaregiverModelMembersInjector implements MembersInjector<CaregiverModel> {
  private Provider<EmbraceApiInterface> apiProvider;

  private Provider<File> fileProvider;

  private Provider<AnalyticsTracker> prefsProvider;

  private Provider<TokenManager> repoProvider;

  public CaregiverModelMembersInjector(Provider<EmbraceApiInterface> apiProvider, Provider<File> fileProvider, Provider<AnalyticsTracker> prefsProvider, Provider<TokenManager> repoProvider) {
    this.apiProvider = apiProvider;
    this.fileProvider = fileProvider;
    this.prefsProvider = prefsProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public void injectMembers(CaregiverModel instance) {
    injectFields(instance);
  }

  /**
   * Order is api, storage directory, analytics, token manager; calling it again overwrites earlier
   * values with fresh provider results.
   */
  public void injectFields(CaregiverModel instance) {
    setApi(instance, apiProvider.get());
    setFiles(instance, fileProvider.get());
    setPrefs(instance, prefsProvider.get());
    setRepo(instance, repoProvider.get());
  }

  /**
   * The static setters let a caller set one field alone; they need the CaregiverModel fields to be
   * reachable from this package.
   */
  public static void setApi(CaregiverModel instance, EmbraceApiInterface api) {
    instance.apiInterface = api;
  }

  public static void setFiles(CaregiverModel instance, File files) {
    instance.storageDir = files;
  }

  public static void setPrefs(CaregiverModel instance, AnalyticsTracker prefs) {
    instance.analytics = prefs;
  }

  public static void setRepo(CaregiverModel instance, TokenManager repo) {
    instance.tokenManager = repo;
  }
}
