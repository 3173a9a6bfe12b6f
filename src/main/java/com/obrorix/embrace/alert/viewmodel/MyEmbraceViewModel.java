/*
 * Backs the settings screen for the paired Embrace by turning the device's status, the user's
 * subscription and the token permissions into bindable observables. attachView registers with
 * EventBus, loads the paired device's status and calls refreshState, which later events also call.
 * The toggle methods send a command to the device, set a pending flag and show progress. When an
 * EnabledFlag event reports success, the matching observable is flipped and tracked, and a status
 * sync follows 500 ms later. clearData must be called to unregister from EventBus.
 */
package com.obrorix.embrace.alert.viewmodel;

import com.obrorix.embrace.alert.R;
import com.obrorix.lib.datamodel.User;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppUtils;
import unnamed.SessionStore;
import unnamed.EmbraceManager;
import unnamed.DeviceState;
import unnamed.Logger;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import io.reactivex.Completable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserPreferences;
import unnamed.AnalyticsTracker;
import unnamed.EventProperties;
import unnamed.EmbraceInfoHolder;
import unnamed.EnabledFlag;
import unnamed.CaregiversSyncedEvent;
import unnamed.TokenManager;
import unnamed.SettingsView;

public class MyEmbraceViewModel extends BaseViewModel<SettingsView> {

    private final EmbraceManager embraceApi;
    /**
     * Null until attachView or an EmbraceInfoHolder event supplies it; refreshState skips every
     * device-dependent observable while it is null.
     */
    private DeviceState embraceState;
    private TokenManager featureFlags;
    private AnalyticsTracker analytics;
    private Logger settingsSyncer;
    /**
     * Set by sendRestMode or sendLightVibe once a command is sent, and cleared in
     * onEvent(EnabledFlag) only after the matching observable has been flipped.
     */
    private boolean restModePending = false;
    private boolean lightVibePending = false;

    public final ObservableBoolean lightVibe = new ObservableBoolean();
    public final ObservableBoolean restMode = new ObservableBoolean();
    public final ObservableBoolean locationReady = new ObservableBoolean();
    public final ObservableInt statusMessage = new ObservableInt();
    /**
     * Starts true, so the first refreshState with an uncalibrated device counts as a drop and
     * raises disconnectedWarning.
     */
    public final ObservableBoolean embraceConnected = new ObservableBoolean(true);
    public final ObservableBoolean disconnectedWarning = new ObservableBoolean();
    public final ObservableInt statusIcon = new ObservableInt();
    public final ObservableBoolean userRestricted = new ObservableBoolean();
    public final ObservableBoolean gpsEnabled = new ObservableBoolean();
    public final ObservableBoolean sensitivityAdjustable = new ObservableBoolean();
    public final ObservableInt title = new ObservableInt(R.string.my_embrace);

    @Inject
    public MyEmbraceViewModel(EmbraceManager embraceApi, TokenManager featureFlags, AnalyticsTracker analytics, Logger settingsSyncer) {
        this.embraceApi = embraceApi;
        this.featureFlags = featureFlags;
        this.analytics = analytics;
        this.settingsSyncer = settingsSyncer;
    }

    /**
     * The status must be read before refreshState, which otherwise finds embraceState null and
     * only updates userRestricted.
     */
    public void attachView(SettingsView view) {
        super.setView(view);

        EventBus.getDefault().register(this);

        String serial = UserPreferences.getInstance().getPairedEmbrace();
        embraceState = embraceApi.getStatus(serial);

        refreshState();

    }

    /**
     * Every view assignment goes through attachView and registers with EventBus, so clearData must
     * run before a view is set again, because EventBus rejects a second registration of the same
     * subscriber.
     */
    @Override
    public void setView(SettingsView data) {
        attachView(data);
    }

    @Override
    public void clearData() {
        super.clearData();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the posting thread. Progress is hidden whatever the outcome; when the result is not
     * enabled, the pending flags stay set and the next enabled event flips them.
     */
    @Subscribe
    public void onEvent(EnabledFlag flags) {

        if (getData() != null) {
            getData().onHide();
        }

        if (flags.getEnabled()) {
            // The timer emits on RxJava's computation scheduler, so syncSettings runs off the main
            // thread.
            Completable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribe(() -> MyEmbraceViewModel.this.syncSettings());

            if (lightVibePending) {
                // The observable is inverted only after the device confirms, so the switch shows
                // the old value while the command is in flight.
                lightVibe.set(!lightVibe.get());
                analytics.trackEvent("embrace_light_vibe", new EventProperties()
                        .put("set", String.valueOf(lightVibe.get())));
                lightVibePending = false;
            }

            if (restModePending) {
                restMode.set(!restMode.get());
                analytics.trackEvent("embrace_rest_mode", new EventProperties()
                        .put("set", String.valueOf(restMode.get())));
                restModePending = false;
            }
        }

    }

    private void syncSettings() throws Exception {
        settingsSyncer.recordWarning(AppUtils.getEmbraceStatus(embraceApi));
    }

    @Subscribe
    public void onEvent(EmbraceInfoHolder holder) {
        embraceState = holder.getEmbraceInfo();
        refreshState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CaregiversSyncedEvent event) {
        refreshState();
    }

    /**
     * Clears userRestricted when the session user has an active subscription. The device section
     * then fills the other observables, and the view's onClear runs at the end even when no status
     * is loaded.
     */
    private void refreshState() {
        User user = SessionStore.getInstance().getUser();
        userRestricted.set(!AppUtils.hasActiveSubscription(user));
        if (embraceState != null) {
            // The warning changes only on a transition. Connected and now uncalibrated raises it,
            // disconnected and now calibrated clears it, and an unchanged state leaves it as it
            // was.
            if (embraceConnected.get() && !embraceState.isCalibrated()) {
                disconnectedWarning.set(true);
            }
            if (!embraceConnected.get() && embraceState.isCalibrated()) {
                disconnectedWarning.set(false);
            }
            embraceConnected.set(embraceState.isCalibrated());

            // checking flags
            if (embraceState.getFirmwareVersion().getMajor() > 0 || embraceState.getFirmwareVersion().getMinor() >= 22) {
                lightVibe.set(!embraceState.getStatusFlags().isIdle());
            } else {
                lightVibe.set(true);
            }
            sensitivityAdjustable.set(featureFlags.hasPermission("seizure:adjust:sensitivity"));

            // Rest mode needs version 0.29 or later and is shown off otherwise. For example,
            // firmware 0.25 takes light vibe from the device but shows rest mode off.
            if (embraceState.getFirmwareVersion().getMajor() > 0 || embraceState.getFirmwareVersion().getMinor() >= 29) {
                restMode.set(embraceState.getStatusFlags().isKindThree());
            } else {
                restMode.set(false);
            }
            boolean gpsOn = featureFlags.hasPermission("seizure:gps");
            gpsEnabled.set(gpsOn);
            // The first failing check sets the message and icon: view not ready, device not
            // synced, not worn, location off for this user. Only when all of them pass is
            // locationReady true, and the icon value is what showStatus later branches on.
            if (gpsOn) {
                if (getData() != null && !getData().isReady()) {
                    locationReady.set(false);
                    statusMessage.set(R.string.ready_to_alert);
                    statusIcon.set(333);
                } else if (!embraceState.isSynced()) {
                    locationReady.set(false);
                    statusMessage.set(R.string.pairing_embrace);
                    statusIcon.set(2131755450);
                } else if (!embraceState.isWorn()) {
                    locationReady.set(false);
                    statusMessage.set(R.string.wear_embrace);
                    statusIcon.set(0);
                } else if (!UserPreferences.getInstance().isLocationUserEnabled(user.getId())) {
                    locationReady.set(false);
                    statusMessage.set(R.string.location_disabled);
                    statusIcon.set(666);
                } else {
                    locationReady.set(true);
                }
            } else {
                locationReady.set(false);
            }
        }
        if (getData() != null) {
            getData().onClear();
        }
    }

    /**
     * Does nothing when location is ready or the icon is 666. An icon of 333 locks the view, and
     * any other value, including the 0 set for a device not being worn, goes to setVolume.
     */
    public void showStatus() {
        if (locationReady.get()) {
            return;
        }

        // 333 and 666 are marker values set in refreshState(), not resource ids
        if (statusIcon.get() != 666 && getData() != null) {
            if (statusIcon.get() == 333) {
                getData().onLock();
            } else {
                getData().setVolume(statusIcon.get());
            }
        }
    }


    /**
     * Sends the switch's current value; onEvent(EnabledFlag) inverts the observable once the
     * device confirms.
     */
    public void toggleLightVibe() {
        if (!embraceConnected.get()) {
            return;
        }
        sendLightVibe(lightVibe.get());
    }

    /**
     * Checks run in order: subscription, then the sensitivity permission, then connection. Only
     * the first two give the user feedback, and a disconnected device is ignored silently.
     */
    public void toggleRestMode() {
        User user = SessionStore.getInstance().getUser();
        if (!AppUtils.hasActiveSubscription(user)) {
            if (getData() != null) {
                getData().onUnlock();
            }
            return;
        }
        if (!sensitivityAdjustable.get()) {
            //show message
            if (getData() != null) {
                analytics.trackEvent("feature_not_available", new EventProperties().put("feature", "restmode"));
                getData().setColor(R.string.detector_disabled, R.string.not_active_message, R.string.not_active_title);
            }
            return;
        }
        if (!embraceConnected.get()) {
            return;
        }
        // The byte sent is 0x02 while rest mode is shown on and 0x03 while it is off.
        sendRestMode(restMode.get() ? (byte) 0x02 : (byte) 0x03);
    }

    /**
     * Uses embraceState without a null check, so attachView or an EmbraceInfoHolder event must
     * have loaded a status first. It flips the per-user location preference, tracks the new value,
     * refreshes the observables and then records the embrace status.
     */
    public void toggleLocation() {
        User user = SessionStore.getInstance().getUser();
        if (!AppUtils.hasActiveSubscription(user)) {
            if (getData() != null) {
                getData().onUnlock();
            }
            return;
        }
        if (!gpsEnabled.get()) {
            //show message
            if (getData() != null) {
                analytics.trackEvent("feature_not_available", new EventProperties().put("feature", "location"));
                getData().setColor(R.string.detector_disabled, 2131755723, R.string.not_active_message_location);
            }
            return;
        }
        if (!embraceState.isSynced()) {
            return;
        }
        if (!embraceState.isWorn()) {
            return;
        }
        if (!embraceConnected.get()) {
            return;
        }
        UserPreferences.getInstance().setLocationUserEnabled(
                user.getId(),
                !UserPreferences.getInstance().isLocationUserEnabled(user.getId())
        );
        analytics.trackEvent("embrace_location", new EventProperties()
                .put("set", String.valueOf(UserPreferences.getInstance().isLocationUserEnabled(user.getId()))));
        refreshState();
        settingsSyncer.recordWarning(AppUtils.getEmbraceStatus(embraceApi));
    }

    /**
     * An uncalibrated or missing device clears the warning and returns. Firmware 0.0 returns
     * without feedback. Firmware from 0.29 up gets the command; older firmware gets a
     * not-supported message, so 0.25 shows that message.
     */
    private void sendRestMode(byte mode) {
        if (embraceState == null || !embraceState.isCalibrated()) {
            disconnectedWarning.set(false);
            return;
        }
        if (embraceState.getFirmwareVersion().getMajor() == 0 && embraceState.getFirmwareVersion().getMinor() == 0) {
            return;
        }
        if (embraceState.getFirmwareVersion().getMajor() > 0 || embraceState.getFirmwareVersion().getMinor() >= 29) {
            String serial = UserPreferences.getInstance().getPairedEmbrace();
            embraceApi.sendCommand(serial, mode);
            restModePending = true;
            if (getData() != null) {
                getData().onShow();
            }
        } else {
            if (getData() != null) {
                getData().showMessage(R.string.not_supported, R.string.feature_not_supported);
            }
        }
    }

    /**
     * Follows the same gating as sendRestMode, but the threshold is 0.22 and the command is
     * setFlag with the given value.
     */
    private void sendLightVibe(boolean flag) {
        if (embraceState == null || !embraceState.isCalibrated()) {
            disconnectedWarning.set(false);
            return;
        }
        if (embraceState.getFirmwareVersion().getMajor() == 0 && embraceState.getFirmwareVersion().getMinor() == 0) {
            return;
        }
        if (embraceState.getFirmwareVersion().getMajor() > 0 || embraceState.getFirmwareVersion().getMinor() >= 22) {
            String serial = UserPreferences.getInstance().getPairedEmbrace();
            embraceApi.setFlag(serial, flag);
            lightVibePending = true;
            if (getData() != null) {
                getData().onShow();
            }
        } else {
            if (getData() != null) {
                getData().showMessage(R.string.not_supported, R.string.feature_not_supported);
            }
        }
    }

}
