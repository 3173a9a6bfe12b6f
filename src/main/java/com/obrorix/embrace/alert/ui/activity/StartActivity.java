/*
 * Decides where the app goes at launch and on each resume. onPostResume records an upgrade against
 * the build constant and sends the user to the intro if needed. Otherwise it shows the welcome
 * fragment when there is no stored user or token, or runs checkAgreements. checkAgreements repeats
 * with requestAgreements and its handlers until every agreement has a name and is signed, sending
 * unsigned ones to AgreementActivity. It then schedules background alarms, sets up push and
 * resolves the clinical trial state, possibly through alternating update and consent dialogs,
 * before openNextScreen starts the next screens and finishes. The dialog field holds whichever of
 * those two dialogs is showing.
 */
package com.obrorix.embrace.alert.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.receiver.OfflineSeizureChecker;
import com.obrorix.embrace.alert.receiver.VersionChecker;
import com.obrorix.embrace.alert.receiver.WelcomeReminderReceiver;
import com.obrorix.embrace.alert.ui.fragment.LoginFragment;
import com.obrorix.lib.datamodel.ClinicalTrialAgreement;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.UserAgreement;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.datamodel.response.UserAgreementResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import android.databinding.DataBindingUtil;
import unnamed.AppUtils;
import unnamed.ClinicalTrialApi;
import unnamed.CrashReporter;
import unnamed.DialogUtils;
import unnamed.EmbraceUrls;
import unnamed.ImageLayoutBinding;
import io.reactivex.schedulers.Schedulers;
import unnamed.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MessageDialog;
import unnamed.PushHelper;
import unnamed.ScreenView;
import unnamed.SessionStore;
import unnamed.TokenManager;
import unnamed.UserPreferences;
import unnamed.UserPreferencesHelper;
import unnamed.WelcomeFragment;
import unnamed.ErrorResponses;

public class StartActivity extends EmpaActivity implements ScreenView {

    // Injected
    @Inject public EmbraceApiInterface apiInterface;
    /**
     * Supplies the auth token for every API call here; a null token sends the user to the welcome
     * fragment.
     */
    @Inject public TokenManager session;

    // Views
    private ImageLayoutBinding binding;

    // Data
    private AlertDialog dialog;
    /**
     * Set only in onPostResume of this instance when an upgrade is detected. openNextScreen then
     * opens MainActivity before WelcomeActivity.
     */
    private boolean upgraded;

    public StartActivity() {
        upgraded = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        binding = (ImageLayoutBinding) DataBindingUtil.setContentView(this, R.layout.activity_start);
    }


    @Override
    public void onPostResume() {
        super.onPostResume();

        long userId = SessionStore.getInstance().getUserId();
        int lastOpenVersion = UserPreferences.getInstance().getLatestBuild();
        // A stored build below the build constant, or a negative one, counts as an upgrade. The
        // constant is saved so the block runs once, the intro state is set for a signed-in user,
        // and location sharing is switched on.
        if(18102515 > lastOpenVersion || lastOpenVersion < 0) {
            upgraded = true;

            //Store version
            UserPreferences.getInstance().setLatestBuild(18102515);
            UserPreferences.getInstance().setNewApp(false);

            if(userId > 0) {
                UserPreferences.getInstance().updateIntroState(userId, true);
            }

            UserPreferencesHelper.setLocationSharingEnabled(true);
        }

        // check intro screen needed
        UserPreferences.getInstance().updateIntroState(userId, false);
        boolean introNeeded = UserPreferences.getInstance().isStartIntro();
        // The intro replaces this screen; finish and return keep the session checks below from
        // also starting screens.
        if(introNeeded) {
            Intent intent = new Intent(this, IntroActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        User user = SessionStore.getInstance().getUser();
        String token = session.getToken();
        if(user != null && token != null) {
            checkAgreements(user);
        } else {
            showStartFragment();
        }
    }

    private void showStartFragment() {
        int newAppVersion = UserPreferences.getInstance().getNewAppDaysVersion();
        // Dividing by 100 drops the last two digits, and the remaining digits are parsed as a
        // yyMMdd date. Only values above this build are checked.
        if(newAppVersion > 0 && newAppVersion > 18102515) {
            //Check implied date
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
            Date releaseDate = null;
            try {
                releaseDate = sdf.parse(newAppVersion / 100 + "");
            } catch (ParseException e) {
                CrashReporter.report(e);
            }
            if(releaseDate != null) {
                Date now = new Date();
                long diff = now.getTime() - releaseDate.getTime();
                // When more than 21 whole days have passed since that date, a dialog with only a
                // store button asks for an upgrade. The welcome fragment is still shown beneath
                // it.
                if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) > 21) {
                    //Need to upgrade
                    new MessageDialog.Builder(this)
                            .setTitleRes(R.string.update_upgrade)
                            .setMessageRes(R.string.start_needs_upgrade)
                            .setPositive(R.string.update_store, this::openPlayStore)
                            .setHideNegative(true)
                            .build().show();
                }
            }
        }

        // Clears any views left in the container before the welcome fragment replaces its content.
        if(binding.container != null) {
            binding.container.removeAllViews();
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new WelcomeFragment())
                .commit();
    }

    /**
     * Tries the Play Store app's market URI first. It falls back to the web page when starting the
     * app throws, for example when no store app can handle it.
     */
    private Object openPlayStore() throws Exception {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obrorix.embrace.alert")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.obrorix.embrace.alert")));
        }
        return null;
    }

    /**
     * A non-cancelable dialog with update, later and skip buttons; later and skip both lead to the
     * clinical trial consent dialog. The shown dialog is kept in the dialog field for the next
     * step to dismiss.
     */
    private void showUpdateDialog() {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.DialogTheme);
        View v = getLayoutInflater().inflate(R.layout.layout_dialog_update, null);
        ((Button)v.findViewById(R.id.dialog_update_btn_update)).setOnClickListener(this::openStoreLink);
        ((Button)v.findViewById(R.id.dialog_update_btn_later)).setOnClickListener(this::onUpdateLaterClicked);
        ((Button)v.findViewById(R.id.dialog_update_btn_skip)).setOnClickListener(this::onUpdateSkipClicked);
        alertBuilder.setView(v);
        alertBuilder.setCancelable(false);
        dialog = alertBuilder.show();
    }

    /**
     * Opening the store finishes this screen. When no app can handle the store URL, the URL is
     * shown in an HTML dialog instead, using the compact HTML mode on API 24 and up.
     */
    private void openStoreLink(View v) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(EmbraceUrls.STORE_URL));
            startActivity(i);
            finish();
        } catch(ActivityNotFoundException exception) {
            String text = getString(R.string.verification_playstore_description, EmbraceUrls.STORE_URL);
            Spannable spannable = (Build.VERSION.SDK_INT >= 24) ?
                    (Spannable) Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) :
                    (Spannable) Html.fromHtml(text);
            DialogUtils.showHtmlDialog(this, R.string.verification_playstore_title, spannable);
        }
    }

    private void onUpdateLaterClicked(View v) {
        showConsentDialog();
    }

    private void onUpdateSkipClicked(View v) {
        showConsentDialog();
    }

    /**
     * Precondition: dialog holds the update dialog, which is true on the only paths here, its
     * later and skip buttons.
     */
    private void showConsentDialog() {

        dialog.dismiss();

        // Trial consent dialog
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.DialogTheme);
        View v = getLayoutInflater().inflate(R.layout.layout_dialog_clinical_trial, null);
        ((Button)v.findViewById(R.id.dialog_trial_btn_ok)).setOnClickListener(this::onTrialAccepted);
        ((Button)v.findViewById(R.id.dialog_trial_btn_cancel)).setOnClickListener(this::onTrialDeclined);
        alertBuilder.setView(v);
        alertBuilder.setCancelable(false);
        dialog = alertBuilder.show();
    }

    /**
     * Posts consent and reruns checkAgreements either way. On success the user is stored with both
     * trial flags set, so the trial check passes and openNextScreen runs. On error the flags are
     * unchanged and the trial fetch runs again.
     */
    private void onTrialAccepted(View v) {

        User user = SessionStore.getInstance().getUser();
        String token = session.getToken();

        ClinicalTrialApi.postAgreement(apiInterface, token, user.getId(), new ClinicalTrialApi.ClinicalTrialCallback() {
            @Override
            public void onSuccess(ClinicalTrialAgreement agreement) {
                user.setClinicalTrial(true);
                user.setClinicalTrialDeclined(true);
                SessionStore.getInstance().setUser(user);
                checkAgreements(user);
            }

            @Override
            public void onError(ErrorResponse response) {
                checkAgreements(user);
            }
        });
    }

    /**
     * Declining returns to the update dialog, so the two dialogs alternate until the user accepts
     * or opens the store.
     */
    private void onTrialDeclined(View v) {
        dialog.dismiss();
        showUpdateDialog();
    }


    /**
     * Agreements must be complete and signed before alarms, push and the trial check run. A null
     * list, or any agreement without a name, triggers a reload and a fresh pass. The first
     * unsigned agreement opens AgreementActivity, and this screen finishes.
     */
    private void checkAgreements(User user) {
        if(user.getAgreements() != null) {
            for (UserAgreement agreement : user.getAgreements()) {
                if (agreement.getName() == null) {
                    // Force agreements reload
                    requestAgreements(user);
                    return;
                }
                if (!agreement.isSigned()) {
                    Intent intent = new Intent(this, AgreementActivity.class);
                    intent.putExtra("AGREEMENT_ID", agreement.getId());
                    intent.putExtra("AGREEMENT_URL", agreement.getUrl());
                    intent.putExtra("AGREEMENT_TITLE", agreement.getName());
                    intent.putExtra("AGREEMENT_POPUP_TITLE", agreement.getNotificationTitle());
                    intent.putExtra("AGREEMENT_POPUP_BODY", agreement.getNotificationMessage());
                    startActivity(intent);
                    finish();
                    return;
                }
            }

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                try {
                    // The version check repeats every 4 hours (1000 * 60 * 60 * 4 = 14,400,000
                    // ms), first due about half a second from now. The alarm is inexact, so the
                    // system may batch deliveries.
                    PendingIntent versionPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, VersionChecker.class), PendingIntent.FLAG_CANCEL_CURRENT);
                    if (versionPendingIntent != null) {
                        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 500, 1000 * 60 * 60 * 4, versionPendingIntent);
                    }
                } catch (Exception e) {
                    CrashReporter.report(e);
                }

                try {
                    // The offline check repeats every 30 minutes (1000 * 60 * 30 = 1,800,000 ms),
                    // also starting about half a second from now.
                    PendingIntent versionPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, OfflineSeizureChecker.class), PendingIntent.FLAG_CANCEL_CURRENT);
                    if (versionPendingIntent != null) {
                        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 500, 1000 * 60 * 30, versionPendingIntent);
                    }
                } catch (Exception e) {
                    CrashReporter.report(e);
                }

                try {
                    // Set to Saturday 12:00:00 of the current calendar week in local time, so the
                    // first trigger can already be past. A repeating RTC alarm with a past start
                    // fires right away, then every INTERVAL_DAY * 7, which is one week.
                    Calendar saturdayNoonCalendar = Calendar.getInstance();
                    saturdayNoonCalendar.setTimeInMillis(System.currentTimeMillis());
                    saturdayNoonCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                    saturdayNoonCalendar.set(Calendar.HOUR_OF_DAY, 12);
                    saturdayNoonCalendar.set(Calendar.MINUTE, 0);
                    saturdayNoonCalendar.set(Calendar.SECOND, 0);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, WelcomeReminderReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
                    if (pendingIntent != null) {
                        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, saturdayNoonCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                    }
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
            }

            try {
                // Push setup failures are reported and do not stop navigation.
                PushHelper.setupPushNotification(apiInterface, session);
            } catch (Exception e) {
                CrashReporter.report(e);
            }

            // Trial state is fetched only while the user has neither a trial agreement nor a
            // declined flag. The success callback rereads the user from SessionStore rather than
            // using the user passed in.
            if(!(user.hasClinicalTrialAgreement() || user.getClinicalTrialDeclined())) {
                // Need to get clinical trial info
                String token = session.getToken();

                ClinicalTrialApi.fetchAgreement(apiInterface, token, user.getId(), new ClinicalTrialApi.ClinicalTrialCallback() {
                    @Override
                    public void onSuccess(ClinicalTrialAgreement agreement) {
                        User user1 = SessionStore.getInstance().getUser();
                        if(user1.hasClinicalTrialAgreement() || user1.getClinicalTrialDeclined()) {
                            openNextScreen();
                        } else {
                            showUpdateDialog();
                        }
                    }

                    @Override
                    public void onError(ErrorResponse response) {
                        // An invalid token logs out; any other error falls through to the update
                        // dialog.
                        if(ErrorResponses.isInvalidToken(response)) {
                            AppUtils.logout(StartActivity.this);
                        } else {
                            showUpdateDialog();
                        }
                    }
                });
            } else {
                openNextScreen();
            }
        } else {
            requestAgreements(user);
        }
    }

    /**
     * With location sharing on, WelcomeActivity always opens, and MainActivity is started before
     * it after an upgrade. With it off, only MainActivity opens. This screen finishes in every
     * case.
     */
    private void openNextScreen() {
        if(UserPreferencesHelper.isLocationSharingEnabled()) {
            if(upgraded) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
            startActivity(welcomeIntent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Fetches the alert agreements on the io scheduler and handles the result on the main thread.
     * Both handlers call checkAgreements again, except when they log out.
     */
    private void requestAgreements(User user) {

        String token = session.getToken();

        apiInterface.getUserAgreements(token, user.getId(), "alert")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            onAgreementsLoaded(response);
                        },
                        error -> {
                            onAgreementsError(user, error);
                        });
    }

    private void onAgreementsLoaded(UserAgreementResponse response) throws Exception {
        User user = SessionStore.getInstance().getUser();
        // The user is reread from SessionStore and saved with the new list, so the next pass sees
        // it.
        user.setAgreements(response.getPayload());
        SessionStore.getInstance().setUser(user);
        checkAgreements(user);
    }

    private void onAgreementsError(User user, Throwable e) throws Exception {
        RetrofitException exception = RetrofitException.fromThrowable(e);
        // Only HTTP errors carry a body to parse; an invalid-token body logs out and stops. Parse
        // failures and network or other errors are logged. checkAgreements then runs again with
        // the unchanged user, which requests again if its list is still null or has unnamed
        // entries.
        if (exception.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {
                ErrorResponse errorResponse = exception.convertErrorBody(ErrorResponse.class);
                // Logs the request path by replacing the Retrofit base URL in the full URL with a
                // slash.
                Logger2.logResponseError("GET", exception.getUrl().replace(exception.getRetrofit().baseUrl().url().toString(), "/"), errorResponse);
                //Check invalid token
                if(ErrorResponses.isInvalidToken(errorResponse)) {
                    AppUtils.logout(this);
                    return;
                }
            } catch (Exception ee) {
                Logger2.logWarning("askForAgreements - error - " + exception.getMessage());
            }
        } else {
            Logger2.logWarning("askForAgreements - error - " + exception.getMessage());
        }
        checkAgreements(user);
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment topFragment = manager.findFragmentById(R.id.container);
        // Back from the login fragment returns to the welcome fragment instead of leaving.
        // commitAllowingStateLoss lets this run even after state was saved.
        if(topFragment instanceof LoginFragment) {
            manager.beginTransaction()
                    .replace(R.id.container, new WelcomeFragment())
                    .commitAllowingStateLoss();
        } else {
            super.onBackPressed();
        }
    }
}
