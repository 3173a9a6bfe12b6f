package com.obrorix.embrace.alert.viewmodel;

import com.obrorix.embrace.alert.BR;
import com.obrorix.embrace.alert.R;
import com.obrorix.lib.datamodel.Caregiver;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import unnamed.EmbraceManager;
import unnamed.LogNotificationProvider;
import unnamed.Logger;
import unnamed.Logger2;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import unnamed.BindingSelector;
import unnamed.SimpleBindingSelector;
import unnamed.UserPreferences;
import unnamed.ElioClient;
import unnamed.ResultCallback;
import unnamed.AnalyticsTracker;
import unnamed.SeizureAlertManager;
import unnamed.AlertListener;
import unnamed.CaregiverAlertManager;
import unnamed.TokenManager;
import unnamed.OngoingAlert;
import unnamed.SeekableView;

/**
 * Drives the alert-detected screen. It mirrors the current alert's status (countdown, sending,
 * sent) in bindable fields and receives alert events while bound.
 */
public class AlertDetectedViewModel extends BaseViewModel implements AlertListener {

    private final AnalyticsTracker analytics;
    private final EmbraceManager alertService;
    private final ElioClient notifier;
    private final SeizureAlertManager alertManager;
    private final TokenManager sessionStore;
    private final CaregiverAlertManager alertController;
    private final Logger eventLogger;

    @Override
    public void setView(Object view) {
        // Any view that is not a SeekableView throws ClassCastException.
        bindView((SeekableView) view);
    }

    @Inject
    public AlertDetectedViewModel(AnalyticsTracker analytics, EmbraceManager alertService, ElioClient notifier,
                                  SeizureAlertManager alertManager, TokenManager sessionStore, Logger eventLogger,
                                  CaregiverAlertManager alertController) {

        this.analytics = analytics;
        this.alertService = alertService;
        this.notifier = notifier;
        this.alertManager = alertManager;
        this.sessionStore = sessionStore;
        this.alertController = alertController;
        this.eventLogger = eventLogger;
    }

    /**
     * Binds the view and updates the layout for the current alert.
     */
    public void bindView(SeekableView view) {

        // Rebinding the same view skips listener registration and caregiver rebuilding, but the
        // layout below is refreshed on every call. The listener is removed in clearData.
        if(view != getData()) {
            super.setView(view);
            alertManager.addListener(this);

            OngoingAlert alert = alertManager.getCurrentAlert();

            // If the alert has no caregivers, the previous caregiver list is kept.
            if (alert != null && alert.getCaregivers().size() > 0) {
                caregiverModels.clear();
                List<Caregiver> caregivers = alert.getCaregivers();
                // Sorts the alert's own list in place, using the caregivers' natural ordering.
                Collections.sort(caregivers);
                for (Caregiver caregiver : caregivers) {
                    this.caregiverModels.add(new CaregiverModel(view, caregiver, false));
                }
            }
        }

        OngoingAlert alert = alertManager.getCurrentAlert();

        // With no alert or no caregivers, the view exits and no fields are updated.
        if (alert == null || alert.getCaregivers().size() <= 0) {
            if(view != null)
                view.exitToMain();
            return;
        }

        // Must be set before the show methods, because they pick the test or normal strings from
        // testMode.
        testMode.set(alert.isDirectAlert());

        // track screen view
        if (alert.isDirectAlert()) {
            analytics.trackScreen("atest_countdown_screen");
        } else {
            analytics.trackScreen("alert_countdown_screen");
        }


        // initialize layout according to the current data state
        switch (alert.getStatus()) {
            case COUNTDOWN:
                showCountdown();
                break;
            case SENDING:
                showSending();
                break;
            case SENT:
                showSent();
                break;
            case NOT_SENT:
                if(view != null)
                    view.exitToMain();
                break;
        }
    }

    @Override
    public void clearData() {
        super.clearData();

        // stop listening alert events
        alertManager.removeListener(this);
    }

    public BindingSelector<CaregiverModel> createCaregiverAdapter() {
        return new SimpleBindingSelector<>(BR.data, R.layout.item_home_caregiver_list_black);
    }

    public void onCancelAlert(Object o) {
        // Ignores taps while a false-alarm send is pending, so the notification is not sent twice.
        if (falseAlarmInProgress) {
            return;
        }
        // Captured before the alert is finished, because the callback still needs it for analytics
        // after finishCurrentAlert.
        final boolean directAlert = alertManager.getCurrentAlert().isDirectAlert();

        // set the alert cancelled
        alertManager.setAlertCancelled(true);

        // stop the alert confirmation watchdog
        alertController.stopConfirmationWatch();

        if (sentVisible.get()) {
            // user pushed cancel but the alert has already been sent:
            // send the ok notification

            buttonRes.set(R.string.cta_cancelling_imok);
            // Cleared by both callbacks and by every show method.
            falseAlarmInProgress = true;
            notifier.getClient().uploadRequest(alertManager.getCurrentAlert(), new ResultCallback() {
                @Override
                public void onSuccess(Object o) {

                    // The result is cast to String; any other type throws ClassCastException.
                    handleSent((String) o);
                }

                public void handleSent(String id) {

                    Logger2.logDebug("False Alarm notification sent");
                    falseAlarmInProgress = false;
                    eventLogger.recordWarning(new LogNotificationProvider(id, "sms", null,
                        new Date().getTime(), null));
                    alertManager.finishCurrentAlert();

                    if (directAlert) {
                        analytics.trackEvent("atest_alert_sent_imok");
                    } else {
                        analytics.trackEvent("alert_send_imok");
                    }
                    if(getData() != null)
                        ((SeekableView) getData()).exitToMain();
                }

                @Override
                public void onError(String error) {

                    // On error the alert is not finished, and the view is told it cannot be
                    // cancelled.
                    Logger2.logDebug("False Alarm notification error: " + error);
                    falseAlarmInProgress = false;

                    if(getData() != null)
                        ((SeekableView) getData()).onSizeChanged(R.string.info_cannot_cancel_alert, R.string.warning_generic);
                }
            });
        } else {
            // the alert has not been sent yet, send the cancel command to the device
            String deviceId = UserPreferences.getInstance().getPairedEmbrace();

            if (directAlert) {
                analytics.trackEvent("atest_alert_canceled");
            } else {
                analytics.trackEvent("alert_cancelled");
            }

            // When disconnected, the view closes without sending. The alert is still marked
            // cancelled and the watchdog is already stopped.
            if (!alertService.getStatus(deviceId).isCalibrated()) {
                // CANNOT CANCEL ALERT (device disconnected)

                if(getData() != null)
                    ((SeekableView) getData()).exitToMain();
                return;
            }

            byte deviceAlertLevel = alertManager.getCurrentAlert().getAlertType();
            // The cast keeps only the low 32 bits of the event time, and sensitivity keeps only
            // its low 8 bits.
            int eventTime = (int) alertManager.getCurrentAlert().getEventTime();
            byte sensitivity = (byte) alertManager.getCurrentAlert().getSensitivityLevel();

            alertService.sendCommandWithData(deviceId, deviceAlertLevel, eventTime, sensitivity);
        }
    }

    public void onAlertSkipped(Object o) {
        if (alertManager.getCurrentAlert().isDirectAlert()) {
            analytics.trackEvent("atest_alert_sent_skip");
        }
        if(getData() != null)
            ((SeekableView) getData()).exitToMain();
    }

    private void showCountdown() {
        falseAlarmInProgress = false;
        sendingVisible.set(false);
        sentVisible.set(false);
        cancelVisible.set(true);

        if (testMode.get()) {
            titleRes.set(R.string.message_alert_detected_test);
            messageRes.set(R.string.message_the_e4link_will_perform_an_alert_to_the_phone_test);
            buttonRes.set(R.string.cta_cancel_test);
        } else {
            titleRes.set(R.string.message_alert_detected);
            messageRes.set(R.string.message_the_e4link_will_perform_an_alert_to_the_phone);
            buttonRes.set(R.string.cta_alert_panic_button);
        }
        actionsVisible.set(false);
    }

    private void showSending() {
        falseAlarmInProgress = false;
        sendingVisible.set(true);
        sentVisible.set(false);
        cancelVisible.set(false);

        if (testMode.get()) {
            titleRes.set(R.string.message_alert_being_sent_test);
            messageRes.set(R.string.message_your_alert_is_being_sent_to_the_emergency_test);
            buttonRes.set(R.string.cta_cancel_test);
        } else {
            titleRes.set(R.string.message_alert_being_sent);
            messageRes.set(R.string.message_your_alert_is_being_sent_to_the_emergency);
            buttonRes.set(R.string.cta_cancelling_imok);
        }
        actionsVisible.set(true);
    }

    private void showSent() {
        falseAlarmInProgress = false;
        sendingVisible.set(false);
        sentVisible.set(true);
        cancelVisible.set(true);


        if (testMode.get()) {
            // Test mode hides cancel even though it was just set visible above.
            cancelVisible.set(false);
            titleRes.set(R.string.message_alert_sent_test);
            messageRes.set(R.string.message_your_alert_has_been_successfully_sent_to_the_test);
            buttonRes.set(R.string.cta_done_test);
        } else {
            titleRes.set(R.string.message_alert_sent);
            messageRes.set(R.string.message_your_alert_has_been_successfully_sent_to_the);
            buttonRes.set(R.string.cta_alert_sent_imok);
        }
        actionsVisible.set(true);

        // Only the sent state calls onResume2 on the view.
        if(getData() != null)
            ((SeekableView) getData()).onResume2();
    }

    @Override
    public void onAlertAcknowledged(OngoingAlert alert, boolean stopped) {
        if(getData() != null)
            ((SeekableView) getData()).exitToMain();
    }

    @Override
    public void onAlertProgress(OngoingAlert alert, int secondsElapsed) {
        int timeout = UserPreferences.getInstance().getAlertDetectedTimeout();

        // Example: a 30 s timeout with 12 s elapsed gives 18 s left. The result is not clamped, so
        // it goes negative once elapsed exceeds the timeout.
        int secondsLeft = timeout - secondsElapsed;

        countdownSeconds.set(secondsLeft);

        if(getData() != null)
            ((SeekableView) getData()).onScrolled(secondsLeft, secondsElapsed);
    }

    @Override
    public void onAlert(OngoingAlert alert) {
        // device sent the alert
        showSending();
    }

    @Override
    public void onAlertMessage(OngoingAlert ongoingAlert, String message) {
        // the alert has been sent successfully
        showSent();
    }

    @Override
    public void onStatusChanged(Boolean connected, Boolean connecting, Boolean disconnecting) {

        if(getData() != null)
            ((SeekableView) getData()).exitToMain();
    }

    public final ObservableArrayList<CaregiverModel> caregiverModels = new ObservableArrayList<>();
    public final ObservableBoolean sentVisible = new ObservableBoolean(false);
    public final ObservableBoolean sendingVisible = new ObservableBoolean(false);
    public final ObservableBoolean cancelVisible = new ObservableBoolean(false);
    /**
     * The preference is read once, when the view model is built.
     */
    public final ObservableInt countdownSeconds = new ObservableInt(UserPreferences.getInstance().getAlertDetectedTimeout());
    public final ObservableBoolean testMode = new ObservableBoolean(false);
    public final ObservableInt titleRes = new ObservableInt();
    public final ObservableInt messageRes = new ObservableInt();
    public final ObservableInt buttonRes = new ObservableInt();
    public final ObservableBoolean actionsVisible = new ObservableBoolean();

    private boolean falseAlarmInProgress = false;

}
