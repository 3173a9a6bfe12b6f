/*
 * Sets the three injected fields of a CaregiverSelectDialog for Dagger. injectMembers casts its
 * argument and runs injectFields, which asks each provider for a value in the order analytics,
 * caregiver store, view model, and writes each one through the matching static setter. Each setter
 * only assigns its field, so any of them can also be called on its own.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.AlertTestCaregiversViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaregiverSelectDialog_MembersInjector implements MembersInjector {
  private Provider<AnalyticsTracker> analyticsProvider;

  private Provider<SeizureAlertManager> caregiverRepositoryProvider;

  private Provider<AlertTestCaregiversViewModel> viewModelProvider;

  public CaregiverSelectDialog_MembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<SeizureAlertManager> caregiverRepositoryProvider, Provider<AlertTestCaregiversViewModel> viewModelProvider) {
    this.analyticsProvider = analyticsProvider;
    this.caregiverRepositoryProvider = caregiverRepositoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException if given anything other than a CaregiverSelectDialog.
    injectFields((CaregiverSelectDialog) instance);
  }

  /**
   * Must run before onCreateView, which binds and attaches to the view model.
   */
  public void injectFields(CaregiverSelectDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectCaregiverRepository(instance, caregiverRepositoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectAnalytics(CaregiverSelectDialog instance, AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }

  public static void injectCaregiverRepository(CaregiverSelectDialog instance, SeizureAlertManager caregiverRepository) {
    instance.caregiverRepository = caregiverRepository;
  }

  public static void injectViewModel(CaregiverSelectDialog instance, AlertTestCaregiversViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
