/*
 * Backs one row of the alert history list and the alert detail flow. The title constructor makes
 * header rows with no event; the injected constructor makes entry rows, and setEvent copies a
 * DeviceEvent's seizure into the bound text and flag fields. Edits to duration, note and the
 * false-positive flag are written to the local seizure first, then sent with a PUT whose callbacks
 * run on the main thread and drive the attached WizardView through onShow, onHide, onNext or
 * onSkip. Pending requests live in a CompositeDisposable that attachView recreates and clearData
 * disposes.
 */
package com.obrorix.embrace.alert.viewmodel;

import android.text.TextUtils;

import com.obrorix.lib.datamodel.alert.AlertCall;
import com.obrorix.lib.datamodel.events.DeviceEvent;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.datamodel.response.SeizureResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.ErrorResponses;
import io.reactivex.schedulers.Schedulers;
import unnamed.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import unnamed.SeizureUtils;
import unnamed.TokenManager;
import unnamed.UnitSystem;
import unnamed.UserPreferences;
import unnamed.WizardView;

public class AlertLogViewModel extends BaseViewModel {
    /**
     * Only the title constructor sets this, so it is true for header rows and false for entries.
     */
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> dateText = new ObservableField<>();
    public final ObservableField<String> timeText = new ObservableField<>();
    public final ObservableBoolean isAutomatic = new ObservableBoolean();
    public final ObservableBoolean hasCalls = new ObservableBoolean();
    public final ObservableBoolean isReviewed = new ObservableBoolean();
    public final ObservableBoolean isHighSensitivity = new ObservableBoolean();
    public final ObservableBoolean hasLocation = new ObservableBoolean();
    public final ObservableField<String> callsText = new ObservableField<>();
    public final ObservableField<String> durationText = new ObservableField<>();
    public final ObservableField<String> noteText = new ObservableField<>();

    public final ObservableField<String> accuracyText = new ObservableField<>();
    public final ObservableBoolean isLocationInaccurate = new ObservableBoolean();

    /**
     * Null for header rows; the edit methods and text helpers expect it to have been set by
     * setEvent.
     */
    private DeviceEvent event;

    private EmbraceApiInterface api;
    private AnalyticsTracker settings;
    private TokenManager tokenProvider;

    /**
     * Recreated by attachView because a disposed CompositeDisposable disposes anything added
     * later, which would cancel new requests at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setView(Object data) {
        attachView((WizardView) data);
    }

    /**
     * Header constructor: api, settings, tokenProvider and event stay null, so the edit methods
     * are for entry rows only.
     */
    public AlertLogViewModel(String title) {
        this.title.set(title);
        loading.set(true);
    }

    @Inject
    public AlertLogViewModel(TokenManager tokenProvider, EmbraceApiInterface api, AnalyticsTracker settings) {
        this.api = api;
        this.settings = settings;
        this.tokenProvider = tokenProvider;
    }

    public void attachView(WizardView data) {
        super.setView(data);
        disposables = new CompositeDisposable();
    }

    @Override
    public void clearData() {
        super.clearData();
        // Disposing cancels pending PUTs so their callbacks no longer reach the detached view.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public DeviceEvent getEvent() {
        return event;
    }

    /**
     * Needs a non-null seizure with a start time; date and time use the default locale's default
     * date style and short time style.
     */
    public void setEvent(DeviceEvent event) {
        this.event = event;
        DateFormat df = DateFormat.getDateInstance();
        String date = df.format(event.getSeizure().getStartedAt());
        dateText.set(date);
        DateFormat tf = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
        String time = tf.format(event.getSeizure().getStartedAt());
        timeText.set(time);
        // Alert reason 1 sets this flag; a missing alert status leaves it false.
        isAutomatic.set(event.getAlertStatus() != null && event.getAlertStatus().getReason() == 1);
        isReviewed.set(SeizureUtils.isFalsePositive(event));
        // Only sensitivity level 3 sets the flag; a null level leaves it false.
        isHighSensitivity.set(event.getSensitivityLevel() != null && event.getSensitivityLevel() == 3);
        hasLocation.set((event.getSeizure().getLocationLatitude() != null) && (event.getSeizure().getLocationLongitude() != null));
        hasCalls.set(event.getAlertCalls() != null && (event.getAlertCalls()
                .size() > 0));
        // With no calls, callsText keeps whatever it held before.
        if (event.getAlertCalls() != null && (event.getAlertCalls()
                .size() > 0)) {
            StringBuilder alerts = new StringBuilder();
            for (AlertCall call : event.getAlertCalls()) {
                String callName = call.getAlias()
                        .trim();
                // Prefixing ", " lets the first alias match too, so each trimmed alias is kept
                // once in first-seen order: aliases "Ann", "Bob", "Ann" build "Ann, Bob, ".
                if (!(", " + alerts)
                        .contains(", " + callName + ", ")) {
                    alerts.append(String.format("%s, ", callName));
                }
            }
            // Drops the trailing ", ", turning "Ann, Bob, " into "Ann, Bob"; the first alias is
            // always appended, so the builder holds at least two characters here.
            StringBuilder callsText = new StringBuilder(alerts.substring(0, alerts.length() - 2));
            this.callsText.set(callsText.toString());
        }

        // Accuracy is shown only when positive; a null or zero value leaves accuracyText and the
        // flag untouched.
        if (event.getSeizure().getLocationAccuracy() != null && event.getSeizure().getLocationAccuracy() > 0) {
            // Default setting
            accuracyText.set(event.getSeizure().getLocationAccuracy() + " m");
            // Update value
            if (UnitSystem.getImperial() == UnitSystem.getDefaultSystem()) {
                // Imperial users get feet with one decimal, formatted with English digits whatever
                // the device locale.
                accuracyText.set(String.format(Locale.ENGLISH, "%.1f ft", UnitSystem.metersToFeet(event.getSeizure().getLocationAccuracy())));
            }
            // Flag
            if (event.getSeizure().getLocationAccuracy() >= UserPreferences.getInstance()
                    .getLocationAccuracyThreshold()) {
                // setEvent never clears this flag, it only sets it.
                isLocationInaccurate.set(true);
            }
        }

        // Derived by the same helpers that the save callbacks call after a PUT.
        updateDurationText();
        updateNoteText();

        // Lets an attached view redraw its map for the new event.
        if (getData() != null) {
            ((WizardView) getData()).updateMap();
        }
    }

    public void openNoteEditor() {
        if (getData() != null) {
            ((WizardView) getData()).showNoteDialog();
        }
    }

    public void openDurationEditor() {
        if (getData() != null) {
            ((WizardView) getData()).showDurationDialog();
        }
    }

    /**
     * Proceeds when no view is attached or the view reports a network; otherwise the change is
     * dropped with no feedback.
     */
    public void updateDuration(int duration) {
        if (getData() == null || ((WizardView) getData())
                .isNetworkAvailable()) {
            if (event.getSeizure() == null) {
                return;
            }

            // Update data
            event.getSeizure()
                    .setDuration(duration);

            // Update connection
            final String accessToken = tokenProvider.getToken();
            // onShow here is matched by onHide in both callbacks.
            if (getData() != null) {
                ((WizardView) getData()).onShow();
            }
            // The local seizure already holds the new duration, so it keeps it even if the PUT
            // fails; only the success path refreshes durationText.
            final Disposable disposable = api.putSeizure(accessToken, event.getSeizure()
                    .getId(), event.getSeizure())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onDurationSaved(response),
                            throwable -> onDurationError(throwable)
                    );
            // Tracked so clearData can cancel it.
            disposables.add(disposable);
        }
    }

    private void onDurationSaved(final SeizureResponse response) throws Exception {
        if (getData() != null) {
            ((WizardView) getData()).onHide();
        }
        updateDurationText();
    }

    /**
     * Every failure hides the progress first; a transient HTTP error also calls onSkip, and other
     * failures are only logged.
     */
    private void onDurationError(Throwable e) throws Exception {
        RetrofitException error = RetrofitException.fromThrowable(e);
        if (getData() != null) {
            ((WizardView) getData()).onHide();
        }

        if (error.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {
                ErrorResponse errorResponse = error.convertErrorBody(ErrorResponse.class);
                Logger2.logResponseError("PUT", error.getUrl()
                        .replace(error.getRetrofit()
                                .baseUrl()
                                .url()
                                .toString(), "/"), errorResponse);

                if (ErrorResponses.isTransientError(errorResponse)) {
                    if (getData() != null) {
                        ((WizardView) getData()).onSkip();
                    }
                }
            } catch (Exception ex) {
                Logger2.logWarning("AlertHistoryViewModel - error - " + error.getMessage());
            }
        } else {
            Logger2.logWarning("AlertHistoryViewModel - error - " + error.getMessage());
        }
    }

    /**
     * Duration is in seconds: 0 clears the text, 45 gives "45 seconds", and 125 splits into 2
     * minutes and 125 - 120 = 5 seconds, giving "2 minutes and 5 seconds".
     */
    private void updateDurationText() {
        int duration = event.getSeizure()
                .getDuration();
        if (duration == 0) {
            durationText.set(null);
        } else {
            // Convert to string
            int minutes = (int) (duration / 60);
            int seconds = (duration - (minutes * 60));
            if (minutes == 0) {
                // Only seconds
                durationText.set(String.format(Locale.ENGLISH, "%d seconds", seconds));
            } else {
                // Minutes + seconds
                durationText.set(String.format(Locale.ENGLISH, "%d minutes and %d seconds", minutes, seconds));
            }
        }
    }

    /**
     * Advances the view after a note is saved; no request is made here.
     */
    public void onNoteSaved() {
        if (getData() != null) {
            ((WizardView) getData()).onNext();
        }
    }

    /**
     * Same flow as updateDuration but on the note endpoint; the seizure must be non-null.
     */
    public void updateNote(String note) {
        if (getData() == null || ((WizardView) getData())
                .isNetworkAvailable()) {
            // Update data
            event.getSeizure()
                    .setNote(note);

            // Update connection
            final String accessToken = tokenProvider.getToken();
            if (getData() != null) {
                ((WizardView) getData()).onShow();
            }
            final Disposable disposable = api.putSeizureNote(accessToken, event.getSeizure()
                    .getId(), event.getSeizure())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onNoteResponse(response),
                            throwable -> onNoteError(throwable)
                    );
            disposables.add(disposable);
        }
    }

    /**
     * Refreshes noteText from the locally updated seizure, not from the response.
     */
    private void onNoteResponse(final SeizureResponse response) throws Exception {
        if (getData() != null) {
            ((WizardView) getData()).onHide();
        }
        updateNoteText();
    }

    private void onNoteError(Throwable e) throws Exception {
        RetrofitException error = RetrofitException.fromThrowable(e);
        if (getData() != null) {
            ((WizardView) getData()).onHide();
        }

        if (error.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {
                ErrorResponse errorResponse = error.convertErrorBody(ErrorResponse.class);
                Logger2.logResponseError("PUT", error.getUrl()
                        .replace(error.getRetrofit()
                                .baseUrl()
                                .url()
                                .toString(), "/"), errorResponse);

                if (ErrorResponses.isTransientError(errorResponse)) {
                    if (getData() != null) {
                        ((WizardView) getData()).onSkip();
                    }
                }
            } catch (Exception ex) {
                Logger2.logWarning("AlertHistoryViewModel - error - " + error.getMessage());
            }
        } else {
            Logger2.logWarning("AlertHistoryViewModel - error - " + error.getMessage());
        }
    }

    /**
     * A null or empty note leaves noteText as it was, so clearing a note does not blank the shown
     * text.
     */
    private void updateNoteText() {
        if (event.getSeizure() == null || TextUtils.isEmpty(event.getSeizure()
                .getNote())) {
            // Nothing
        } else {
            noteText.set(event.getSeizure()
                    .getNote());
        }
    }

    /**
     * The token is read before the network check, and the flag is inverted locally before the PUT,
     * so a failed save leaves the local flag flipped.
     */
    public void toggleFalsePositive() {
        final String accessToken = tokenProvider.getToken();

        if (getData() == null || ((WizardView) getData())
                .isNetworkAvailable()) {
            // Check active
            if (event == null || event.getSeizure() == null) {
                return;
            }
            // Toggle
            event.getSeizure()
                    .setFalsePositive(!event.getSeizure()
                            .isFalsePositive());

            // Update connection
            if (getData() != null) {
                ((WizardView) getData()).onShow();
            }

            final Disposable disposable = api.putSeizure(accessToken, event.getSeizure()
                    .getId(), event.getSeizure())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onFalsePositiveSaved(response),
                            throwable -> onFalsePositiveError(throwable)
                    );
            disposables.add(disposable);

        }
    }

    /**
     * The same analytics event is sent whichever way the flag was toggled; the view then gets
     * onHide and onNext.
     */
    private void onFalsePositiveSaved(final SeizureResponse response) throws Exception {
        // Send analytics
        settings.trackEvent("alert_mark_false");

        if (getData() != null) {
            ((WizardView) getData()).onHide();
            ((WizardView) getData()).onNext();
        }
    }

    /**
     * Handled like onDurationError: hide progress, skip on a transient HTTP error, otherwise only
     * log.
     */
    private void onFalsePositiveError(Throwable e) throws Exception {
        RetrofitException error = RetrofitException.fromThrowable(e);
        if (getData() != null) {
            ((WizardView) getData()).onHide();
        }

        if (error.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {
                ErrorResponse errorResponse = error.convertErrorBody(ErrorResponse.class);
                Logger2.logResponseError("PUT", error.getUrl()
                        .replace(error.getRetrofit()
                                .baseUrl()
                                .url()
                                .toString(), "/"), errorResponse);

                if (ErrorResponses.isTransientError(errorResponse)) {
                    if (getData() != null) {
                        ((WizardView) getData()).onSkip();
                    }
                }
            } catch (Exception ex) {
                Logger2.logWarning("AlertHistoryViewModel - error - " + error.getMessage());
            }
        } else {
            Logger2.logWarning("AlertHistoryViewModel - error - " + error.getMessage());
        }
    }

}
