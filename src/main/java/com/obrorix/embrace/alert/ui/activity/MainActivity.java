/*
 * Runs the app's main tabbed screen. It swaps five tab fragments in one container and turns alert,
 * caregiver, subscription, firmware and onboarding signals into dialogs that wait in one queue and
 * show one at a time. onCreate registers this activity with EventBus, the alert manager and the
 * caregiver alert source, and onDestroy removes all three. Each onResume runs the end-of-life,
 * firmware, clinical-trial and ongoing-alert checks in that order, and any of them may queue a
 * dialog. enqueueDialog stores dialogs by a fixed integer id, showNextDialog shows the oldest one,
 * and onAction drops the dialog that was answered and moves on. Subscription events are compared
 * with the plan saved in UserPreferences, and that saved plan is then overwritten.
 */
package com.obrorix.embrace.alert.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.alert.AlertStatus;
import com.obrorix.lib.datamodel.events.DeviceEvent;
import com.obrorix.lib.datamodel.events.Seizure;
import com.obrorix.lib.datamodel.subscription.EmpaSubscription;
import com.obrorix.lib.datamodel.subscription.SubscriptionState;
import com.obrorix.lib.datamodel.subscription.Subscriptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.OngoingAlert;
import unnamed.AlertDialogListener;
import unnamed.AlertListener;
import unnamed.UserPreferences;
import unnamed.AlertState;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.CaregiverAlertManager;
import unnamed.ConfirmationDialog;
import unnamed.DeviceEventWithCaregivers;
import unnamed.DeviceState;
import unnamed.DialogUtils;
import unnamed.DialogView;
import unnamed.ElioClient;
import unnamed.EmbraceInfoHolder;
import unnamed.EmbraceUrls;
import unnamed.CrashReporter;
import unnamed.Logger2;
import unnamed.EventProperties;
import unnamed.FirmwareUpdate;
import unnamed.AlertHistoryFragment;
import unnamed.CaregiversFragment;
import unnamed.MoreFragment;
import unnamed.MyEmbraceFragment;
import unnamed.WatchDogFragment;
import unnamed.WatchDogFreeTierFragment;
import unnamed.LearnContentFactory;
import unnamed.LinearLayoutsBaseBinding;
import unnamed.SessionStore;
import unnamed.Logger;
import unnamed.ManagerCallback;
import unnamed.EmbraceManager;
import unnamed.MessageDialog;
import unnamed.NotificationHelper;
import unnamed.OnboardingEvent;
import unnamed.ShowDialogEvent;
import unnamed.ResultCallback;
import unnamed.SeizureAlertManager;
import unnamed.ShareDialog;
import unnamed.SubscriptionDialog;
import unnamed.SubscriptionStateHolder;
import unnamed.SubscriptionSyncEvent;
import unnamed.TimeUtils;
import unnamed.TokenManager;
import unnamed.UserPreferencesHelper;
import org.greenrobot.eventbus.EventBus;

/**
 * Passes itself as the listener for alert progress, the callback for caregiver confirmation
 * changes, and the listener for dialog buttons, which all come back through onAction.
 */
public class MainActivity extends EmpaActivity
        implements AlertListener, ManagerCallback, AlertDialogListener {
    /**
     * Set in onCreate by setContentView. selectPage checks it for null, but updateStatusIcon uses
     * it directly, so that method must not run before onCreate has set it.
     */
    private LinearLayoutsBaseBinding binding;

    /**
     * The injected managers must already be set when onCreate runs, because onCreate registers
     * listeners on alertManager and alertSource right after super.onCreate.
     */
    @Inject public TokenManager trialStatus;
    @Inject public LearnContentFactory contentProvider;
    @Inject public EmbraceManager sessionManager;
    @Inject public SeizureAlertManager alertManager;
    @Inject public ElioClient smsSender;
    @Inject public Logger caregiverSync;
    @Inject public CaregiverAlertManager alertSource;
    @Inject public AnalyticsTracker analytics;

    /**
     * Stays -1 until the first selectPage call. The subscription handlers pass it back to
     * selectPage to rebuild whichever tab is open.
     */
    private int selectedPage = -1;
    /**
     * selectPage compares the class of this fragment with the new one, so the same tab is not
     * rebuilt twice in a row.
     */
    private Fragment currentFragment = null;

    /**
     * Holds the start time in epoch seconds from onStart, and onStop then overwrites it with the
     * elapsed seconds, e.g. start 1000, stop 1600 gives 600.
     */
    private Long sessionStartTime;
    /**
     * True only between onResume and onPause. The onboarding reminder and the caregiver
     * confirmation dialog are not shown while it is false.
     */
    private boolean resumed;

    /**
     * Confirmation data waiting to be shown. onAlertsChanged and a NOTIFY_CONFIRMATION launch
     * intent fill it, and showPendingAlert or onAlert clear it.
     */
    private DeviceEventWithCaregivers pendingAlert;

    /**
     * Insertion order is display order. Each kind of dialog has a fixed id, so at most one of each
     * kind waits here. The map is read from dialog callbacks, which is why it is wrapped as
     * synchronized.
     */
    private final Map<Integer, DialogView> pendingDialogs = Collections.synchronizedMap(
            new LinkedHashMap<Integer, DialogView>());
    /**
     * Id and dialog last picked by showNextDialog. They are not cleared when that entry leaves the
     * queue. onCreate and onNewIntent reset the id to null so the 3011 branch can run again.
     */
    private Integer currentDialogId = null;
    private DialogView currentDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MainActivity ctx = this;
        // Initialises the maps library before any MapView is built, including the one built later
        // by warmUpMap.
        MapsInitializer.initialize(getApplication());

        // EventBus hands over any sticky events to the matching onEvent methods as soon as this
        // registration happens. onDestroy undoes this registration and both listener
        // registrations.
        EventBus.getDefault().register(this);
        alertManager.addListener(this);
        alertSource.addManagerCallback(this);

        currentDialogId = null;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // The layout names do not follow tab order. Sixth is tab 0, third is tab 1, fourth is tab
        // 2, second is tab 3 and fifth is tab 4. The alpha switch in selectPage uses the same
        // mapping.
        binding.linearLayoutSixth.setOnClickListener(v -> ctx.onFirstTabClick(v));
        binding.linearLayoutThird.setOnClickListener(v -> ctx.onSecondTabClick(v));
        binding.linearLayoutFourth.setOnClickListener(v -> ctx.onThirdTabClick(v));
        binding.linearLayoutSecond.setOnClickListener(v -> ctx.onFourthTabClick(v));
        binding.linearLayoutFifth.setOnClickListener(v -> ctx.onFifthTabClick(v));
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // With no adapter or Bluetooth off, asks the system to turn it on. Request code 1 gets no
        // handling of its own in onActivityResult.
        if (bluetooth == null || !bluetooth.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        }
        // Starts KeepAliveService as a foreground service. From API 26 on, Android requires that
        // service to call startForeground soon after it starts.
        ContextCompat.startForegroundService(this, new Intent(this, KeepAliveService.class));
        long id = SessionStore.getInstance().getUserId();
        analytics.identify(String.valueOf(id));
        Crashlytics.setUserIdentifier(String.valueOf(id));

        // Each of these three preferences holds an event time in epoch seconds, and a value above
        // zero means it is set. The delay is the number of seconds since that event, e.g. stored
        // 1000 and now 1600 gives 600. Nothing here clears them.
        if (UserPreferences.getInstance().getAirplaneMode() > 0) {
            long delta = System.currentTimeMillis() / 1000 -
                    UserPreferences.getInstance().getAirplaneMode();
            analytics.trackEvent("app_open_after_airplane_mode", new EventProperties().put("delay", delta));
        }
        if (UserPreferences.getInstance().getNoNetwork() > 0) {
            long delta = System.currentTimeMillis() / 1000 -
                    UserPreferences.getInstance().getNoNetwork();
            analytics.trackEvent("app_open_after_no_network", new EventProperties().put("delay", delta));
        }
        if (UserPreferences.getInstance().getDisconnected() > 0) {
            long delta = System.currentTimeMillis() / 1000 -
                    UserPreferences.getInstance().getDisconnected();
            analytics.trackEvent("app_open_after_disconnection", new EventProperties().put("delay", delta));
        }

        // The warmup is posted to the main looper, so it runs after onCreate returns and does not
        // delay the first layout.
        scheduleMapWarmup();
        // Always opens tab 0 first. onResume may switch tabs when the intent carries a "page"
        // extra.
        selectPage(0);
    }

    private void onFirstTabClick(View view) {
        selectPage(0);
    }

    private void onSecondTabClick(View view) {
        selectPage(1);
    }

    private void onThirdTabClick(View view) {
        selectPage(2);
    }

    private void onFourthTabClick(View view) {
        selectPage(3);
    }

    private void onFifthTabClick(View view) {
        selectPage(4);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so onResume reads its extras instead of the old ones.
        setIntent(intent);
        currentDialogId = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The "page" extra is not removed, so each resume with the same intent selects that tab
        // again and tracks the event again. selectPage returns early when the fragment class is
        // unchanged.
        if (getIntent().hasExtra("page")) {
            analytics.trackEvent("atest_notification");
            selectPage(getIntent().getIntExtra("page", 0));
        }
        // Set before the checks below so that showPendingAlert, reached through resumeAlertFlow,
        // is allowed to show.
        resumed = true;
        if (getIntent().hasExtra("OPEN_FROM_NOTIFY")) {
            String openFrom = getIntent().getStringExtra("OPEN_FROM_NOTIFY");
            // Only a NOTIFY_CONFIRMATION launch is consumed. The extra is removed so a later
            // resume does not load the alert holder a second time.
            if (openFrom.equals("NOTIFY_CONFIRMATION")) {
                getIntent().removeExtra("OPEN_FROM_NOTIFY");
                pendingAlert = alertSource.getAlertHolder();
            }
        }
        String id = UserPreferences.getInstance().getPairedEmbrace();
        updateStatusIcon(sessionManager.getStatus(id));
        // A true result means the logout has already started, so the remaining checks are skipped.
        if (checkEndOfLife()) {
            return;
        }
        // The order of these calls is the order in which their dialogs join the queue.
        checkFirmwareUpdate();
        checkClinicalTrialStatus();
        resumeAlertFlow();
    }

    private void scheduleMapWarmup() {
        final MainActivity ctx = this;
        new Handler().post(() -> ctx.warmUpMap());
    }

    /**
     * Builds a MapView that is never attached to a layout, runs it through create, pause and
     * destroy, and sends any exception to CrashReporter instead of letting the screen fail.
     */
    private void warmUpMap() {
        try {
            MapView mapView = new MapView(getApplicationContext());
            mapView.onCreate((Bundle) null);
            mapView.onPause();
            mapView.onDestroy();
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    public void selectPage(int index) {
        Fragment fragment = null;
        // An index outside 0 to 4 matches no case and leaves fragment null.
        switch (index) {
            case 0:
                User user = SessionStore.getInstance().getUser();
                // A missing user is treated like a free-tier user.
                if ((user == null) || user.isFreeTier()) {
                    fragment = new WatchDogFreeTierFragment();
                } else {
                    fragment = new WatchDogFragment();
                }
                break;
            case 1:
                fragment = new CaregiversFragment();
                break;
            case 2:
                fragment = new MyEmbraceFragment();
                break;
            case 3:
                fragment = new AlertHistoryFragment();
                break;
            case 4:
                fragment = new MoreFragment();
                break;
        }
        // Two fragments of the same class count as the same tab. Because tab 0 uses a different
        // class for free-tier and full users, a plan change followed by selectPage(selectedPage)
        // does rebuild it. Other tabs stay as they are.
        if ((fragment != null) && (currentFragment != null) &&
                currentFragment.getClass().equals(fragment.getClass())) {
            return;
        }
        currentFragment = fragment;
        selectedPage = index;

        // commitAllowingStateLoss lets the swap happen even after state has been saved, as can
        // happen when a bus event arrives. The cost is that the swap may be lost when the state is
        // restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_base, currentFragment).commitAllowingStateLoss();
        if (binding == null) {
            return;
        }
        // Dims every tab and then restores full opacity only on the selected one.
        binding.linearLayoutSixth.setAlpha(0.5f);
        binding.linearLayoutThird.setAlpha(0.5f);
        binding.linearLayoutFourth.setAlpha(0.5f);
        binding.linearLayoutSecond.setAlpha(0.5f);
        binding.linearLayoutFifth.setAlpha(0.5f);
        switch (index) {
            case 0:
                binding.linearLayoutSixth.setAlpha(1.0f);
                break;
            case 1:
                binding.linearLayoutThird.setAlpha(1.0f);
                break;
            case 2:
                binding.linearLayoutFourth.setAlpha(1.0f);
                break;
            case 3:
                binding.linearLayoutSecond.setAlpha(1.0f);
                break;
            case 4:
                binding.linearLayoutFifth.setAlpha(1.0f);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the three registrations made in onCreate.
        alertSource.removeManagerCallback(this);
        EventBus.getDefault().unregister(this);
        alertManager.removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    private void enqueueDialog(int id, DialogView dialog) {
        // When a dialog of the same id is already waiting, the first one is kept and the new one
        // is dropped.
        if (!pendingDialogs.containsKey(id)) {
            pendingDialogs.put(id, dialog);
        }
        // A new dialog only shows at once when nothing is on screen. Otherwise it waits for
        // onAction.
        if ((currentDialog == null) || !currentDialog.isShowing()) {
            showNextDialog();
        }
    }

    private void showNextDialog() {
        Integer id = null;
        // Iterating a synchronizedMap needs its lock held by hand. The first key is the oldest
        // entry, and it stays in the map until onAction or onCaregiverInstructionsSent
        // removes it.
        synchronized (pendingDialogs) {
            for (int key : pendingDialogs.keySet()) {
                id = key;
                currentDialog = pendingDialogs.get(key);
                break;
            }
        }
        if (id != null) {
            // The "get started" entry opens the carousel instead of a dialog
            if (id == 3011) {
                // Set before the onboarding check below, so a repeat call returns here even when
                // the carousel was not opened. Because the entry stays first in the queue, later
                // dialogs wait behind it.
                if ((currentDialogId != null) && currentDialogId.equals(id)) {
                    return;
                }
                currentDialogId = id;

                long userId = SessionStore.getInstance().getUserId();
                // Onboarding flag 8 marks the carousel as seen. It is set before launching so the
                // carousel opens at most once per user.
                if (UserPreferences.getInstance().isOnboarded(userId, 8)) {
                    return;
                }
                UserPreferences.getInstance().setOnboarded(userId, true, 8);
                Intent intent = new Intent(this, RichContentCarouselActivity.class);
                intent.putExtra("content",
                        contentProvider.createNewFeatures());
                // The result comes back to onActivityResult under request code 13106.
                startActivityForResult(intent, 13106);
            } else {
                currentDialogId = id;
                // This activity is the callback, so a button press on the dialog reaches onAction.
                currentDialog.showWithCallback(this);
            }
        }
    }

    private boolean checkEndOfLife() {
        long userId = SessionStore.getInstance().getUserId();
        // The check applies only once onboarding flag 0 is set for the user.
        if (!UserPreferences.getInstance().isOnboarded(userId, 0)) {
            return false;
        }
        int days = UserPreferences.getInstance().getNewAppDaysVersion();
        // A negative value, or any value from 1 to 18102515, ends the check here. Zero and larger
        // values go on to the date parsing below.
        if (days < 0) {
            return false;
        }

        if ((days > 0) && (days <= 18102515)) {
            return false;
        }
        // The value starts with its release date as yyMMdd
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
        // Dropping the last two digits leaves the date digits, e.g. 19060100 becomes "190601",
        // which is parsed as yyMMdd.
        String date = (days / 100) + "";
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            CrashReporter.report(e);
            return false;
        }
        // TimeUnit.DAYS.convert truncates, so 21 days and 23 hours counts as 21 and does not pass
        // the "> 21" test.
        long currDiff = new Date().getTime() - d.getTime();
        long diffDays = TimeUnit.DAYS.convert(currDiff, TimeUnit.MILLISECONDS);
        if (UserPreferences.getInstance().isNewApp() || (diffDays > 21)) {
            // This check comes before the 21-day branch, so a user who dismissed the notice is
            // never logged out by this method.
            if (UserPreferences.getInstance().isDismissedNewApp()) {
                return false;
            }
            final MainActivity ctx = this;
            // Worked cases: after 30 days the user is logged out. After 15 days the notice shows
            // with its negative button hidden. After 5 days, when isNewApp is set, it shows with a
            // "later" button.
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setTitleRes(R.string.force_reminder_title);
            if (diffDays > 21) {
                openUpgradeScreen();
                return true;
            }
            if (diffDays > 14) {
                analytics.trackEvent("eol_warning");
                builder.setMessageRes(R.string.force_reminder_message);
                builder.setHideNegative(true);
            } else {
                analytics.trackEvent("eol_notification_update");
                builder.setMessageRes(R.string.new_app_reminder_message);
                builder.setNegative(R.string.new_app_reminder_negative, () -> ctx.remindEolLater());
            }
            builder.setPositive(R.string.new_app_reminder_positive, () -> ctx.openPlayStore());
            analytics.trackEvent("eol_notification");
            // Queued under id 3001. enqueueDialog keeps only one such dialog waiting.
            enqueueDialog(3001, builder.build());
        }
        return false;
    }

    private Object remindEolLater() throws Exception {
        analytics.trackEvent("eol_notification_later");
        // Once this flag is saved, later calls to checkEndOfLife return false before showing any
        // notice.
        UserPreferences.getInstance().setDismissedNewApp(true);
        showNextDialog();
        return null;
    }

    private Object openPlayStore() throws Exception {
        // First tries the store app's market URI. Any failure falls back to the web listing, and
        // when no app can open that either, a dialog shows the link as HTML.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.obrorix.embrace.alert"));
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.obrorix.embrace.alert"));
                startActivity(intent);
            } catch (ActivityNotFoundException noBrowsersRecord) {
                String playUrl = "http://play.google.com/store/apps/details?id=com.obrorix.embrace.alert";
                String message = getString(R.string.no_browsers, playUrl);
                DialogUtils.showHtmlDialog(this, R.string.no_browsers_title,
                        (Spannable) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? Html.fromHtml(message,
                                Html.FROM_HTML_MODE_COMPACT)
                                : Html.fromHtml(message)));
            }
        }
        return null;
    }

    private void openUpgradeScreen() {
        // Ends the session through AppUtils.logout. checkEndOfLife returns true right after this
        // call.
        AppUtils.logout(this);
    }

    private void checkFirmwareUpdate() {
        long userId = SessionStore.getInstance().getUserId();
        if (!UserPreferences.getInstance().isOnboarded(userId, 0)) {
            return;
        }
        // The prompt needs a new firmware to be flagged, no earlier dismissal and no update
        // already running.
        if (!UserPreferences.getInstance().isNewFirmware() ||
                UserPreferences.getInstance().isDismissedNewFirmware() ||
                UserPreferences.getInstance().isUpdatingFirmware()) {
            return;
        }
        final MainActivity ctx = this;
        enqueueDialog(3002, new MessageDialog.Builder(this)
                .setTitleRes(R.string.new_firmware_title)
                .setMessageRes(R.string.new_firmware_message)
                .setPositive(R.string.new_firmware_positive, () -> ctx.openFirmwareUpdate())
                .setNegative(R.string.new_firmware_negative, () -> ctx.onFirmwareDismissed())
                .build());
        // Tracked on every call, even when a 3002 dialog was already waiting and enqueueDialog
        // dropped this one.
        analytics.trackScreen("firmware_available");
    }

    private Object openFirmwareUpdate() throws Exception {
        Intent intent = new Intent(this, FirmwareActivity.class);
        startActivity(intent);
        return null;
    }

    private Object onFirmwareDismissed() throws Exception {
        // Moves the queue on, then saves the dismissal so checkFirmwareUpdate skips the prompt
        // from then on.
        showNextDialog();
        UserPreferences.getInstance().setDismissedNewFirmware(true);
        Logger2.logInfo("User dismissed firmware update dialog");
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Epoch seconds. onStop turns this value into the active time.
        sessionStartTime = System.currentTimeMillis() / 1000;
        analytics.trackEvent("app_opened");
    }

    @Override
    public void onStop() {
        super.onStop();
        sessionStartTime = (System.currentTimeMillis() / 1000) - sessionStartTime;
        analytics.trackEvent("app_closed", new EventProperties().put("activeTime",
                sessionStartTime));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmbraceInfoHolder holder) {
        // Runs on the main thread because updateStatusIcon touches views.
        updateStatusIcon(holder.getEmbraceInfo());
    }

    private void updateStatusIcon(DeviceState embrace) {
        User user = SessionStore.getInstance().getUser();
        // Without device state the icon stays on the setup image. With an active subscription,
        // incomplete state gives setup, needing pairing gives negative and anything else gives
        // positive. Having no active caregivers or no clinical trial agreement then forces setup
        // again.
        int res = R.drawable.ic_embrace_status_setup;
        if (embrace != null) {
            if (AppUtils.hasActiveSubscription(user)) {
                if (embrace.isIncomplete()) {
                    res = R.drawable.ic_embrace_status_setup;
                } else if (embrace.needsPairing()) {
                    res = R.drawable.ic_embrace_status_negative;
                } else {
                    res = R.drawable.ic_embrace_status_positive;
                }
                if (user.getActiveCaregivers().size() == 0) {
                    res = R.drawable.ic_embrace_status_setup;
                }
                if (!user.hasClinicalTrialAgreement()) {
                    res = R.drawable.ic_embrace_status_setup;
                }
            } else {
                // Without an active subscription the icon shows either the not-active image or the
                // calibrated image.
                res = R.drawable.not_active;
                if (embrace.isCalibrated()) {
                    res = R.drawable.calibrated;
                }
            }
        }
        binding.imageView.setImageResource(res);
        if (user == null) {
            return;
        }
        if (user.getCurrentCustomer() == null) {
            return;
        }
        // Three subscription states show the same account notice, all without priority, so
        // showSubscriptionDialog's 72000-second wait after a dismissal applies to each of them.
        EmpaSubscription currentSubscription = user.getCurrentCustomer().getActiveSubscription();
        if (currentSubscription != null) {
            if (currentSubscription.getInternalStatus().equals("payment-issue")) {
                showSubscriptionDialog(false,
                        R.string.manage_subscription_title,
                        R.string.manage_payment_body,
                        R.string.manage_account_positive, false);
            } else if (currentSubscription.getInternalStatus().equals("trialing-no-card")) {
                long days = TimeUtils.durationBetween(
                        currentSubscription.getCurrentPeriodEndedAt(),
                        new Date(), TimeUnit.DAYS);
                // For trialing-no-card, the notice appears only when TimeUtils.durationBetween,
                // from the period end to now, gives 0 to 7 days.
                if ((days >= 0) && (days <= 7)) {
                    showSubscriptionDialog(false,
                            R.string.manage_subscription_title,
                            R.string.manage_payment_body,
                            R.string.manage_account_positive, false);
                }
            } else if (currentSubscription.getInternalStatus().equals("no-autorenewal")) {
                showSubscriptionDialog(false,
                        R.string.manage_subscription_title,
                        R.string.manage_payment_body,
                        R.string.manage_account_positive, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(FirmwareUpdate holder) {
        // Removing the sticky copy first means the next registration does not deliver this event
        // again.
        EventBus.getDefault().removeStickyEvent(FirmwareUpdate.class);
        checkFirmwareUpdate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(SubscriptionStateHolder holder) {
        long userId = SessionStore.getInstance().getUserId();
        // The saved plan is the baseline. It is overwritten at the end of this method, so the next
        // event is compared with this one.
        SubscriptionState oldPlan = UserPreferences.getInstance().getCurrentPlan(userId);
        SubscriptionState newPlan = holder.getSubscriptionState();

        if (Subscriptions.isActive(newPlan.getStatus())) {
            // When the plan changes under an active status, an update dialog shows. The tier order
            // lite, standard, premium decides whether the change is tracked as an upgrade or a
            // downgrade.
            if (oldPlan.getPlan() != newPlan.getPlan()) {
                showSubscriptionUpdateDialog(newPlan);
                if (Subscriptions.isInactive(oldPlan.getStatus())) {
                    analytics.trackEvent("subs_free_active");
                }
                if ((Subscriptions.isLite(oldPlan.getPlan())
                        && Subscriptions.isStandard(newPlan.getPlan())) ||
                        (Subscriptions.isLite(oldPlan.getPlan())
                                && Subscriptions.isPremium(newPlan.getPlan())) ||
                        (Subscriptions.isStandard(oldPlan.getPlan())
                                && Subscriptions.isPremium(newPlan.getPlan()))) {
                    analytics.trackEvent("subs_active_upgrade");
                }
                if ((Subscriptions.isStandard(oldPlan.getPlan())
                        && Subscriptions.isLite(newPlan.getPlan())) ||
                        (Subscriptions.isPremium(oldPlan.getPlan())
                                && Subscriptions.isLite(newPlan.getPlan())) ||
                        (Subscriptions.isPremium(oldPlan.getPlan())
                                && Subscriptions.isStandard(newPlan.getPlan()))) {
                    analytics.trackEvent("subs_active_downgrade");
                }
            } else if ((oldPlan.getPlan() == newPlan.getPlan()) && Subscriptions.isInactive(oldPlan.getStatus())) {
                analytics.trackEvent("subs_free_active");
                showSubscriptionUpdateDialog(newPlan);
            } else if ((oldPlan.getPlan() == newPlan.getPlan()) && (oldPlan.getStatus().equals("trialing"))) {
                analytics.trackEvent("subs_trial_active");
            } else if (Subscriptions.isWarning(newPlan.getStatus()) && !newPlan.getStatus().equals(oldPlan.getStatus()) &&
                    !newPlan.getStatus().equals("trialing-no-card")) {
                showSubscriptionDialog(true,
                        R.string.manage_subscription_title,
                        R.string.manage_payment_body,
                        R.string.manage_account_positive, false);
            }
            // Add-ons are compared as sets, so order and duplicates are ignored, e.g. [a, b] and
            // [b, a, a] count as equal. showAddonUpdateDialog reads the saved plan before it is
            // overwritten below.
            if (!(new HashSet<>(oldPlan.getAddons())).equals(new HashSet<>(newPlan.getAddons()))) {
                showAddonUpdateDialog(newPlan);
            }
            checkClinicalTrialStatus();
        } else if (Subscriptions.isInactive(newPlan.getStatus()) &&
                !oldPlan.getStatus().equals(newPlan.getStatus())) {
            boolean isTrialExpired = newPlan.getStatus().equals("trial-expired");
            analytics.trackEvent(isTrialExpired ? "subs_trail_free" : "subs_active_free");
            showSubscriptionDialog(true,
                    isTrialExpired ? R.string.manage_subscription_positive_trialing :
                            R.string.manage_subscription_positive, R.string.manage_subscription_body,
                    2131755704, true);
        }

        UserPreferences.getInstance().setCurrentPlan(userId, newPlan);
        // Other subscribers learn that the saved plan changed. Reselecting the page lets tab 0
        // switch between its free-tier and full fragment.
        EventBus.getDefault().postSticky(new SubscriptionSyncEvent());
        selectPage(selectedPage);
    }

    public void showSubscriptionDialog(boolean priority, @StringRes int title,
                                       @StringRes int message, @StringRes int positive, boolean addons) {
        final long userId = SessionStore.getInstance().getUserId();
        SessionStore.getInstance().getUser();
        long timestamp = System.currentTimeMillis() / 1000;
        // Seconds since either button of this notice was last pressed.
        long delta = timestamp - UserPreferences.getInstance().getDismissedAccountIssue();
        // Non-priority notices wait a while after the last dismissal
        if (!priority && (delta < 72000)) {
            return;
        }
        final MainActivity ctx = this;
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitleRes(title);
        builder.setMessageRes(message);
        builder.setNegative(R.string.manage_account_negative, () -> ctx.acceptSubscriptionChange(userId, addons));
        builder.setPositive(positive, () -> ctx.acceptSubscriptionAndOpenStore(userId, addons));
        // Every subscription notice shares id 3003, so a second one is dropped while the first is
        // still waiting.
        enqueueDialog(3003, builder.build());
    }

    private Object acceptSubscriptionChange(long userId, boolean addons) throws Exception {
        // Both buttons store the dismissal time, which starts the 20-hour wait in
        // showSubscriptionDialog.
        UserPreferences.getInstance().setDismissedAccountIssue(System.currentTimeMillis() / 1000);
        SubscriptionState subscription = UserPreferences.getInstance().getCurrentPlan(userId);
        // With add-ons set, the saved plan loses its add-ons and the open tab is rebuilt.
        if (addons) {
            subscription.setAddons(new ArrayList<>());
            UserPreferences.getInstance().setCurrentPlan(userId, subscription);
            selectPage(selectedPage);
        }
        Logger2.logInfo("User accepted the subscription notification");
        EventBus.getDefault().removeStickyEvent(SubscriptionStateHolder.class);
        // postSticky also delivers to this registered subscriber, so
        // onEvent(SubscriptionStateHolder) runs again with the saved plan as its new state.
        EventBus.getDefault().postSticky(new SubscriptionStateHolder(subscription));
        return null;
    }

    /**
     * Does the same as acceptSubscriptionChange, then opens the account URL, or shows the link as
     * HTML when no browser can open it.
     */
    private Object acceptSubscriptionAndOpenStore(long userId, boolean addons) throws Exception {
        UserPreferences.getInstance().setDismissedAccountIssue(System.currentTimeMillis() / 1000);
        SubscriptionState subscription = UserPreferences.getInstance().getCurrentPlan(userId);
        if (addons) {
            subscription.setAddons(new ArrayList<>());
            UserPreferences.getInstance().setCurrentPlan(userId, subscription);
            selectPage(selectedPage);
        }
        Logger2.logInfo("User accepted the subscription notification");
        EventBus.getDefault().removeStickyEvent(SubscriptionStateHolder.class);
        EventBus.getDefault().postSticky(new SubscriptionStateHolder(subscription));
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EmbraceUrls.accountUrl));
            startActivity(intent);
        } catch (ActivityNotFoundException noBrowsersRecord) {
            String message = getString(R.string.no_browsers, EmbraceUrls.accountUrl);
            DialogUtils.showHtmlDialog(this, R.string.no_browsers_title,
                    (Spannable) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? Html.fromHtml(message,
                            Html.FROM_HTML_MODE_COMPACT)
                            : Html.fromHtml(message)));
        }
        return null;
    }

    public void showSubscriptionUpdateDialog(SubscriptionState newPlan) {
        final User user = SessionStore.getInstance().getUser();
        final MainActivity ctx = this;
        // The user is read when the dialog is queued, not when the dialog is confirmed.
        enqueueDialog(3004,
                new SubscriptionDialog.Builder(this, newPlan)
                        .setOnConfirm(() -> ctx.applySubscriptionUpdate(user, newPlan))
                        .build());
    }

    private Object applySubscriptionUpdate(User user, SubscriptionState newPlan) throws Exception {
        // Copies only the plan and status into the saved plan and keeps its add-ons. The sticky
        // holder is removed so it is not delivered again at the next registration.
        SubscriptionState subscription = UserPreferences.getInstance().getCurrentPlan(user.getId());
        subscription.setPlan(newPlan.getPlan());
        subscription.setStatus(newPlan.getStatus());
        UserPreferences.getInstance().setCurrentPlan(user.getId(), subscription);
        Logger2.logInfo("User accepted the subscription update");
        EventBus.getDefault().removeStickyEvent(SubscriptionStateHolder.class);
        analytics.identify(String.valueOf(user.getId()));
        caregiverSync.recordWarning(AppUtils.getEmbraceStatus(sessionManager));
        return null;
    }

    public void showAddonUpdateDialog(SubscriptionState newPlan) {
        final long userId = SessionStore.getInstance().getUserId();
        final User user = SessionStore.getInstance().getUser();
        // Read before onEvent(SubscriptionStateHolder) saves the new plan, so the dialog gets the
        // state from before the change alongside the new one.
        SubscriptionState oldPlan =
                UserPreferences.getInstance().getCurrentPlan(userId);
        final MainActivity ctx = this;
        enqueueDialog(3005,
                new ShareDialog.Builder(this, oldPlan, newPlan)
                        .setCallback(() -> ctx.applyAddonUpdate(userId, newPlan, user))
                        .build());
    }

    private Object applyAddonUpdate(long userId, SubscriptionState newPlan,
                                    User user) throws Exception {
        SubscriptionState subscription = UserPreferences.getInstance().getCurrentPlan(userId);
        // Copies only the add-ons and keeps the saved plan and status.
        subscription.setAddons(newPlan.getAddons());
        UserPreferences.getInstance().setCurrentPlan(userId, subscription);
        Logger2.logInfo("User accepted the subscription addon update");
        EventBus.getDefault().removeStickyEvent(SubscriptionStateHolder.class);
        analytics.identify(String.valueOf(user.getId()));
        caregiverSync.recordWarning(AppUtils.getEmbraceStatus(sessionManager));
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(OnboardingEvent holder) {
        // When this activity is not resumed, the sticky event stays in place. That includes the
        // delivery made during registration in onCreate, where resumed is still false.
        if (!resumed) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(OnboardingEvent.class);
        final MainActivity ctx = this;
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitleRes(R.string.onboard_reminder_title);
        builder.setMessageRes(R.string.onboard_reminder_message);
        // A null action leaves the negative button with nothing extra to do.
        builder.setNegative(R.string.onboard_reminder_negative, null);
        builder.setPositive(R.string.onboard_reminder_positive, () -> ctx.openWelcomeScreen());
        enqueueDialog(3010, builder.build());
    }

    private Object openWelcomeScreen() throws Exception {
        // Location sharing is switched on before the welcome screen opens.
        UserPreferencesHelper.setLocationSharingEnabled(true);
        Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
        startActivity(intent);
        return null;
    }

    /** Phone alerts could not be turned on for one more caregiver: the plan's limit is reached. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowDialogEvent event) {
        DialogUtils.showTwoLineDialog(this, R.string.caregiver_limit_title, R.string.caregiver_limit_message);
    }

    private void resumeAlertFlow() {
        // The ongoing-alert timeout is stored in epoch milliseconds. For five minutes (300000 ms)
        // after it, resuming reopens AlertDetectedActivity. After that the value is cleared. For
        // example, stored 1000000 and now 1200000 still reopens it.
        if (UserPreferences.getInstance().getOngoingAlertTimeout() > 0) {
            long current = new Date().getTime();
            if (UserPreferences.getInstance().getOngoingAlertTimeout() + (1000 * 60 * 5) >= current) {
                Intent intent = new Intent(this, AlertDetectedActivity.class);
                startActivity(intent);
            } else {
                UserPreferences.getInstance().setOngoingAlertTimeout(0L);
            }
        } else if (alertManager.getCurrentAlert() != null) {
            // A sent alert shows the waiting caregiver confirmation when there is one, and
            // otherwise shows the received notice through onAlertMessage.
            if (alertManager.getCurrentAlert().getStatus() == AlertState.SENT) {
                if (pendingAlert != null) {
                    showPendingAlert();
                } else {
                    onAlertMessage(alertManager.getCurrentAlert(), "");
                }
            } else if (alertManager.getCurrentAlert().getStatus() == AlertState.SENDING) {
                Intent intent = new Intent(this, AlertDetectedActivity.class);
                startActivity(intent);
            }
        }
    }

    private void checkClinicalTrialStatus() {
        final User user = SessionStore.getInstance().getUser();
        if (!user.hasClinicalTrialAgreement()) {
            return;
        }
        final long userId = user.getId();
        // Only users with a clinical trial agreement get past the check above.
        if (trialStatus.hasAlertAccess()) {
            UserPreferences.getInstance().isBetaAdded(userId);
        }
        // The removal notice shows when alert access is gone, the user was added before, and the
        // removal was not yet acknowledged.
        if (!trialStatus.hasAlertAccess() &&
                !UserPreferences.getInstance().isBetaRemoved(userId) &&
                UserPreferences.getInstance().isBetaAdded(userId)) {
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setTitleRes(R.string.seizures_removed);
            builder.setMessageRes(R.string.seizure_removed_message);
            builder.setFlags(true, false);
            // The negative button records the removal, so this notice does not come back on later
            // resumes.
            builder.setNegative(R.string.manage_account_negative, () -> resetSeizureState(userId));
            enqueueDialog(3009, builder.build());
        }
    }

    /**
     * Marks the user as removed, clears the added flag and resets onboarding flag 7. It is static
     * because it needs nothing but the user id.
     */
    private static Object resetSeizureState(long userId) throws Exception {
        UserPreferences.getInstance().setBetaRemoved(userId, true);
        UserPreferences.getInstance().setBetaAdded(userId, false);
        UserPreferences.getInstance().setOnboarded(userId, false,
                7);
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result ends here for every request code.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // 13106 is the carousel launched from showNextDialog. The follow-up needs at least one
        // caregiver and is shown directly, outside the queue.
        if (requestCode == 13106) {
            if (SessionStore.getInstance().getUser().getCaregivers().size() == 0) {
                return;
            }
            final MainActivity ctx = this;
            new MessageDialog.Builder(this).setTitle("Let Your Caregivers Know")
                    .setMessage("Because it's a good idea to update your Caregivers on Alert Confirmation, we set up an SMS with some quick instructions you can share with them now")
                    .setHideNegative(true)
                    .setPositive(R.string.rate_feedback_positive, () -> ctx.onCaregiverInstructionsSent())
                    .build().show();
        }
    }

    private Object onCaregiverInstructionsSent() throws Exception {
        sendCaregiverInstructions();
        analytics.trackEvent("caregiver_send_instructions");
        // Removes the entry picked last by showNextDialog, which is the 3011 carousel entry when
        // this follows the carousel, and then moves the queue on.
        pendingDialogs.remove(currentDialogId);
        showNextDialog();
        return null;
    }

    private void sendCaregiverInstructions() {
        User user = SessionStore.getInstance().getUser();
        // The alert manager gets the current caregiver list before the instructions go out.
        alertManager.setCaregivers(user.getCaregivers());
        // the message goes to the user's caregivers, under the user's name, with or without an
        // alert going on (the current alert is null when none is)
        OngoingAlert instructions = new OngoingAlert();
        instructions.setAlertId(user.getFirstName());
        instructions.setCaregivers(user.getCaregivers());
        // The success result is cast to String but not used in the dialog text.
        smsSender.getClient().downloadRequest(instructions, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                showSentDialog((String) o);
            }

            public void showSentDialog(String response) {
                new MessageDialog.Builder(MainActivity.this)
                        .setIcon(2131231205)
                        .setTitle("Caregiver Instructions Sent")
                        .setMessage("All set. Your Caregivers have received an SMS with instructions on the new Caregiver Confirmation feature.")
                        .setNegative(R.string.ok, () -> doNothing())
                        .setFlags(true, false)
                        .build().show();
            }

            @Override
            public void onError(String error) {
                // An error shows the info dialog only when no network is available. Other errors
                // show nothing.
                if (!AppUtils.isNetworkAvailable(MainActivity.this)) {
                    DialogUtils.showInfoDialog(MainActivity.this);
                }
            }

            private static Object doNothing() throws Exception {
                return null;
            }
        });
    }

    @Override
    public void onAction(DialogView dialog) {
        // Finds the entry by identity, removes only the first match and then moves on. A dialog
        // that is no longer in the map removes nothing, but the next dialog is still shown.
        for (Map.Entry<Integer, DialogView> entry : pendingDialogs.entrySet()) {
            if (entry.getValue() == dialog) {
                pendingDialogs.remove(entry.getKey());
                break;
            }
        }
        showNextDialog();
    }

    @Override
    public void onAlertAcknowledged(OngoingAlert alert, boolean manually) {
        int title;
        int message;
        // A manual acknowledgement reads as resolved and any other as canceled. A direct alert
        // overrides both with the sent-and-confirmed text.
        if (manually) {
            title = R.string.alert_resolved_title;
            message = R.string.alert_resolved_message;
        } else {
            title = R.string.alert_canceled_title;
            message = R.string.alert_canceled_message;
        }
        if (alert.isDirectAlert()) {
            title = R.string.alert_sent_confirmed_title;
            message = R.string.alert_sent_confirmed_message;
        }
        final MainActivity ctx = this;
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitleRes(title);
        builder.setMessageRes(message);
        builder.setFlags(true, false);
        builder.setNegative(R.string.manage_account_negative, () -> ctx.openSupportForDevice());
        enqueueDialog(3008, builder.build());
    }

    private Object openSupportForDevice() throws Exception {
        // Cancels the notification with id 963787.
        NotificationHelper.cancelNotification(this, 963787);
        return null;
    }

    @Override
    public void onAlert(OngoingAlert alert) {
        // A new alert makes any waiting caregiver confirmation out of date.
        pendingAlert = null;
    }

    @Override
    public void onAlertProgress(OngoingAlert alert, int progress) {
    }

    @Override
    public void onAlertMessage(OngoingAlert alert, String message) {
        // While the ongoing-alert timeout is set, resumeAlertFlow routes to AlertDetectedActivity,
        // so no notice is queued here.
        if (UserPreferences.getInstance().getOngoingAlertTimeout() > 0) {
            return;
        }
        DeviceEvent de = alert.toDeviceEvent(1, null);
        Seizure seizure = de.getSeizure();
        AlertStatus status = de.getAlertStatus();
        // The notice needs a seizure and an alert status with reason 1, and a trigger type other
        // than 2. If any of these fails, the message is dropped without a trace.
        if (seizure == null) {
            return;
        }
        if (status == null) {
            return;
        }
        if (status.getReason() != 1) {
            return;
        }
        if (de.getTriggerEventTypeId() == 2) {
            return;
        }
        Date startedAt = seizure.getStartedAt();
        // The seizure start is formatted in the device locale as a date and a short time.
        String date = DateFormat.getDateInstance().format(startedAt);
        String time = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(startedAt);
        final MainActivity ctx = this;
        String sentMessage = getString(R.string.received_notice_message, date, time);
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitleRes(R.string.received_notice_title);
        builder.setMessage(sentMessage);
        builder.setFlags(true, false);
        builder.setNegative(R.string.manage_account_negative, () -> ctx.sendSeizureAlert());
        enqueueDialog(3006, builder.build());
    }

    private Object sendSeizureAlert() throws Exception {
        // The button clears the alert that was sent through alertManager.
        alertManager.clearSentAlert();
        return null;
    }

    @Override
    public void onStatusChanged(Boolean firstRetry, Boolean connected, Boolean sent) {
        final MainActivity ctx = this;
        int title = 0;
        int message = 0;
        // firstRetry takes precedence: false means the retry failed and true means a retry is
        // under way. Otherwise sent true means the caregivers were notified, and sent false with
        // connected true means notifying them failed.
        if (firstRetry != null) {
            if (!firstRetry) {
                title = R.string.alert_retry_failed_title;
                message = R.string.alert_retry_failed_message;
            } else {
                title = R.string.alert_retry_title;
                message = R.string.alert_retry_message;
            }
        } else if ((sent != null) && (connected != null)) {
            if (sent) {
                title = R.string.caregivers_notified_title;
                message = R.string.caregivers_notified_message;
            } else if (connected) {
                title = R.string.caregivers_failed_title;
                message = R.string.caregivers_failed_message;
            }
        }
        // Any other mix, including nulls or sent and connected both false, leaves the title at 0
        // and shows nothing.
        if (title == 0) {
            return;
        }

        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitleRes(title);
        builder.setMessageRes(message);
        builder.setFlags(true, false);
        builder.setNegative(R.string.manage_account_negative, () -> ctx.openSupportForConnection());
        enqueueDialog(3007, builder.build());
    }

    private Object openSupportForConnection() throws Exception {
        NotificationHelper.cancelNotification(this, 963787);
        return null;
    }

    @Override
    public void onAlertsChanged(DeviceEventWithCaregivers alerts) {
        // Kept even when not resumed, so resumeAlertFlow can show it later while the current alert
        // is SENT.
        pendingAlert = alerts;
        showPendingAlert();
    }

    private void showPendingAlert() {
        if (pendingAlert == null) {
            return;
        }
        // Returns before clearing, so the alert stays pending until the activity is resumed.
        if (!resumed) {
            return;
        }
        ConfirmationDialog dialog = new ConfirmationDialog(this, pendingAlert);
        // Any older confirmation still waiting is dropped. Because the new one is put in after the
        // removal, it moves to the end of the queue's order.
        if (pendingDialogs.containsKey(3012)) {
            pendingDialogs.remove(3012);
        }
        // Replace a confirmation dialog that is already on screen
        if ((currentDialogId != null) && (currentDialogId == 3012) &&
                (currentDialog != null) && currentDialog.isShowing()) {
            currentDialog.hide();
        }
        enqueueDialog(3012, dialog);
        // Cleared only after queueing, so each alert shows once unless onAlertsChanged or the
        // notification intent sets it again.
        pendingAlert = null;
    }
}
