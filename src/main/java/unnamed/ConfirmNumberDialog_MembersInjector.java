/*
 * Sets the four injected fields of a ConfirmNumberDialog for Dagger. injectMembers casts its
 * argument and calls injectFields, which takes one value from each provider in the order
 * analytics, caregiver store, token manager, EmbraceManager, and writes it through the matching
 * static setter. Each setter only assigns its field, so any of them can also be used on its own.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmNumberDialog_MembersInjector implements MembersInjector {
  private Provider<AnalyticsTracker> analyticsProvider;

  private Provider<SeizureAlertManager> caregiverRepositoryProvider;

  private Provider<TokenManager> alertRepositoryProvider;

  private Provider<EmbraceManager> phoneLookupProvider;

  public ConfirmNumberDialog_MembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<SeizureAlertManager> caregiverRepositoryProvider, Provider<TokenManager> alertRepositoryProvider, Provider<EmbraceManager> phoneLookupProvider) {
    this.analyticsProvider = analyticsProvider;
    this.caregiverRepositoryProvider = caregiverRepositoryProvider;
    this.alertRepositoryProvider = alertRepositoryProvider;
    this.phoneLookupProvider = phoneLookupProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // An argument that is not a ConfirmNumberDialog fails with ClassCastException.
    injectFields((ConfirmNumberDialog) instance);
  }

  /**
   * Must finish before setupDialog, which uses the analytics tracker, and before sendSeizureAlert,
   * which uses the caregiver store and the EmbraceManager.
   */
  public void injectFields(ConfirmNumberDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectCaregiverRepository(instance, caregiverRepositoryProvider.get());
    injectAlertRepository(instance, alertRepositoryProvider.get());
    injectPhoneLookup(instance, phoneLookupProvider.get());
  }

  public static void injectAnalytics(ConfirmNumberDialog instance, AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }

  public static void injectCaregiverRepository(ConfirmNumberDialog instance, SeizureAlertManager caregiverRepository) {
    instance.caregiverRepository = caregiverRepository;
  }

  public static void injectAlertRepository(ConfirmNumberDialog instance, TokenManager alertRepository) {
    instance.alertRepository = alertRepository;
  }

  public static void injectPhoneLookup(ConfirmNumberDialog instance, EmbraceManager phoneLookup) {
    instance.phoneLookup = phoneLookup;
  }
}
