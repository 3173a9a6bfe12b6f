/*
 * Drives the home screen's device-status panel, banner, battery and hint indicators and caregiver
 * list through observable fields that data binding reads. Device states come from EmbraceManager
 * when a view attaches, and later from EmbraceInfoHolder events. applyStatus stores each state,
 * refreshes the indicators and banner, then picks one status screen by checking conditions in a
 * fixed priority. Each show* method sets the visible title, subtitle and image and records
 * resource ids that showStatus(Object) later passes to showRange. Caregiver sync and change events
 * rebuild the list, which also re-runs applyStatus so flags cleared by the rebuild are set again.
 */
package com.obrorix.embrace.alert.viewmodel;

import android.bluetooth.BluetoothAdapter;

import com.obrorix.embrace.alert.R;
import com.obrorix.lib.datamodel.Caregiver;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.subscription.EmpaSubscription;
import com.obrorix.lib.datamodel.subscription.Subscriptions;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import unnamed.UserPreferences;
import unnamed.AnalyticsTracker;
import unnamed.CaregiversChangedEvent2;
import unnamed.CaregiversSyncedEvent;
import unnamed.ItemClickListener;
import unnamed.BindingSelector;
import unnamed.DeviceState;
import unnamed.EmbraceInfoHolder;
import org.greenrobot.eventbus.EventBus;
import android.databinding.ObservableInt;
import unnamed.SessionStore;
import unnamed.EmbraceManager;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import unnamed.PlaybackView;
import unnamed.SimpleBindingSelector;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TokenManager;

public class WatchDogViewModel extends BaseViewModel<PlaybackView> {
    private final AnalyticsTracker repository;
    private TokenManager sessionService;
    private EmbraceManager accountService;
    public final ObservableInt title = new ObservableInt();
    public final ObservableInt subtitle = new ObservableInt();
    public final ObservableInt image = new ObservableInt();
    public final ObservableBoolean isLoading = new ObservableBoolean();
    public final ObservableInt signalIcons = new ObservableInt();
    public final ObservableBoolean worn = new ObservableBoolean();
    public final ObservableBoolean showHint = new ObservableBoolean();
    public final ObservableInt hintText = new ObservableInt(2131755390);
    public final ObservableBoolean enabled = new ObservableBoolean();
    public final ObservableInt enabledText = new ObservableInt(2131755390);
    public final ObservableBoolean alternateHint = new ObservableBoolean();
    public final ObservableInt alternateText = new ObservableInt(2131755390);
    public final ObservableBoolean showList = new ObservableBoolean();
    public final ObservableBoolean showButton = new ObservableBoolean();
    public final ObservableBoolean showBanner = new ObservableBoolean();
    public final ObservableInt bannerTitle = new ObservableInt();
    public final ObservableInt bannerMessage = new ObservableInt();
    public final ObservableInt bannerImage = new ObservableInt();
    public final ObservableBoolean noBluetooth = new ObservableBoolean();
    public final ObservableBoolean noCaregivers = new ObservableBoolean();
    public final ObservableArrayList<CaregiverModel> caregivers = new ObservableArrayList<>();
    /**
     * Last non-null state accepted by applyStatus; updateIndicators reads it, and loadCaregivers
     * replays it after clearing the flags.
     */
    private DeviceState lastStatus;
    /**
     * Set by every show* screen and read by showStatus(Object); 0 means no detail is available,
     * and showStatus then skips showRange.
     */
    private int titleResId = 0;
    private int messageResId = 0;
    /**
     * showReady stores 0 here because that screen has no action text; showStatus does not require
     * this id to be positive.
     */
    private int actionResId = 0;
    private int imageResId = 0;

    @Inject
    public WatchDogViewModel(AnalyticsTracker repository, TokenManager sessionService, EmbraceManager accountService) {
        this.repository = repository;
        this.sessionService = sessionService;
        this.accountService = accountService;
        // The setup screen is the starting state, so the four detail ids are non-zero before any
        // device state arrives.
        showSetup();
    }

    public void attachView(PlaybackView view) {
        super.setView(view);
        // Registration is undone only in clearData, so each attachView needs a matching clearData
        // before the next attach.
        EventBus.getDefault().register(this);
        String id = UserPreferences.getInstance().getPairedEmbrace();
        DeviceState status = accountService.getStatus(id);
        // A null state is ignored, so without a paired device the setup screen from the
        // constructor stays in place.
        applyStatus(status);
        loadCaregivers();
    }

    @Override
    public void clearData() {
        super.clearData();
        EventBus.getDefault().unregister(this);
    }

    public BindingSelector<CaregiverModel> createListAdapter() {
        return new SimpleBindingSelector<>(3, R.layout.item_home_caregiver_list);
    }

    public void loadCaregivers() {
        // The flags are reset before the user check, so with no signed-in user the list stays
        // hidden and the existing caregiver entries are kept.
        showList.set(false);
        noBluetooth.set(false);
        noCaregivers.set(false);
        User user = SessionStore.getInstance().getUser();
        if (user != null) {
            caregivers.clear();
            List<Caregiver> caregiverList = user.getActiveCaregivers();
            noCaregivers.set(caregiverList.size() == 0);
            // Replays the last state after noBluetooth was cleared above, so showTrialAgreement
            // can set it again if the agreement is still missing.
            applyStatus(lastStatus);
            if (noCaregivers.get())
                return;
            // Sorts by the Caregiver type's own ordering before the models are built, so the list
            // order does not depend on the order the user returns.
            Collections.sort(caregiverList);
            for (Caregiver caregiver : caregiverList) {
                caregivers.add(new CaregiverModel(getData(), caregiver, false));
            }
        }
    }

    public ItemClickListener<CaregiverModel> caregiverClickListener() {
        return model -> openCaregiver(model);
    }

    private void openCaregiver(CaregiverModel model) {
        if (getData() != null)
            getData().setTimestamp(model.getCaregiverId());
    }

    /**
     * Only the first matching case acts: noBluetooth, then an inactive current plan, then an empty
     * caregiver list. When none applies, nothing happens.
     */
    public void updateNavigation(Object view) {
        if (getData() == null)
            return;
        // noBluetooth is set true only by showTrialAgreement, so this branch is taken while the
        // trial-agreement screen is showing.
        if (noBluetooth.get()) {
            getData().showExternalLinkDialog();
            return;
        }
        long userId = SessionStore.getInstance().getUserId();
        if (Subscriptions.isInactive(UserPreferences.getInstance().getCurrentPlan(userId).getStatus())) {
            getData().onResume3();
            return;
        }
        if (noCaregivers.get()) {
            getData().openCaregivers();
            return;
        }
    }

    public void showStatus(Object view) {
        if (getData() == null)
            return;
        // Opens the detail only when the image, title and message ids are all positive;
        // actionResId may be 0.
        if (imageResId > 0 && titleResId > 0 && messageResId > 0)
            getData().showRange(imageResId, titleResId, messageResId, actionResId);
    }

    public void showIcon(Object view) {
        if (getData() == null)
            return;
        getData().showRange(2131231221, 2131755323,
                2131755322, 2131755321);
    }

    public void onRetry(Object view) {
        if (getData() == null)
            return;
        getData().onPause2();
    }

    @Subscribe
    public void onEvent(CaregiversSyncedEvent event) {
        loadCaregivers();
    }

    @Subscribe
    public void onEvent(CaregiversChangedEvent2 event) {
        loadCaregivers();
    }

    @Subscribe
    public void onEvent(EmbraceInfoHolder holder) {
        applyStatus(holder.getEmbraceInfo());
    }

    private void applyStatus(DeviceState value) {
        if (value == null)
            return;

        User user = SessionStore.getInstance().getUser();
        // signed out while the home resumes (the end-of-life logout in MainActivity.onResume)
        if (user == null)
            return;

        // The state is saved only after both null checks, so a state that arrives while no user is
        // signed in is dropped entirely and is not replayed later.
        lastStatus = value;
        updateIndicators();
        updateBanner(user);
        // Of the screens chosen below, only showDisabled and showSetup set isLoading back to
        // false.
        isLoading.set(true);
        // BluetoothAdapter.getDefaultAdapter returns null on hardware without Bluetooth, and the
        // catch turns the resulting exception into the disabled screen.
        try {
            if (!value.isEnabled() || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                showDisabled(); return;
            }
        } catch (Exception ex) {
            showDisabled(); return;
        }


        // The remaining checks run in priority order and the first failing one picks the screen.
        // For example, an uncalibrated device whose subscription has also lapsed shows setup, not
        // the expired screen.
        if (!user.hasClinicalTrialAgreement()) {
            showTrialAgreement(); return;
        }

        if (!value.isCalibrated()) {
            showSetup(); return;
        }
        if (!value.isWorn()) {
            showStatus(); return;
        }
        if (user.getCurrentCustomer() == null) {
            showSubscriptionExpired(false); return;
        }
        EmpaSubscription subscription = user.getCurrentCustomer().getActiveSubscription();
        if (subscription == null || Subscriptions.isInactive(subscription.getInternalStatus())) {
            boolean invalid = subscription != null && subscription.getInternalStatus().equals("trial-expired");
            showSubscriptionExpired(invalid);
            return;
        }

        if (user.getEnabledCaregivers().size() == 0) {
            showNoEnabledCaregivers(); return;
        }

        if (user.getActiveCaregivers().size() == 0) {
            showNoActiveCaregivers(); return;
        }

        if (!value.isPaired()) {
            showRecording(); return;
        }

        if (!value.isBonded()) {
            showWarning(); return;
        }

        showReady();
    }

    private void updateBanner(User user) {
        // The subscription is checked here before the trial agreement, which is the reverse of
        // applyStatus, so a user missing both sees the expired banner. showReady hides the banner
        // again whatever this method chose.
        if (user.getCurrentCustomer() == null || user.getCurrentCustomer().getActiveSubscription() == null || Subscriptions.isInactive(user.getCurrentCustomer().getActiveSubscription().getInternalStatus())) {
            bannerTitle.set(R.string.trial_banner_expired);
            bannerMessage.set(R.string.trial_banner_expired_secondary);
            bannerImage.set(2131231214);
            showBanner.set(true);
            return;
        }
        if (!user.hasClinicalTrialAgreement()) {
            bannerTitle.set(R.string.clinical_trial_banner_title);
            bannerMessage.set(R.string.clinical_trial_banner_message);
            bannerImage.set(2131231216);
            showBanner.set(true);
            return;
        }
        if (user.getEnabledCaregivers().size() == 0) {
            bannerTitle.set(R.string.clinical_trial_banner_title2);
            bannerMessage.set(R.string.clinical_trial_banner_message2);
            bannerImage.set(2131231214);
            showBanner.set(true);
            return;
        }

        if (user.getActiveCaregivers().size() == 0) {
            bannerTitle.set(R.string.clinical_trial_banner_title3);
            bannerMessage.set(R.string.clinical_trial_banner_message3);
            bannerImage.set(2131231214);
            showBanner.set(true);
            return;
        }
        showBanner.set(false);
    }

    private void showReady() {
        title.set(R.string.ready);
        subtitle.set(R.string.status_ready);
        image.set(R.drawable.ready);
        showButton.set(false);
        showList.set(false);
        showBanner.set(false);
        titleResId = R.string.ready;
        messageResId = R.string.status_ready_message;
        actionResId = 0;
        imageResId = image.get();
    }

    private void showSetup() {
        title.set(R.string.calibration_title);
        subtitle.set(R.string.status_calibration);
        image.set(R.drawable.wrist_siting);
        showList.set(true);
        showButton.set(false);
        isLoading.set(false);
        titleResId = R.string.calibration_title;
        messageResId = R.string.calibration_message;
        actionResId = R.string.calibration_alternate;
        imageResId = image.get();
    }

    private void showWarning() {
        title.set(R.string.status_warning);
        subtitle.set(R.string.status_warning_sub);
        image.set(R.drawable.worn_error);
        showList.set(true);
        showButton.set(true);
        titleResId = R.string.status_warning;
        messageResId = R.string.status_warning_message;
        actionResId = R.string.status_warning_message_2;
        imageResId = image.get();
    }

    private void showRecording() {
        title.set(R.string.not_recording);
        subtitle.set(R.string.status_not_recording);
        image.set(R.drawable.worn_error);
        showList.set(true);
        showButton.set(true);
        titleResId = R.string.not_recording;
        messageResId = R.string.status_not_recording_message;
        actionResId = R.string.status_not_recording_message_2;
        imageResId = image.get();
    }

    private void showNoActiveCaregivers() {
        title.set(R.string.watchdog_no_active_caregivers_title);
        subtitle.set(R.string.watchdog_no_active_caregivers_subtitle);
        image.set(R.drawable.wrist_siting);
        showList.set(true);
        showButton.set(false);
        titleResId = R.string.watchdog_no_active_caregivers_title;
        messageResId = R.string.watchdog_no_active_caregivers_message;
        actionResId = R.string.watchdog_no_active_caregivers_message_2;
        imageResId = image.get();
    }

    private void showNoEnabledCaregivers() {
        title.set(R.string.watchdog_no_caregivers_title);
        subtitle.set(R.string.watchdog_no_caregivers_subtitle);
        image.set(R.drawable.wrist_siting);
        showList.set(true);
        showButton.set(false);
        titleResId = R.string.watchdog_no_caregivers_title;
        messageResId = R.string.watchdog_no_caregivers_message;
        actionResId = R.string.watchdog_no_caregivers_message_2;
        imageResId = image.get();
    }

    private void showTrialAgreement() {
        title.set(R.string.clinical_consent);
        subtitle.set(R.string.clinical_consent_subtitle);
        image.set(R.drawable.wrist_siting);
        showList.set(true);
        showButton.set(false);
        noBluetooth.set(true);
        titleResId = R.string.clinical_consent;
        messageResId = R.string.clinical_consent_message;
        actionResId = R.string.clinical_consent_message_2;
        imageResId = image.get();
    }

    private void showStatus() {
        title.set(R.string.status_title);
        subtitle.set(R.string.status_subtitle);
        image.set(R.drawable.wrist_siting);
        showList.set(true);
        titleResId = R.string.status_title;
        messageResId = R.string.status_message;
        actionResId = R.string.status_message_2;
        imageResId = image.get();
    }

    private void showSubscriptionExpired(boolean trialEnded) {
        title.set(R.string.status_subscription_expired);
        subtitle.set(R.string.status_expired_subtitle);
        image.set(R.drawable.wrist_siting);
        showList.set(false);
        showButton.set(false);
        titleResId = R.string.status_subscription_expired;
        messageResId = R.string.status_expired_message;
        actionResId = R.string.status_expired_message_2;
        imageResId = image.get();
    }

    private void showDisabled() {
        title.set(R.string.bluetooth_disabled);
        subtitle.set(R.string.bluetooth_disabled_subtitle);
        image.set(R.drawable.wrist_siting);
        showList.set(true);
        showButton.set(false);
        isLoading.set(false);
        titleResId = R.string.bluetooth_disabled;
        messageResId = R.string.bluetooth_disabled_message;
        actionResId = R.string.bluetooth_disabled_message_2;
        imageResId = image.get();
    }

    private void updateIndicators() {
        if (lastStatus == null)
            return;
        // Rounds up before the threshold tests. For example, 0.4 becomes 1 and selects battery_0.
        int battery = (int)Math.ceil(lastStatus.getBatteryPercent());
        // Each later test overwrites the earlier one, so the lowest matching band wins. For
        // example, 50 matches 100, 85 and 65 and ends on battery_60. A value above 100 leaves the
        // previous icon unchanged.
        if (battery <= 100) signalIcons.set(R.drawable.battery_100);
        if (battery <= 85) signalIcons.set(R.drawable.battery_80);
        if (battery <= 65) signalIcons.set(R.drawable.battery_60);
        if (battery <= 35) signalIcons.set(R.drawable.battery_40);
        if (battery <= 1) signalIcons.set(R.drawable.battery_0);
        worn.set(lastStatus.hasStatus());
        // Replaces the band icon with charging when hasStatus is true and the rounded value is 92
        // or more.
        if (lastStatus.hasStatus() && battery >= 92)
            signalIcons.set(R.drawable.charging);
        // These hints are refreshed only for firmware with a major version above 0 or a minor
        // version of 22 or more. For example, 0.21 keeps the previous hint values.
        if (lastStatus.getFirmwareVersion().getMajor() > 0 || lastStatus.getFirmwareVersion().getMinor() >= 22) {
            showHint.set(lastStatus.getStatusFlags().isIdle());
            if (!lastStatus.getStatusFlags().isIdle())
                hintText.set(R.string.enabled);
            else
                hintText.set(R.string.not_enabled);
        }
        // Same gate with minor version 29, so firmware 0.25 updates the first hint but not this
        // one.
        if (lastStatus.getFirmwareVersion().getMajor() > 0 || lastStatus.getFirmwareVersion().getMinor() >= 29) {
            alternateHint.set(lastStatus.getStatusFlags().isKindThree());
            if (lastStatus.getStatusFlags().isKindThree())
                alternateText.set(R.string.not_enabled);
            else
                alternateText.set(R.string.enabled);
        }
        User user = SessionStore.getInstance().getUser();
        // user is non-null here because applyStatus, the only caller, returns earlier when there
        // is no user.
        enabled.set(UserPreferences.getInstance().isLocationUserEnabled(user.getId()));

        // The stored preference can only be turned off here: enabled ends true only if the
        // preference is set, getData() is null or isRunning, and the state isSynced.
        if (getData() != null && !getData().isRunning())
            enabled.set(false);
        if (!lastStatus.isSynced())
            enabled.set(false);
        // enabledText gets R.string.not_enabled when enabled is true and R.string.enabled when it
        // is false.
        if (enabled.get())
            enabledText.set(R.string.not_enabled);
        else
            enabledText.set(R.string.enabled);
    }
}
