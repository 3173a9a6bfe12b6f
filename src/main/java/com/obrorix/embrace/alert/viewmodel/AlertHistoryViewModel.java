/*
 * Drives the alert history screen: loadHistory checks the session user, fetches the last seven
 * days of device events from the API off the main thread, and onHistoryLoaded splits them into an
 * active list and a reviewed list of AlertLogViewModel rows, each grouped under day headers. The
 * view binds the public observable flags and lists, and the attached AlertLogView also receives
 * direct calls for prompts, errors and selection. EventBus calibration events set the paused flag,
 * which blocks user actions and triggers a reload once the device is calibrated again. attachView
 * registers with EventBus and clearData unregisters, clears both lists and cancels any pending
 * request, so the two must be called in pairs.
 */
package com.obrorix.embrace.alert.viewmodel;

import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.events.DeviceEvent;
import com.obrorix.lib.datamodel.response.DeviceEventListResponse;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.AlertLogView;
import unnamed.AppUtils;
import io.reactivex.disposables.Disposable;
import unnamed.EmbraceInfoHolder;
import unnamed.EmbraceUrls;
import unnamed.ErrorResponses;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import unnamed.ItemClickListener;
import unnamed.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import unnamed.SeizureUtils;
import unnamed.SessionStore;
import unnamed.SimpleBindingSelector;
import unnamed.BindingSelector;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TokenManager;
import unnamed.UserPreferences;
import unnamed.AnalyticsTracker;
import android.databinding.ObservableArrayList;

/**
 * Singleton scope means one shared instance, so lists, flags and the EventBus registration persist
 * until clearData runs.
 */
@Singleton
public class AlertHistoryViewModel extends BaseViewModel {
    public final ObservableBoolean loading = new ObservableBoolean();
    public final ObservableBoolean error = new ObservableBoolean();
    /**
     * True while the last EmbraceInfoHolder event reported an uncalibrated device; export,
     * selection and updateView do nothing while it is set.
     */
    public final ObservableBoolean paused = new ObservableBoolean();
    public final ObservableBoolean needsTrialAgreement = new ObservableBoolean();
    public final ObservableBoolean showEmptyState = new ObservableBoolean();
    public final ObservableBoolean showSubscribeHint = new ObservableBoolean();

    /**
     * Rows for alerts not counted as false positives, with their day headers.
     */
    public final ObservableList<AlertLogViewModel> alertsList = new ObservableArrayList<>();
    /**
     * Rows for events SeizureUtils counts as false positives, grouped under the same kind of
     * headers.
     */
    public final ObservableList<AlertLogViewModel> reviewedAlerts = new ObservableArrayList<>();

    private final EmbraceApiInterface api;
    private AnalyticsTracker settings;
    private final TokenManager tokenProvider;

    /**
     * Holds the latest events request so clearData can dispose it; each loadHistory request
     * overwrites it.
     */
    private Disposable subscription;

    /**
     * Set from the user's current plan on each loadHistory with a user; until then it is false, so
     * showExportPrompt offers reportsUrl.
     */
    private boolean canExportReport;

    @Override
    public void setView(Object data) {
        attachView((AlertLogView) data);
    }

    @Inject
    public AlertHistoryViewModel(TokenManager tokenProvider, EmbraceApiInterface api, AnalyticsTracker settings) {
        this.api = api;
        this.settings = settings;
        this.tokenProvider = tokenProvider;
    }

    /**
     * Called by EventBus only while registered, that is between attachView and clearData.
     */
    @Subscribe
    public void onEvent(EmbraceInfoHolder event) {
        // Paused and connected again
        if (paused.get() && event.getEmbraceInfo().isCalibrated()) {
            // Reload
            loadHistory();
        }
        // Updated after the check above, so the reload fires only on the change from paused to
        // calibrated, not on every calibrated event.
        paused.set(!event.getEmbraceInfo().isCalibrated());
    }

    /**
     * Hides the loading indicator when the empty state is showing and hides the empty view when a
     * trial agreement is needed; getData is cast without a null check, so a view must be attached.
     */
    public void updateView(Object updateMessage) {
        if (paused.get()) {
            return;
        }
        if (showEmptyState.get()) {
            ((AlertLogView) getData()).hideLoading();
        }
        if (needsTrialAgreement.get()) {
            ((AlertLogView) getData()).hideEmpty();
        }
    }

    public void showExportPrompt() {
        if (paused.get()) {
            return;
        }
        if (getData() != null) {
            if (canExportReport) {
                ((AlertLogView) getData()).showFilter(EmbraceUrls.seizuresReportUrl);
            } else {
                ((AlertLogView) getData()).showFilter(EmbraceUrls.reportsUrl);
            }
        }
    }

    /**
     * Proceeds when no view is attached or the view reports a network; with no session user it
     * does nothing. Users without a clinical trial agreement get no request, only the flag
     * updates.
     */
    public void loadHistory() {
        if (getData() == null || ((AlertLogView) getData()).isNetworkAvailable()) {
            User user = SessionStore.getInstance()
                    .getUser();
            if (user != null) {

                if (!user.hasClinicalTrialAgreement()) {
                    // Does not have agreement yet
                    needsTrialAgreement.set(true);
                } else {
                    needsTrialAgreement.set(false);
                }

                // Cached for showExportPrompt; the plan is looked up by the user's id.
                canExportReport = UserPreferences.getInstance()
                        .getCurrentPlan(user.getId())
                        .hasSubscription("report:export");
                showSubscribeHint.set(!AppUtils.hasActiveSubscription(user));

                // Check status
                if (needsTrialAgreement.get()) {
                    // No events are fetched on this path, so the empty state depends only on
                    // whether the user lacks an active subscription.
                    showEmptyState.set(!AppUtils.hasActiveSubscription(user));
                } else {

                    final long userId = user.getId();
                    final String accessToken = tokenProvider.getToken();

                    // Reset by onHistoryLoaded or onLoadError; a transient HTTP error leaves
                    // loading set.
                    loading.set(true);
                    error.set(false);
                    // The end is read first, then the same calendar is moved back seven days for
                    // the start, giving a window of the last seven days up to now.
                    Calendar calendar = Calendar.getInstance();
                    Date endDate = calendar.getTime();
                    calendar.add(Calendar.DATE, -7);
                    Date startDate = calendar.getTime();
                    // Bounds are sent in whole seconds (milliseconds divided by 1000); the request
                    // runs on the io scheduler and both callbacks run on the main thread, where
                    // the bound fields and lists are changed.
                    subscription = api.getDeviceEvents(accessToken, userId, startDate.getTime() / 1000, endDate.getTime() / 1000, 1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    event -> onHistoryLoaded(user, event),
                                    throwable -> onLoadError(throwable)
                            );
                }
            }
        }
    }

    /**
     * Rebuilds both lists from scratch. A null payload leaves them empty and showEmptyState
     * unchanged, but the view's showEmpty is still called and loading is cleared.
     */
    private void onHistoryLoaded(User user, final DeviceEventListResponse response) throws Exception {
        alertsList.clear();
        reviewedAlerts.clear();
        if (response.getPayload() != null) {
            List<DeviceEvent> payload = response.getPayload();
            // Sorts into the reverse of DeviceEvent's natural order; each header below is added
            // when the first event of its group is reached, so it lands ahead of that event's row.
            Collections.sort(payload, Collections.reverseOrder());

            Calendar today = Calendar.getInstance();
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            Calendar lastWeek = Calendar.getInstance();
            // This is two days ago: anything on or before that day goes under the "Up to 7 days
            // ago" header, because today and yesterday have their own.
            lastWeek.add(Calendar.DATE, -2);

            // Header rows use the title constructor and carry no event; the same header objects
            // serve both lists, so one instance can sit in alertsList and reviewedAlerts.
            AlertLogViewModel todayHeader = new AlertLogViewModel("Today");
            AlertLogViewModel yesterdayHeader = new AlertLogViewModel("Yesterday");
            AlertLogViewModel lastWeekHeader = new AlertLogViewModel("Up to 7 days ago");

            for (DeviceEvent event : payload) {
                // Skip events with excluded alert reasons or without a seizure
                if (event.getAlertStatus() != null
                        && (event.getAlertStatus().getReason() != -8)
                        && (event.getAlertStatus().getReason() != -4)
                        && (event.getSeizure() != null)) {
                    //Reviewed alerts
                    List<AlertLogViewModel> alerts;
                    // The false-positive check picks the target list, and headers are then added
                    // to that list only.
                    if (SeizureUtils.isFalsePositive(event)) {
                        alerts = reviewedAlerts;
                    } else {
                        alerts = alertsList;
                    }

                    // Get the seizure date
                    Calendar eventCal = Calendar.getInstance();
                    eventCal.setTime(event.getSeizure().getStartedAt());
                    // A day matches only when day of month, month and year all equal today's.
                    if (eventCal.get(Calendar.DATE) == today.get(Calendar.DATE) && eventCal.get(Calendar.MONTH) == today.get(Calendar.MONTH) && eventCal.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                        if (!alerts.contains(todayHeader)) {
                            alerts.add(todayHeader);
                        }
                    }
                    if (eventCal.get(Calendar.DATE) == yesterday.get(Calendar.DATE) && eventCal.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH) && eventCal.get(Calendar.YEAR) == yesterday
                            .get(Calendar.YEAR)) {
                        if (!alerts.contains(yesterdayHeader)) {
                            alerts.add(yesterdayHeader);
                        }
                    }

                    // Compare whole days as year, month and day of month
                    int eventDay = eventCal.get(Calendar.YEAR) * 10000 + eventCal.get(Calendar.MONTH) * 100 + eventCal.get(Calendar.DATE);
                    // Calendar.MONTH is zero based and DATE is below 100, so the key orders days
                    // correctly: month index 1, day 9 of year Y gives Y*10000 + 109, above Y*10000
                    // + 31 for month index 0, day 31.
                    int lastWeekDay = lastWeek.get(Calendar.YEAR) * 10000 + lastWeek.get(Calendar.MONTH) * 100 + lastWeek.get(Calendar.DATE);
                    // Today and yesterday give keys above lastWeekDay, so only events from two or
                    // more days back get this header.
                    if (eventDay <= lastWeekDay) {
                        if (!alerts.contains(lastWeekHeader)) {
                            alerts.add(lastWeekHeader);
                        }
                    }

                    // Add all of them
                    AlertLogViewModel alertLogEntry = new AlertLogViewModel(tokenProvider, api, settings);
                    alertLogEntry.setEvent(event);
                    alerts.add(alertLogEntry);
                }
            }

            // With any row present the empty state is hidden; with none it is shown only for users
            // without an active subscription.
            if (reviewedAlerts.size() > 0 || alertsList.size() > 0) {
                // Show entries
                showEmptyState.set(false);
            } else {
                // No entries
                showEmptyState.set(!AppUtils.hasActiveSubscription(user));
            }
        }
        // Called whenever a view is attached, whether or not rows were added.
        if (getData() != null) {
            ((AlertLogView) getData()).showEmpty();
        }
        loading.set(false);
    }

    /**
     * Only non-transient failures set the error flag; a transient HTTP error goes to the view's
     * onErrorResponse and returns early, leaving loading true.
     */
    private void onLoadError(Throwable e) throws Exception {
        RetrofitException error = RetrofitException.fromThrowable(e);

        if (error.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {
                ErrorResponse errorResponse = error.convertErrorBody(ErrorResponse.class);
                // Logs the request path with the API base URL replaced by "/".
                Logger2.logResponseError("GET", error.getUrl()
                        .replace(error.getRetrofit()
                                .baseUrl()
                                .url()
                                .toString(), "/"), errorResponse);
                if (ErrorResponses.isTransientError(errorResponse)) {
                    if (getData() != null) {
                        ((AlertLogView) getData()).onErrorResponse();
                    }
                    return;
                }
            } catch (Exception ex) {
                // If the error body cannot be converted, a warning is logged and the failure falls
                // through to the error flag below.
                Logger2.logWarning("AlertHistoryViewModel - error - " + error.getMessage());
            }
        } else {
            Logger2.logWarning("AlertHistoryViewModel - error - " + error.getMessage());
        }
        loading.set(false);
        this.error.set(true);
    }

    /**
     * Each attach registers this instance with EventBus, so clearData must run before the next
     * attach.
     */
    public void attachView(AlertLogView data) {
        super.setView(data);
        EventBus.getDefault()
                .register(this);
    }

    @Override
    public void clearData() {
        EventBus.getDefault()
                .unregister(this);
        reviewedAlerts.clear();
        alertsList.clear();
        // Disposing stops the pending request's callbacks, so they no longer touch the cleared
        // lists.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.clearData();
    }

    public BindingSelector<AlertLogViewModel> createAdapter() {
        return new SimpleBindingSelector<>(1, 2131558539);
    }

    public ItemClickListener<AlertLogViewModel> createItemClickListener() {
        return this::onAlertSelected;
    }

    /**
     * Clicks are ignored while paused and reach showAlertLog only when a view is attached.
     */
    private void onAlertSelected(AlertLogViewModel entry) {
        if (paused.get()) {
            return;
        }
        if (getData() != null) {
            ((AlertLogView) getData()).showAlertLog(entry);
        }
    }

}
