/*
 * Runs as a sticky foreground service that keeps the app process alive, rebuilds one persistent
 * status notification every 10 seconds from the device state, session user and stored preferences,
 * and runs a subscription sync every 3 minutes. onCreate creates the notification channels and
 * shows a placeholder notification, then scheduleTasks registers with EventBus, starts the device
 * manager, adds this service as an alert listener and manager callback, and schedules both
 * repeating tasks. onDestroy undoes these steps. EventBus events and alert or manager callbacks
 * are turned into separate notifications or activity launches. The cached notification fields and
 * the connection-window counters are shared state between ticks of the status task.
 */
package com.obrorix.embrace.alert.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.text.TextUtils;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.receiver.AlertTestReminderReceiver;
import com.obrorix.embrace.alert.ui.activity.AlertDetectedActivity;
import com.obrorix.embrace.alert.ui.activity.FirmwareActivity;
import com.obrorix.embrace.alert.ui.activity.MainActivity;
import com.obrorix.embrace.alert.ui.activity.StartActivity;
import com.obrorix.embrace.alert.ui.activity.WelcomeActivity;
import com.obrorix.lib.datamodel.Caregiver;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.alert.AlertCall;
import com.obrorix.lib.datamodel.alert.AlertStatus;
import com.obrorix.lib.datamodel.events.DeviceEvent;
import com.obrorix.lib.datamodel.events.Seizure;
import com.obrorix.lib.datamodel.response.CaregiverResponse;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.datamodel.subscription.EmpaSubscription;
import com.obrorix.lib.datamodel.subscription.SubscriptionState;
import com.obrorix.lib.datamodel.subscription.Subscriptions;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.embrace.receiver.BondReceiver;
import com.obrorix.lib.retrofit.RetrofitException;

import dagger.android.DaggerService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import unnamed.AlertListener;
import unnamed.AppUtils;
import unnamed.BluetoothAlertListener;
import unnamed.CaregiverAlertManager;
import unnamed.CaregiverList;
import unnamed.CaregiversSyncedEvent;
import unnamed.CrashReporter;
import unnamed.DeviceEventWithCaregivers;
import unnamed.DeviceState;
import unnamed.EmbraceStarter;
import unnamed.ErrorResponses;
import org.greenrobot.eventbus.EventBus;
import unnamed.FirmwareUpdate;
import io.reactivex.schedulers.Schedulers;
import unnamed.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ManagerCallback;
import unnamed.NotificationHelper;
import unnamed.OnboardingEvent;
import unnamed.OngoingAlert;
import unnamed.ReminderScheduleEvent;
import io.reactivex.Observable;
import unnamed.SeizureAlertManager;
import unnamed.SessionStore;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SubscriptionSyncEvent;
import unnamed.SyncStartedEvent;
import unnamed.TokenManager;
import unnamed.UpdateAvailableEvent;
import unnamed.UserPreferences;
import unnamed.AnalyticsTracker;
import unnamed.ConnectionState;

public class KeepAliveService extends DaggerService implements AlertListener, ManagerCallback {

    /**
     * A single thread runs updateStatusNotification, so ticks never overlap and the window
     * counters and caregiverWarned are only changed from that thread.
     */
    private final ScheduledExecutorService statusExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Runs syncSubscriptions on its own thread, so a slow sync never delays the status
     * notification.
     */
    private final ScheduledExecutorService minuteExecutor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Kept so onDestroy can cancel the repeating runs before shutting the executors down.
     */
    private ScheduledFuture<?> statusTask;
    private ScheduledFuture<?> minuteTask;

    @Inject
    public EmbraceApiInterface apiInterface;
    @Inject
    public BluetoothAlertListener deviceManager;
    @Inject
    public SeizureAlertManager bondListeners;
    @Inject
    public CaregiverAlertManager statusListeners;
    @Inject
    public TokenManager featureManager;
    @Inject
    public EmbraceStarter subscriptionManager;
    @Inject
    public AnalyticsTracker analytics;

    /**
     * Filled lazily by getNotificationManager; the other methods fetch the system service
     * directly.
     */
    private NotificationManager notificationManager;

    /**
     * The title, icon, big text and text passed to the last startForeground call, compared in
     * showForegroundNotification so unchanged content is not posted again; a null or 0 forces a
     * post.
     */
    private String notificationTitle = null;
    private int notificationIconId = 0;
    private String notificationBigText = null;
    private String notificationText = null;
    /**
     * The last caregiver batch handled by onAlertsChanged, used to drop repeats; onAlert clears it
     * so the next alert's calls are shown again.
     */
    private DeviceEventWithCaregivers alertCalls;
    private BondEventReceiver bondReceiver;
    /**
     * Latches after one memory warning is logged, and is cleared again only when free reaches 91
     * or more.
     */
    private boolean caregiverWarned = false;
    /**
     * Epoch seconds at which the current 1800-second connection window opened; 0 until the first
     * status tick.
     */
    private long windowStart = 0;
    /**
     * Epoch seconds of the last tick that saw a CONNECTED state while the state differed from
     * isCalibrated, or of a window restart while calibrated.
     */
    private long connectedSince = 0;
    /**
     * Per-window totals that are written to the crash log on each disconnection and reset to zero
     * when a new window opens.
     */
    private long connectedTimeInWindow = 0;
    private long disconnectionCountInWindow = 0;

    @Override
    public void onCreate() {
        // Must come first: DaggerService injects the fields here, and everything below uses them.
        super.onCreate();

        // Created before any other setup because onDestroy calls unregister on it without a null
        // check.
        bondReceiver = new BondEventReceiver(this);

        // Notification channels exist only from API 26; creating a channel that already exists
        // with the same id does not add a second one, so running this on each service start is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance channel for the persistent service notification built in
            // showForegroundNotification.
            NotificationChannel foreground = new NotificationChannel("alert_foreground_service", "Alert Service", NotificationManager.IMPORTANCE_LOW);
            foreground.setLockscreenVisibility(64);
            getNotificationManager().createNotificationChannel(foreground);

            // High importance channel that bypasses Do Not Disturb; no builder in this class names
            // it directly.
            NotificationChannel notification = new NotificationChannel("alert_notification", "Alert", NotificationManager.IMPORTANCE_HIGH);
            notification.setLightColor(Color.RED);
            notification.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notification.setBypassDnd(true);
            getNotificationManager().createNotificationChannel(notification);

            // Default importance channel used by the update-available and onboarding
            // notifications.
            NotificationChannel push = new NotificationChannel("alert_push_notification", "Alert", NotificationManager.IMPORTANCE_DEFAULT);
            push.setLightColor(Color.BLUE);
            push.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(push);
        }

        // Posts the placeholder right away, because a started foreground service must call
        // startForeground soon after it starts; the first status tick replaces this content since
        // every cached field will differ.
        showForegroundNotification("", R.drawable.servicepinbk, "Starting up", "");

        // schedule status Checks
        scheduleTasks();
    }

    /**
     * Creates the manager on first use and reuses it afterwards.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @Override
    public void onDestroy() {
        // Teardown runs in roughly reverse order of scheduleTasks; unregistering from EventBus
        // matters because the bus would otherwise keep delivering events to the destroyed service.
        super.onDestroy();

        // cancel subscription
        EventBus.getDefault().unregister(this);

        bondReceiver.unregister();

        // cancel(true) interrupts a run in progress, and shutdownNow then drops any queued run, so
        // no tick touches the service after destruction.
        if (statusTask != null) {
            statusTask.cancel(true);
        }
        if (minuteTask != null) {
            minuteTask.cancel(true);
        }
        statusExecutor.shutdownNow();
        minuteExecutor.shutdownNow();

        // Removes this service from both managers so their callbacks stop calling into it.
        statusListeners.removeManagerCallback(this);
        bondListeners.removeListener(this);
        deviceManager.stop();

        Logger2.logWarning("Service closed");

        analytics.trackEvent("app_closed");
    }

    /**
     * Binding is not supported; clients only start the service.
     */
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /**
     * START_STICKY makes the system recreate the service after killing it, possibly with a null
     * intent, which is fine because the intent is ignored and all setup happens in onCreate.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        return START_STICKY;
    }

    /**
     * Both tasks use an initial delay of 0, so the first status update and the first subscription
     * sync start at once; with a fixed delay, the next run waits the full period after the
     * previous one ends.
     */
    private void scheduleTasks() {
        // subscribe to EventBus
        EventBus.getDefault().register(this);

        // initialize devicemanager
        deviceManager.start();

        // subscribe to bond listeners
        bondListeners.addListener(this);
        // Registers this service for the onStatusChanged and onAlertsChanged callbacks.
        statusListeners.addManagerCallback(this);

        statusTask = statusExecutor.scheduleWithFixedDelay(this::updateStatusNotification, 0, 10, TimeUnit.SECONDS);
        minuteTask = minuteExecutor.scheduleWithFixedDelay(this::syncSubscriptions, 0, 3, TimeUnit.MINUTES);

        // Starts ManageSubsService; a repeat start only delivers a new start command to the
        // running instance.
        startSubscriptionService();
    }

    /**
     * Runs on the minuteExecutor thread every 3 minutes, passing this service as the context.
     */
    private void syncSubscriptions() {
        subscriptionManager.init(this);
    }

    /**
     * Builds the status content in stages, with later checks overwriting earlier ones, so the last
     * matching case wins: disabled, then not calibrated, then not worn, then license, then
     * agreement, then caregivers, then not paired, then not bonded. Any exception is caught, which
     * keeps the fixed-delay schedule running, because an exception escaping a scheduled task
     * cancels all its later runs.
     */
    private void updateStatusNotification() {
        try {

            String title = this.getResources().getString(R.string.empaticaalrt_service_title); // Default
            String message;
            int icon;

            String lightMessage;
            String restMessage = "Rest Mode: OFF";
            boolean lightOff;
            DeviceState info = deviceManager.getEmbraceInfo();

            User user = SessionStore.getInstance().getUser();

            // should not happens
            if (user == null) {
                // Stopping here leads to onDestroy, which tears down every task and listener.
                stopSelf();
                return;
            }

            // lightOff also suppresses the low-battery notifications further down.
            if (info.getStatusFlags().isIdle()) {
                lightMessage = "Light & Vibration: OFF";
                lightOff = true;
            } else {
                lightMessage = "Light & Vibration: ON";
                lightOff = false;
            }

            if (info.getStatusFlags().isKindThree()) {
                restMessage = "Rest Mode: ON";
            }

            // free is the ratio of getSampleCount to getHeartRate scaled to a percentage; it is
            // checked against 91, 70 and, in the firmware handler, 10.
            float free = (info.getSampleCount()/info.getHeartRate())*100.0F;

            // The gap between 70 and 91 acts as hysteresis: a value in that range neither warns
            // nor re-arms the warning.
            if (free >= 91) {
                caregiverWarned = false;
            }


            // Bonded
            if (!info.isBonded()) {
                // When not bonded this sets the title, message and icon; when bonded the message
                // starts empty.
                title = this.getResources().getString(R.string.empaticaalrt_not_paired_title);
                message = this.getResources().getString(R.string.empaticaalrt_bluetooth_not_paired_status);
                icon = R.drawable.servicepinbk;
            } else {
                message = "";
                icon = 2131231286;
            }

            // The warning is logged once per drop: for example, free at 65 while connected with no
            // retries and a positive sequence logs once, and stays silent until free reaches 91
            // again.
            if (info.getConnectionState() == ConnectionState.CONNECTED && free > 0 && free <= 70 && info.getRetryCount() == 0 && info.getSequence() > 0 && !caregiverWarned) {
                Logger2.logWarning(String.format(Locale.ENGLISH, "Memory should be formatted, free memory: %.1f", free));
                caregiverWarned = true;
            }

            String batteryMessage;

            // Battery
            int batteryPercentageInt = (int) Math.ceil(info.getBatteryPercent());
            // Rounded up before banding, so 14.2 percent becomes 15, which batteryLevelLabel
            // reports as "Low" and which still falls in the 6 to 15 notification band.
            batteryMessage = "Battery: " + batteryLevelLabel(batteryPercentageInt);

            // While hasStatus is true, both one-shot low-battery flags are re-armed, so the next
            // discharge can notify again. Below 90 the charging branch cancels id 963787, which is
            // also used by the alert and device status notifications, so any of those that is
            // showing is removed too.
            if (info.hasStatus()) {
                UserPreferences.getInstance().setNotifyBattery1(true);
                UserPreferences.getInstance().setNotifyBattery2(true);

                if (batteryPercentageInt >= 90) {
                    batteryMessage = "Battery: Fully charged";
                } else {
                    batteryMessage = "Battery: Charging";
                    cancelNotification(963787);
                }

            } else {

                // Fires once per discharge in the 6 to 15 band, and only while lights are on;
                // clearing the flag stops it from repeating every 10 seconds.
                if (batteryPercentageInt > 5 && batteryPercentageInt <= 15 && UserPreferences.getInstance().isNotifyBattery1() && !lightOff) {
                    UserPreferences.getInstance().setNotifyBattery1(false);
                    NotificationHelper.showNotificationRes(this,
                            963787,
                            R.string.empaticaalrt_not_paired_title,
                            2131755499,
                            true,
                            null
                    );
                }

                // The 1 to 5 band has its own flag, so at 12 percent the first notice shows, and
                // at 4 percent the second one replaces it under the same id; at 0 neither band
                // applies.
                if (batteryPercentageInt > 0 && batteryPercentageInt <= 5 && UserPreferences.getInstance().isNotifyBattery2() && !lightOff) {
                    UserPreferences.getInstance().setNotifyBattery2(false);
                    NotificationHelper.showNotificationRes(this,
                            963787,
                            R.string.empaticaalrt_not_paired_title,
                            R.string.empaticaalrt_message_battery_empty,
                            true,
                            null
                    );
                }

            }

            if (!info.isPaired()) {
                // When not paired, a resource string replaces the battery line and the icon falls
                // back to the unpaired one.
                title = this.getResources().getString(R.string.empaticaalrt_not_paired_title);
                batteryMessage = this.getResources().getString(2131755499);
                icon = R.drawable.servicepinbk;
            }

            // caregiver
            if (user.getActiveCaregivers().size() == 0) {
                // An empty active caregiver list overrides the title, message and icon set above.
                title = this.getResources().getString(2131755504);
                message = this.getResources().getString(R.string.empaticaalrt_message_caregiver_not_added_status);
                icon = 2131231283;
            }

            // toc
            if (!user.hasClinicalTrialAgreement()) {
                // Checked after caregivers, so a missing agreement takes precedence over the
                // caregiver message.
                title = this.getResources().getString(2131755504);
                message = this.getResources().getString(R.string.empaticaalrt_message_toc);
                icon = 2131231283;
            }

            // license
            if (user.getCurrentCustomer() != null) {
                // A null subscription or one whose internal status is not active sets the same
                // title as a missing customer, with an empty message.
                EmpaSubscription subscription = user.getCurrentCustomer().getActiveSubscription();
                if(subscription == null || !Subscriptions.isActive(subscription.getInternalStatus())){
                    title = this.getResources().getString(2131755504);
                    message = "";
                    icon = 2131231283;
                }
            } else {
                title = this.getResources().getString(2131755504);
                message = "";
                icon = 2131231283;
            }

            // hasContact comes from isCalibrated and is compared with the connection state below.
            boolean hasContact = info.isCalibrated();

            // Epoch seconds, used for the stored timestamps and the connection window.
            long timestamp = System.currentTimeMillis() / 1000L;

            boolean connected;
            // CONNECTED, DFU and SYNCHRONIZING all count as connected and clear any stored
            // disconnection time. DISCONNECTED stores the time only while it is 0, so it keeps the
            // start of the outage. Any other state changes nothing in storage.
            if ((info.getConnectionState() == ConnectionState.CONNECTED || info.getConnectionState() == ConnectionState.DFU || info.getConnectionState() == ConnectionState.SYNCHRONIZING)) {

                if (UserPreferences.getInstance().getDisconnected() > 0) {
                    UserPreferences.getInstance().setDisconnected(0);
                }
                connected = true;
            } else if (info.getConnectionState() == ConnectionState.DISCONNECTED) {
                if (UserPreferences.getInstance().getDisconnected() == 0) {
                    UserPreferences.getInstance().setDisconnected(timestamp);
                }
                connected = false;
            } else {
                connected = false;
            }

            // Runs on every tick where isCalibrated and the connected flag disagree, not only on
            // the tick where the state changes.
            if (hasContact != connected) {

                if(info.getConnectionState() == ConnectionState.DISCONNECTED){
                    CrashReporter.log("Disconnected");
                    analytics.trackEvent("disconnection");

                    // Adds the seconds since connectedSince to the window total and counts one
                    // disconnection, then logs both totals.
                    long connectionTime = (timestamp - connectedSince);
                    connectedTimeInWindow += connectionTime;
                    disconnectionCountInWindow++;

                    CrashReporter.log("connectionTimeInHalfHour: " + connectedTimeInWindow);
                    CrashReporter.log("disconnectionCountInHalfHour: " + disconnectionCountInWindow);
                }

                if(info.getConnectionState() == ConnectionState.CONNECTED){
                    CrashReporter.log("Connected");
                    analytics.trackEvent("connection");

                    // Starts the connected interval that the disconnection branch above measures.
                    connectedSince = timestamp;
                }


            }

            // The first tick opens the first window.
            if(windowStart == 0){
                windowStart = timestamp;
            }

            // 1800 seconds is 30 minutes: with windowStart at 1000, a tick at 2800 gives a
            // difference of 1800 and opens a new window starting at 2800.
            long connectionWindowSize = 1800;
            if((timestamp-windowStart) >= connectionWindowSize){

                // START  A NEW WINDOW
                windowStart = timestamp;

                if(info.getConnectionState() == ConnectionState.CONNECTED){
                    long connectionTime = (timestamp - connectedSince);
                    connectedTimeInWindow += connectionTime;
                }

                // Both totals restart from zero in the new window, and connectedSince moves to now
                // when calibrated, so time is measured from the window start.
                connectedTimeInWindow = 0;
                disconnectionCountInWindow = 0;
                if(info.isCalibrated()){
                    connectedSince = timestamp;
                }
            }


            String bigText;
            // The rest mode line shows only with this permission, for example "Battery:
            // Medium\nLight & Vibration: ON\nRest Mode: OFF"; without it only the first two lines
            // appear.
            if (featureManager.hasPermission("seizure:adjust:sensitivity")) {
                bigText = String.format(Locale.ENGLISH, "%s\n%s\n%s", batteryMessage, lightMessage, restMessage);
            } else {
                bigText = String.format(Locale.ENGLISH, "%s\n%s", batteryMessage, lightMessage);
            }

            // A non-empty status message becomes the first line of the expanded text.
            if (!TextUtils.isEmpty(message)) {
                bigText = String.format(Locale.ENGLISH, "%s\n%s", message, bigText);
            }

            // no contact
            if (info.isWorn()) {
                // Wearing clears the stored no-network time. Not wearing overwrites it with the
                // current time on every tick, unlike the disconnection time, which keeps its first
                // value.
                if (UserPreferences.getInstance().getNoNetwork() > 0) {
                    UserPreferences.getInstance().setNoNetwork(0);
                }
            } else {
                if(info.isCalibrated()){
                    // The title changes here only when calibrated, because the not-calibrated
                    // check just below sets its own title anyway.
                    title = this.getResources().getString(R.string.empaticaalrt_not_paired_title);
                }

                message = this.getResources().getString(R.string.empaticaalrt_service_message_contact);
                bigText = "";

                UserPreferences.getInstance().setNoNetwork(System.currentTimeMillis() / 1000L);
                icon = 2131231283;
            }


            // not aligned
            if (!info.isCalibrated()) {
                // Not calibrated clears every text line, so the notification shows only the title.
                title = this.getResources().getString(R.string.empaticaalrt_connect_watch);
                bigText = "";
                batteryMessage = "";
                message = "";
                icon = 2131231283;
            }

            // disabled
            if (!info.isEnabled()) {
                // Disabled is checked last and so overrides every earlier title and message.
                title = this.getResources().getString(R.string.empaticaalrt_connect_watch);
                message = this.getResources().getString(R.string.empaticaalrt_service_message_wear);
                bigText = "";
                icon = 2131231283;
            }

            if (AppUtils.isAirplaneModeOn(this)) {
                // Refreshes the airplane mode time on each tick while the mode is on, and clears
                // it once after the mode is turned off.
                UserPreferences.getInstance().setAirplaneMode(System.currentTimeMillis() / 1000L);
            } else if (UserPreferences.getInstance().getAirplaneMode() > 0) {
                UserPreferences.getInstance().setAirplaneMode(0);
            }

            // The collapsed text falls back to the battery line when there is no message; after
            // the not-calibrated branch both are empty.
            showForegroundNotification(title, icon, bigText, TextUtils.isEmpty(message) ? batteryMessage : message);

        } catch (Exception ex) {
            CrashReporter.logException(ex);
        }

    }


    /**
     * Skips posting when all four values match the cache. The cache is updated before the build,
     * and each startForeground call with the same id 963779 replaces the previous notification.
     */
    private void showForegroundNotification(final String title, final int icon, final String bigText, final String message) {
        if (
                notificationTitle != null && notificationTitle.equals(title) &&
                        notificationBigText != null && notificationBigText.equals(bigText) &&
                        notificationText != null && notificationText.equals(message) &&
                        notificationIconId != 0 && notificationIconId == icon) {
            // nothing to update
            return;
        }

        notificationTitle = title;
        notificationBigText = bigText;
        notificationText = message;
        notificationIconId = icon;

        // Tapping opens StartActivity on an existing instance if there is one, with an extra that
        // marks the service as the source.
        Intent notificationIntent = new Intent(this, StartActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("NOTIFICATION_SOURCE", "service");
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "alert_foreground_service");
        builder
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bigText))
                .setColor(ContextCompat.getColor(this, R.color.blue5))
                .setSmallIcon(R.drawable.ic_status_bar_logo)
                .setTicker(title)
                .setShowWhen(false)
                .setAutoCancel(false)
                .setOngoing(true)
                .setLargeIcon(loadIconBitmap(this, icon))
                .setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        startForeground(963779, builder.build());

    }

    /**
     * Draws the resource, including vector drawables that AppCompat can inflate, onto an ARGB_8888
     * bitmap at its intrinsic size, for use as the large icon.
     */
    private static Bitmap loadIconBitmap(Context context, int id) {
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, id);
        Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

    /**
     * Removes the notification with that id, if one is showing, through the system notification
     * manager.
     */
    private void cancelNotification(final int notificationId) {
        final NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(notificationId);

    }

    @Subscribe
    public void onEvent(final ReminderScheduleEvent schedule) {
        // Reloads the token before starting the subscription service and announcing the sync, so
        // both see the current token.
        featureManager.loadToken();

        startSubscriptionService();

        EventBus.getDefault().post(new SyncStartedEvent());

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Computes tomorrow at 12:00:00, keeping the current milliseconds; for example, a
                // call on Tuesday at 18:30 gives Wednesday at noon.
                calendar.add(Calendar.DAY_OF_WEEK, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 12);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                Intent i = new Intent(this, AlertTestReminderReceiver.class);
                // FLAG_CANCEL_CURRENT replaces any matching reminder PendingIntent, and
                // AlarmManager.cancel then removes every alarm that matches this intent.
                final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
                if (pendingIntent != null) {
                    alarmManager.cancel(pendingIntent);
                }
            } catch (Exception ex) {
                CrashReporter.logException(ex);
            }
        }

    }

    /**
     * Shared by scheduleTasks and the reminder handler.
     */
    private void startSubscriptionService(){
        Intent mServiceIntent = new Intent(this, ManageSubsService.class);
        startService(mServiceIntent);
    }

    @Subscribe
    public void onEvent(final SubscriptionSyncEvent subscriptionSyncEvent) {

        // Returns before changing anything when there is no token. The stored plan takes the token
        // permissions only when it lacks "activity:monitor". The license count is stored as the
        // caregiver maximum.
        User user = SessionStore.getInstance().getUser();

        // subscriptions
        SubscriptionState state = UserPreferences.getInstance().getCurrentPlan(user.getId());
        String token = featureManager.getToken();
        if (token == null) {
            return;
        }

        if (!state.hasSubscription("activity:monitor")) {
            // update plan
            state.setSubscriptions(featureManager.getPermissions());
            UserPreferences.getInstance().setCurrentPlan(user.getId(), state);
        }

        int license = featureManager.countCaregivers();
        UserPreferences.getInstance().setMaxCaregiver(license);

        // fetch caregivers
        List<Caregiver> caregiverList = user.getActiveCaregivers();

        // we need to disable phone flag
        if (caregiverList.size() > license) {
            // Sorting by the Caregiver natural order decides which caregivers stay enabled: those
            // at index license and beyond lose phone alerts.
            Collections.sort(caregiverList);

            // disable all caregiver on the exceeding
            List<Observable<CaregiverResponse>> disables = new ArrayList<>();
            // For example, with a license of 2 and 4 active caregivers, indices 2 and 3 are set to
            // no phone alert locally, and each gets its own PUT request.
            for (int i = license; i < caregiverList.size(); i++) {
                Caregiver caregiver = caregiverList.get(i);
                caregiver.setPhoneAlert(false);
                disables.add(apiInterface.putCaregiver(token, caregiver.getId(), caregiver));
            }

            // zip waits for every PUT, applies each "ok" payload to the user model, and then posts
            // CaregiversSyncedEvent on the main thread. The first failed request ends the whole
            // zip with an error, so no sync event is posted in that case.
            Observable
                    .zip(disables, (Object[] r) -> {
                        for (int i = 0; i < r.length; i++) {
                            final Object response = r[i];
                            if (response instanceof CaregiverResponse) {
                                // update model
                                CaregiverResponse rx = (CaregiverResponse) response;
                                if ("ok".equals(rx.getStatus())) {
                                    CaregiverList.updateCaregiver(user, rx.getPayload());
                                }
                            }
                        }
                        // The zipper returns an Observable of the responses, which is why the
                        // success consumer takes an Observable.
                        return Observable.fromArray(r);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (Observable r) -> {
                                EventBus.getDefault().post(new CaregiversSyncedEvent());
                            },
                            (Throwable t) -> {
                                // For HTTP errors, the body is parsed and logged with the base URL
                                // replaced by a single slash, so only the path is logged; an error
                                // that ErrorResponses reports as transient logs the user out. A
                                // body that cannot be parsed, and any other kind of error, only
                                // logs a warning.
                                RetrofitException error = RetrofitException.fromThrowable(t);
                                if (error.getKind() == RetrofitException.ErrorKind.HTTP) {
                                    try {
                                        ErrorResponse errorResponse = error.convertErrorBody(ErrorResponse.class);

                                        Logger2.logResponseError("PUT", error.getUrl().replace(error.getRetrofit().baseUrl().url().toString(),"/"), errorResponse);

                                        if (ErrorResponses.isTransientError(errorResponse)) {
                                            AppUtils.logout(this);
                                        }
                                    } catch (Exception ignored) {
                                        Logger2.logWarning("KeepAliveService - disabling caregiver - error - " + error.getMessage());
                                    }
                                } else {
                                    Logger2.logWarning("KeepAliveService - disabling caregiver - error - " + error.getMessage());
                                }
                            }
                    );

        } else {
            // Within the license, nothing is changed and listeners are told the sync is done.
            EventBus.getDefault().post(new CaregiversSyncedEvent());
        }

    }

    @Subscribe
    public void onEvent(final UpdateAvailableEvent event) {

        // Posts on the push channel with id 963781, so a newer update notice replaces an older
        // one; tapping opens the app's store page.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "alert_push_notification");
        builder.setSmallIcon(R.drawable.ic_status_bar_logo)
                .setWhen(System.currentTimeMillis())
                .setColor(ContextCompat.getColor(this, R.color.blue5))
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.empaticaalrt_title_new_update_available))
                .setContentText(getString(R.string.empaticaalrt_summary_new_update_available));

        Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obrorix.embrace.alert"));
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("OPEN_FROM_NOTIFY", "OPEN_FROM_NOTIFY");

        builder.setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(963781, notification);

    }

    @Subscribe
    public void onEvent(final FirmwareUpdate firmwareUpdate) {

        // Returns unless a new firmware is flagged and no update is already running.
        if (!UserPreferences.getInstance().isNewFirmware() || UserPreferences.getInstance().isUpdatingFirmware()) {
            return;
        }

        DeviceState info = deviceManager.getEmbraceInfo();

        // Same free ratio as the status task; below 10 the update prompt is skipped.
        float free = (info.getSampleCount()/info.getHeartRate())*100.0F;
        if (free < 10) {
            return;
        }

        // A positive voltage at or below 3.3 skips the prompt, while 0 passes; for example, 3.2
        // returns and 3.7 shows the notification that opens FirmwareActivity.
        if (info.getVoltage() > 0 && info.getVoltage() <= 3.3) {
            return;
        }

        final Intent intent = new Intent(this, FirmwareActivity.class);
        NotificationHelper.showNotificationRes(this, 963782, 2131755244, 2131755225, false, intent);
    }

    /**
     * Sticky: on registration the service also receives the last OnboardingEvent posted before it
     * started, so the setup notification is not lost.
     */
    @Subscribe(sticky = true)
    public void onEvent(final OnboardingEvent onboarding) {

        // Id 963783, and tapping opens WelcomeActivity.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "alert_push_notification");
        builder.setSmallIcon(R.drawable.ic_status_bar_logo)
                .setWhen(System.currentTimeMillis())
                .setColor(ContextCompat.getColor(this, R.color.blue5))
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.empaticaalrt_service_title_setup))
                .setContentText(getString(R.string.empaticaalrt_summary_wearable_setup));

        Intent notificationIntent = new Intent(this, WelcomeActivity.class);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(963783, notification);
    }

    /**
     * Tells AlertDetectedActivity to discard the alert and removes the countdown notification,
     * then picks the result text. A manual, direct alert shows nothing more. A manual alert that
     * is not direct shows the SMS-sent text. An automatic direct alert shows the calls-placed
     * text. An automatic alert that is not direct shows the processing text.
     */
    @Override
    public void onAlertAcknowledged(OngoingAlert alert, boolean manual) {

        // cancel alert
        Intent intent = new Intent(this, AlertDetectedActivity.class);
        intent.putExtra("alertDiscarded", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        NotificationHelper.cancelNotification(this, 963789);

        int textId = R.string.alert_detected__turn_off;
        int bodyId = R.string.alert_detected__we_are_processing;
        if (manual) {
            if (alert.isDirectAlert()) {
                return;
            }
            textId = R.string.alert_ignored__success;
            bodyId = R.string.alert_ignored__sms_sent;
        }

        if (alert.isDirectAlert()) {
            textId = R.string.alert_ignored__success_call;
            bodyId = R.string.alert_ignored__calls_placed;
        }

        NotificationHelper.showNotificationRes(
                this,
                963787,
                textId,
                bodyId,
                false,
                null);
    }

    /**
     * For alerts that are not direct, updates the countdown with timeout minus progress seconds,
     * for example 30 minus 12 gives 18. It then brings up AlertDetectedActivity; SINGLE_TOP hands
     * the intent to the instance on top instead of stacking a new one.
     */
    @Override
    public void onAlertProgress(OngoingAlert alert, int progress) {

        if(!alert.isDirectAlert()) {
            NotificationHelper.showNotification(
                    this,
                    963789,
                    getString(R.string.alert_detected__alert_will_automatically_be_triggered),
                    getString(R.string.alert_detected__seconds_remaining, UserPreferences.getInstance().getAlertDetectedTimeout() - progress),
                    false,
                    null
            );
        }

        Intent intent = new Intent(this, AlertDetectedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onAlert(OngoingAlert alert) {
        // Clearing the previous batch lets onAlertsChanged notify the calls of this new alert even
        // if it has the same caregiver count.
        this.alertCalls = null;

        Intent intent = new Intent(this, AlertDetectedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Removes the countdown, then shows a false-alarm notice only when the converted event has a
     * seizure and a status whose reason is 1; trigger type 2 selects the declined text.
     */
    @Override
    public void onAlertMessage(OngoingAlert alert, String message) {
        NotificationHelper.cancelNotification(this, 963789);

        DeviceEvent alertEvent = alert.toDeviceEvent(1, null);
        Seizure seizure = alertEvent.getSeizure();
        AlertStatus alertStatus = alertEvent.getAlertStatus();

        if (seizure == null) {
            return;
        }
        if (alertStatus == null) {
            return;
        }
        if (alertStatus.getReason() != 1) {
            return;
        }
        int titleId = R.string.empaticaalrt_title_alert_false_sms;
        int messageId = R.string.empaticaalrt_desc_alert_false_sms;
        if (alertEvent.getTriggerEventTypeId() == 2) {
            titleId = R.string.empaticaalrt_title_alert_false;
            messageId = R.string.empaticaalrt_caregiver_declined;
        }
        NotificationHelper.showNotificationRes(this, 963780, titleId, messageId, false, null);
    }

    /**
     * A non-null active value takes precedence. Otherwise blocked and outdated must both be
     * non-null, and blocked wins over outdated. When all three are null, only the countdown is
     * removed.
     */
    @Override
    public void onStatusChanged(Boolean active, Boolean outdated, Boolean blocked) {
        NotificationHelper.cancelNotification(this, 963789);

        if (active != null) {
            if (!active) {
                NotificationHelper.showNotificationRes(this, 963787, R.string.device_deactivated, R.string.device_deactivated_body, false, null);
            } else {
                NotificationHelper.showNotificationRes(this, 963787, R.string.device_reactivated, R.string.device_reactivated_body, false, null);
            }
        } else if (blocked != null && outdated != null) {
            if (blocked) {
                NotificationHelper.showNotificationRes(this, 963787, R.string.empaticaalrt_title_block, R.string.empaticaalrt_desc_block, false, null);
            } else if (outdated) {
                NotificationHelper.showNotificationRes(this, 963787, R.string.empaticaalrt_firmware_old__title, R.string.empaticaalrt_firmware_old__text, false, null);
            }
        }
    }

    @Override
    public void onAlertsChanged(DeviceEventWithCaregivers alertCalls) {
        // Repeats are detected by caregiver count alone, so a new batch with the same number of
        // caregivers as the previous one is dropped.
        if (this.alertCalls != null && this.alertCalls.getCaregivers().size() == alertCalls.getCaregivers().size()) {
            // avoid duplicates
            return;
        }
        this.alertCalls = alertCalls;

        for (AlertCall alertCall : alertCalls.getCaregivers()) {
            String title = getString(R.string.empaticaalrt_alert_sent_title);
            String message = getString(R.string.empaticaalrt_alert_sent_body, alertCall.getAlias());
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("OPEN_FROM_NOTIFY", "NOTIFY_CONFIRMATION");
            // Each call's id, cast to int, is its notification id, so every caregiver gets a
            // separate notification and a repeated id replaces its earlier one.
            NotificationHelper.showNotification(this, (int) alertCall.getId(), title, message, false, intent);
        }
    }

    /**
     * Maps a percentage to a label: below 0 gives "-", 0 to 1 "Charge now", 2 to 35 "Low", 36 to
     * 65 "Medium", 66 to 85 "High", 86 to 100 "Full", and above 100 "-"; for example 50 gives
     * "Medium".
     */
    private String batteryLevelLabel(final int batteryLevel) {
        if(batteryLevel < 0) {
            return "-";
        } else if (batteryLevel <= 1) {
            return "Charge now";
        } else if(batteryLevel <= 35){
            return "Low";
        } else if(batteryLevel <= 65){
            return "Medium";
        } else if(batteryLevel <= 85){
            return "High";
        } else if(batteryLevel <= 100){
            return "Full";
        } else {
            return "-";
        }
    }

    /**
     * Both callbacks are empty, so bond and unbond changes cause no action in this service.
     */
    class BondEventReceiver extends BondReceiver {

        /**
         * Takes the service as its context; the service creates one in onCreate and unregisters it
         * in onDestroy.
         */
        BondEventReceiver(Context context) {
            super(context);
        }

        @Override
        public void onBonded(String deviceName) {
        }

        @Override
        public void onUnbonded(String deviceName) {
        }

    }
}
