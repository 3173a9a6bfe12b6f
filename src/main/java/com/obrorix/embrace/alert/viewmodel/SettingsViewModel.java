/*
 * Drives the settings screen for the paired device. It shows the pending-upload size, the last
 * sync time, the device's free storage and the time since the last memory update, keeps the
 * Wi-Fi-only upload preference in step with a switch, and removes the device pairing through the
 * API. bindView registers for EventBus device-state events, fills the labels and starts a
 * 15-second status refresh. clearData undoes all three and also disposes any pending delete
 * request. View calls go through RecordingView casts and are skipped when no view is attached.
 */
package com.obrorix.embrace.alert.viewmodel;

import com.obrorix.embrace.alert.R;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.device.Device;
import com.obrorix.lib.datamodel.response.DefaultResponse;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import unnamed.SessionStore;
import unnamed.EmbraceManager;
import unnamed.DeviceState;
import unnamed.ErrorResponses;
import unnamed.Logger2;
import unnamed.TokenUtils;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserPreferences;
import unnamed.AnalyticsTracker;
import unnamed.EmbraceInfoHolder;
import unnamed.SessionUtil;
import unnamed.TokenManager;
import unnamed.RecordingView;

public class SettingsViewModel extends BaseViewModel {

    private final EmbraceManager deviceStore;
    private final TokenManager session;
    private final EmbraceApiInterface api;
    private AnalyticsTracker analytics;
    private ScheduledFuture<?> refreshTask;
    public final ObservableBoolean autoSync = new ObservableBoolean();
    public final ObservableBoolean storageVisible = new ObservableBoolean();
    public final ObservableField<String> syncStatus = new ObservableField<>();
    public final ObservableField<String> lastSyncText = new ObservableField<>();
    public final ObservableField<String> lastUploadText = new ObservableField<>();
    public final ObservableField<String> freeSpaceText = new ObservableField<>();
    public final ObservableField<String> lastCommandText = new ObservableField<>();
    private DeviceState storageInfo;
    private Disposable deleteSubscription;
    public final ObservableBoolean troubleshootVisible = new ObservableBoolean(false);
    /**
     * Static, so one background thread serves every instance. refreshStatus runs on this thread,
     * not on the main thread.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Routes the base class's setView through bindView, so every binding registers for events and
     * starts the refresh.
     */
    @Override
    public void setView(Object view) { this.bindView((RecordingView)view); }

    @Inject
    public SettingsViewModel(TokenManager session, EmbraceApiInterface api,
                             EmbraceManager deviceStore, AnalyticsTracker analytics) {
        this.api = api;
        this.deviceStore = deviceStore;
        this.session = session;
        this.analytics = analytics;
    }

    public void bindView(RecordingView view) {
        super.setView(view);
        EventBus.getDefault().register(this);

        // Populate labels
        this.lastUploadText.set(UserPreferences.getInstance().getPairedEmbraceSerial());
        this.autoSync.set(SessionStore.getInstance().isOnlyWifiUpload());
        // The callback is added after the initial set, so loading the stored value neither writes
        // it back nor logs the analytics event. Later toggles do both.
        this.autoSync.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                SessionStore.getInstance().setOnlyWifiUpload(autoSync.get());
                analytics.trackEvent("adv_wifi_only");
            }
        });

        // Refresh views
        final String mac = UserPreferences.getInstance().getPairedEmbrace();
        this.storageInfo = this.deviceStore.getStatus(mac);
        this.updateStorageViews();

        // Refresh status
        this.refreshTask = executor.scheduleAtFixedRate(this::refreshStatus, 0, 15, TimeUnit.SECONDS);
    }

    /**
     * Scheduled by bindView with no initial delay and repeated every 15 seconds until clearData
     * cancels it.
     */
    private void refreshStatus() {
        // Refresh upload size
        long size = SessionUtil.getPendingUploadSize();
        // Under 20000 pending bytes counts as synchronized. Larger sizes are shown in SI units, so
        // 1500000 gives 1.5 MB.
        if (size < 20000)
            this.syncStatus.set("All synchronized");
        else this.syncStatus.set(formatBytes(size, true));

        // Refresh last upload
        this.setLastSyncLabel(new Date().getTime() / 1000, SessionStore.getInstance().getLastUpload(), this.lastSyncText);
    }

    /**
     * Uses the largest power of the unit that does not exceed the value and prints one decimal
     * with its prefix. With si the unit is 1000 with k, M, G; otherwise it is 1024 with Ki, Mi,
     * Gi. For example, 2048 gives 2.0 KiB and 999 gives 999 B.
     */
    private static String formatBytes(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format(Locale.ENGLISH,"%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    @Override
    public void clearData() {
        super.clearData();
        EventBus.getDefault().unregister(this);
        // cancel(true) can interrupt a refresh that is already running on the executor thread.
        if (this.refreshTask != null)
            this.refreshTask.cancel(true);
        if (this.deleteSubscription != null && !this.deleteSubscription.isDisposed())
            this.deleteSubscription.dispose();
    }

    /**
     * EventBus delivers new device state here, and it replaces the snapshot read in bindView.
     */
    @Subscribe
    public void onEvent(EmbraceInfoHolder embraceInfo) {
        this.storageInfo = embraceInfo.getEmbraceInfo();
        this.updateStorageViews();
    }

    private void updateStorageViews() {
        // No label changes until some device state is known.
        if (this.storageInfo == null)
            return;

        // Set storage visibility
        this.storageVisible.set(UserPreferences.getInstance().isNewFirmware());

        // Set free storage
        int space = (int)Math.ceil(this.storageInfo.getSampleCount() / this.storageInfo.getHeartRate() * 100.0F);
        // space is the sample count over the heart rate value, as a percentage rounded up. A
        // result of 91 or more is shown as 100% free, and a negative one as -.
        this.freeSpaceText.set(String.format(Locale.ENGLISH, "%d%% free", space));
        if (space >= 91)
            this.freeSpaceText.set("100% free");
        if (space < 0)
            this.freeSpaceText.set("-");

        // Update the memory timer
        if (this.storageInfo.isCalibrated()) {
            // A calibrated state stamps the current time as the last memory update. The label
            // below then reads Now while such states keep arriving, and otherwise ages from the
            // stored time.
            UserPreferences.getInstance().setLastMemoryUpdate(new Date().getTime() / 1000);
        }
        this.setRelativeLabel(new Date().getTime() / 1000, UserPreferences.getInstance().getLastMemoryUpdate(), this.lastCommandText);

        // Assess user permissions
        this.troubleshootVisible.set(this.session.hasFeature("troubleshoot_page", "troubleshoot_all_commands"));
    }

    /**
     * Takes Unix seconds. Within 5 seconds the label is Now, and a zero or negative timestamp
     * gives N/A. Any other time shows the short date and time in the default locale, joined by @.
     * The callers ignore the returned now.
     */
    private long setLastSyncLabel(long now, long lastUnixTimestamp, ObservableField<String> label) {
        if (lastUnixTimestamp > 0) {
            long diffInSec = now - lastUnixTimestamp;
            if (diffInSec <= 5) {
                label.set("Now");
            } else {
                Date date = new Date(lastUnixTimestamp * 1000);
                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
                DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
                String formattedDate = dateFormat.format(date);
                String formattedTime = timeFormat.format(date);
                label.set(String.format(Locale.getDefault(), "%s @ %s", formattedDate, formattedTime));
            }
        } else {
            label.set("N/A");
        }
        return now;
    }

    /**
     * Takes Unix seconds. Up to 10 seconds gives Now, 11 to 59 gives seconds, and longer gaps give
     * hours and minutes within the day. A day or more replaces that with a day count. For example,
     * 3725 s gives 1 h 2 min ago, 600 s gives 10 min ago and 90000 s gives 1 day ago.
     */
    private long setRelativeLabel(long now, long lastUnixTimestamp, ObservableField<String> label) {
        long diffInSec;
        if (lastUnixTimestamp > 0) {
            diffInSec = now - lastUnixTimestamp;
            if (diffInSec <= 10) {
                label.set("Now");
            } else if (diffInSec > 10 && diffInSec < 60) {
                label.set(String.format(Locale.ENGLISH, "%d sec ago", diffInSec));
            } else {
                long minutes, hours, days;
                minutes = TimeUnit.SECONDS.toMinutes(diffInSec) % TimeUnit.HOURS.toMinutes(1);
                hours = TimeUnit.SECONDS.toHours(diffInSec) % TimeUnit.DAYS.toHours(1);
                days = TimeUnit.SECONDS.toDays(diffInSec);
                if (hours == 0) {
                    label.set(String.format(Locale.ENGLISH, "%d min ago", minutes));
                } else {
                    label.set(String.format(Locale.ENGLISH, "%d h ", hours) +
                            String.format(Locale.ENGLISH, "%d min ago", minutes));
                }
                if (days == 1) {
                    label.set(String.format(Locale.ENGLISH, "%d day ago", days));
                } else if (days > 1) {
                    label.set(String.format(Locale.ENGLISH, "%d days ago", days));
                }
            }
        } else {
            label.set("N/A");
        }
        return now;
    }

    public void onTroubleshootClick() {
        if (this.getData() != null) {
            ((RecordingView) this.getData()).onSaveRecording();
        }
    }

    public void onSyncClick(Object view) {
        if (this.getData() != null) {
            ((RecordingView) this.getData()).onStopRecording();
        }
    }

    public void onUnpairClick() {
        final String mac = UserPreferences.getInstance().getPairedEmbrace();
        // pairDevice runs with the stored MAC even when no view is attached.
        this.deviceStore.pairDevice(mac);
        if (this.getData() != null) {
            ((RecordingView) this.getData()).onPlayback();
        }
    }
    
    public void onRefreshClick(Object view) {
        if (this.getData() != null) {
            ((RecordingView) this.getData()).onRecord();
        }
    }

	/**
	 * Removes the server pairing for the device whose Bluetooth address matches the paired MAC. A
	 * missing user or no matching device shows error_removing_device and logs a warning without
	 * sending a request.
	 */
	public void cancelPairing() {
        // Get fields
        final String token = session.getToken();
        final User user = SessionStore.getInstance().getUser();
        final String mac = UserPreferences.getInstance().getPairedEmbrace();

        // Validate
        if (user == null) {
            if (this.getData() != null) {
                ((RecordingView) getData()).showMessage(R.string.error,
                        R.string.error_removing_device);
            }
            Logger2.logWarning("Cancel pairing failed - User == null");
            return;
        }

        // Find the device ID to remove
        long deviceId = 0;
        // Each address is normalised with TokenUtils.formatMacAddress before the comparison. The
        // first match wins, and a deviceId left at 0 means no match.
        for (Device device : user.getDevices()) {
            String deviceMac = TokenUtils.formatMacAddress(device.getBluetoothAddress());
            if (mac != null && mac.equals(deviceMac)) {
                deviceId = device.getId();
                break;
            }
        }
        final long id = deviceId;

        // If no device matched, the device is not found
        if (id == 0) {
            if (this.getData() != null) {
                ((RecordingView) getData()).showMessage(R.string.error,
                        R.string.error_removing_device);
            }
            Logger2.logWarning("Cancel pairing failed - DeviceID = 0");
            return;
        }

        // Show loading
        if (this.getData() != null) {
            ((RecordingView) this.getData()).onShow();
        }

        // Make the delete request
        this.deleteSubscription = this.api.deleteDevicePairing(token, user.getId(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((defaultResponse) -> onCancelPairingSuccess(mac, defaultResponse),
                        this::onCancelPairingError);
    }

    private void onCancelPairingSuccess(
            String mac, DefaultResponse defaultResponse) throws Exception {

        Logger2.logInfo("Cancel pairing - success");

        // Unpair (while its connection is still known), then close the connections
        this.deviceStore.pairDevice(mac);

        this.deviceStore.start();

        // Logout
        SessionUtil.logout();

        // Logout and leave
        if (this.getData() != null) {
            ((RecordingView) this.getData()).onDone();
        }
    }

    /**
     * A transient HTTP error ends the screen through onDone with no message. Any other failure,
     * including an unreadable error body, hides loading and shows error_removing_device.
     */
    private void onCancelPairingError(Throwable throwable) throws Exception {
        // Get the error
        RetrofitException error = RetrofitException.fromThrowable(throwable);
        boolean transientError = false;
        if (error.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {
                ErrorResponse errorResponse = error
                        .convertErrorBody(ErrorResponse.class);
                String path = error.getUrl();
                path = path.replace(error.getRetrofit()
                        .baseUrl().url().toString(), "/");
                Logger2.logResponseError("DELETE", path, errorResponse);
                transientError = ErrorResponses.isTransientError(errorResponse);
                if (transientError && this.getData() != null) {
                    ((RecordingView) this.getData()).onDone();
                }
            } catch (Exception e) {
                Logger2.logError("Cancel pairing failed - " + error.getMessage());
            }
        } else {
            Logger2.logError("Cancel pairing failed - " + error.getMessage());
        }

        // Show errors
        if (!transientError && this.getData() != null) {
            ((RecordingView) this.getData()).onHide();
            ((RecordingView) this.getData()).showMessage(R.string.error,
                    R.string.error_removing_device);
        }
    }

    public void onBackClick() {
        if (this.getData() != null) {
            ((RecordingView) this.getData()).onDelete();
        }
    }
}
