/*
 * Builds the caregiver list for a TimerView. Binding a view loads the session user's enabled
 * caregivers, sorted, into non-editable CaregiverModels placed behind a fixed add placeholder.
 * Flags for an inactive subscription or a missing clinical trial agreement drive the banner, hide
 * the real caregivers and block clicks on them. All clicks are forwarded to the TimerView.
 */
package com.obrorix.embrace.alert.viewmodel;

import com.obrorix.embrace.alert.R;
import com.obrorix.lib.datamodel.Caregiver;
import com.obrorix.lib.datamodel.User;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import unnamed.AppUtils;
import unnamed.SessionStore;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import unnamed.ItemClickListener;
import unnamed.BindingSelector;
import unnamed.SimpleBindingSelector;
import unnamed.TokenManager;
import unnamed.TimerView;
import unnamed.ProgressListener2;

public class CaregiversViewModel extends BaseViewModel {
  public final ObservableArrayList<CaregiverModel> caregivers = new ObservableArrayList<CaregiverModel>();
  public final ObservableBoolean noCaregivers = new ObservableBoolean();
  public final ObservableBoolean showClinicalTrialBanner = new ObservableBoolean();
  public final ObservableBoolean subscriptionInactive = new ObservableBoolean();
  public final ObservableBoolean loading = new ObservableBoolean(false);
  private final TokenManager tokenManager;

  /**
   * Every view passed in must be a TimerView; binding it reloads the list at once.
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
    return new SimpleBindingSelector<>(3, R.layout.item_caregiver_list);
  }

  /**
   * noCaregivers reflects only the user's enabled caregivers and is set before the placeholder is
   * added, so it can be true while the list holds the placeholder. While a banner shows, or when
   * the user has no enabled caregivers, the list stays at that one entry.
   */
  public void loadCaregivers() {
    User user = SessionStore.getInstance().getUser();

    subscriptionInactive.set(!AppUtils.hasActiveSubscription(user));
    if (user != null && !user.hasClinicalTrialAgreement()) {
      showClinicalTrialBanner.set(true);
    } else {
      showClinicalTrialBanner.set(false);
    }

    List<Caregiver> enabledCaregivers = user != null ? user.getEnabledCaregivers() : null;
    caregivers.clear();
    noCaregivers.set(enabledCaregivers == null || enabledCaregivers.size() == 0);

    // placeholder entry that opens the "add caregiver" screen
    Caregiver addCaregiver = new Caregiver();
    addCaregiver.setAlias("Add a Caregiver");
    CaregiverModel model = new CaregiverModel((ProgressListener2) getData(), addCaregiver, false);
    model.isAddItem.set(true);
    caregivers.add(model);

    if (showClinicalTrialBanner.get() || subscriptionInactive.get()) {
      return;
    }

    if (enabledCaregivers == null) {
      return;
    }

    // Sorts the returned list in place by the caregivers' natural order.
    Collections.sort(enabledCaregivers);

    for (Caregiver caregiver : enabledCaregivers) {
      model = new CaregiverModel((ProgressListener2) getData(), caregiver, false);
      caregivers.add(model);
    }
  }

  /**
   * An inactive subscription takes precedence over the clinical trial banner.
   */
  public void onBannerClick(Object widget) {
    if (getData() != null) {
      if (subscriptionInactive.get()) {
        ((TimerView)getData()).onSave();
      } else if (showClinicalTrialBanner.get()) {
        ((TimerView)getData()).onClinicalTrial();
      }
    }
  }

  public ItemClickListener<CaregiverModel> getItemClickListener() {
    return item -> onCaregiverClicked(item);
  }

  /**
   * The placeholder always opens the add screen, even while a banner blocks the other rows.
   */
  private void onCaregiverClicked(CaregiverModel item) {
    if (item.isAddItem.get()) {
      if (getData() != null) {
        ((TimerView)getData()).onAddCaregiver();
      }
      return;
    }

    if (showClinicalTrialBanner.get() || subscriptionInactive.get()) {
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
