package com.obrorix.embrace.alert.viewmodel;

import com.obrorix.embrace.alert.R;
import com.obrorix.lib.datamodel.Caregiver;
import com.obrorix.lib.datamodel.User;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import unnamed.AppUtils;
import unnamed.SessionStore;
import unnamed.ObservableArrayList;
import unnamed.ObservableBoolean;
import unnamed.ItemClickListener;
import unnamed.BindingSelector;
import unnamed.SimpleBindingSelector;
import unnamed.TokenManager;
import unnamed.TimerView;
import unnamed.ProgressListener2;

/**
 * List of caregiver rows. The "add caregiver" placeholder is always first, and the real caregivers
 * are listed only when no banner applies.
 */
public class CaregiversViewModel extends BaseViewModel {
  public final ObservableArrayList<CaregiverModel> caregivers = new ObservableArrayList<CaregiverModel>();
  public final ObservableBoolean noCaregivers = new ObservableBoolean();
  public final ObservableBoolean showClinicalTrialBanner = new ObservableBoolean();
  public final ObservableBoolean subscriptionInactive = new ObservableBoolean();
  public final ObservableBoolean loading = new ObservableBoolean(false);
  private final TokenManager tokenManager;

  /**
   * The view must be a TimerView, because the cast throws for any other type.
   */
  @Override
  public void setView(Object view) {
    this.bindView((TimerView)view);
  }

  @Inject
  public CaregiversViewModel(TokenManager tokenManager) {
    this.tokenManager = tokenManager;
  }

  public void bindView(TimerView view) {
    super.setView(view);

    loadCaregivers();
  }

  public BindingSelector<CaregiverModel> getSelector() {
    return new SimpleBindingSelector<>(3, R.layout.item_caregiver);
  }

  public void loadCaregivers() {
    User user = SessionStore.getInstance().getUser();

    subscriptionInactive.a(!AppUtils.hasActiveSubscription(user));
    if (user != null && !user.hasClinicalTrialAgreement()) {
      showClinicalTrialBanner.a(true);
    } else {
      showClinicalTrialBanner.a(false);
    }

    List<Caregiver> enabledCaregivers = user.getEnabledCaregivers();
    caregivers.clear();
    // A null list counts as no caregivers. The placeholder row is still added.
    noCaregivers.a(enabledCaregivers == null || enabledCaregivers.size() == 0);

    // placeholder entry that opens the "add caregiver" screen
    Caregiver addCaregiver = new Caregiver();
    addCaregiver.setAlias("Add a Caregiver");
    CaregiverModel model = new CaregiverModel((ProgressListener2) getData(), addCaregiver, false);
    model.isAddItem.a(true);
    caregivers.add(model);

    // While a banner shows, only the placeholder row is listed.
    if (showClinicalTrialBanner.b() || subscriptionInactive.b()) {
      return;
    }

    if (enabledCaregivers == null) {
      return;
    }

    // This sorts the returned list in place using Caregiver's natural ordering.
    Collections.sort(enabledCaregivers);

    for (Caregiver caregiver : enabledCaregivers) {
      model = new CaregiverModel((ProgressListener2) getData(), caregiver, false);
      caregivers.add(model);
    }
  }

  public void onBannerClick(Object widget) {
    if (getData() != null) {
      if (subscriptionInactive.b()) {
        ((TimerView)getData()).onSave();
      } else if (showClinicalTrialBanner.b()) {
        ((TimerView)getData()).onStop();
      }
    }
  }

  public ItemClickListener<CaregiverModel> getItemClickListener() {
    return item -> onCaregiverClicked(item);
  }

  /**
   * The placeholder always opens the add flow. Other rows are ignored while a banner is shown.
   */
  private void onCaregiverClicked(CaregiverModel item) {
    if (item.isAddItem.b()) {
      if (getData() != null) {
        ((TimerView)getData()).onStart();
      }
      return;
    }

    if (showClinicalTrialBanner.b() || subscriptionInactive.b()) {
      return;
    }

    if (getData() != null) {
      ((TimerView)getData()).setTimestamp(item.getCaregiverId());
    }
  }

  public void onToggle(Object view) {
    SessionStore.getInstance().getUser();

    if (getData() != null) {
      ((TimerView)getData()).setEnabled(false);
    }
  }
}
