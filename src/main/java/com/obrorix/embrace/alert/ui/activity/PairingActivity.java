package com.obrorix.embrace.alert.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.lib.datamodel.User;
import com.zendesk.sdk.R;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import unnamed.BluetoothAlertListener;
import unnamed.IdentityManager;
import unnamed.Logger2;
import unnamed.MessageDialog;
import unnamed.PairingFragment;
import unnamed.PairingHelpFragment;
import unnamed.PairingPromptFragment;
import unnamed.ScreenView;
import unnamed.SessionStore;
import unnamed.SessionUtil;

/**
 * An activity to contain all the pairing life cycle, until the end when a firmware update check is needed
 */
public class PairingActivity extends EmpaActivity implements ScreenView {
    /**
     * The main analytics
     */
    @Inject
    public AnalyticsTracker analytics;

    /**
     * The alert listener, stopped on logout
     */
    @Inject
    public BluetoothAlertListener alertListener;

    /**
     * The current page being presented
     */
    private int currentPage = 0;
    /**
     * The view pager
     */
    private ViewPager pager;

    /**
     * The parameter from welcome activity launch, to know when the pairing did finish
     */
    private String welcomeExtra;

    /**
     * The parameter from settings activity launch, to know when the pairing did finish
     */
    private String settingsExtra;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hosts the pairing pages. How it exits depends on which extra started it: "settings" or
        // "welcome".
        super.onCreate(savedInstanceState);
        setContentView(2131558444);
        // check if came from welcome
        if (getIntent().hasExtra("welcome")) {
            welcomeExtra = getIntent().getStringExtra("welcome");
        }
        if (getIntent().hasExtra("settings")) {
            settingsExtra = getIntent().getStringExtra("settings");
        }
        Toolbar toolbar = (Toolbar) findViewById(2131362360);
        setSupportActionBar(toolbar);
        TextView titleView = (TextView) toolbar.findViewById(2131362361);
        titleView.setText(2131755560);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView cancelView = (TextView) toolbar.findViewById(2131362283);
        cancelView.setText(2131755200);
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setOnClickListener(v -> onCancelClicked(v));

        // the adapter for the sections
        PairingPagerAdapter mPairingPagerAdapter = new PairingPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.container);
        pager.setAdapter(mPairingPagerAdapter);
        // set the current user if any (pairing from settings)
        User user = SessionStore.getInstance().getUser();
        // A user who already has devices skips the prompt page (0) and opens on the help page (1),
        // with no animation. getDevices must not be null.
        if (user != null && user.getDevices().size() > 0) {
            currentPage++;
            // go to the next page without the transition
            pager.setCurrentItem(currentPage, false);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Back is routed through the same cancel logic as the toolbar button. If neither extra is
        // set, it does nothing.
        handleCancel();
    }

    /**
     * Cancel the pairing activity, as requested by the user
     */
    private void handleCancel() {
        // The settings launch takes precedence when both extras are present. It only closes, with
        // no logout.
        if (settingsExtra != null) {
            analytics.trackEvent("settings_restore_pairing_cancel");
            finish();
        } else if (welcomeExtra != null) {
            // the pairing was launched by the welcome activity, so we logout and came back to the login
            new MessageDialog.Builder(this).setTitleRes(2131755241).setMessageRes(2131755217).setPositive(2131755254, ()-> logoutAndRestart())
                .setNegative(2131755230, null).build().show();
        }
    }

    /**
     * Returns null only to fit the dialog's callback type. Order: end the session, wipe saved
     * state and notifications, stop alerts, clear credentials, then restart from StartActivity.
     */
    private Object logoutAndRestart() throws Exception {
        // close the activity forcing logout
        Logger2.logInfo("User logout while pairing");
        SessionUtil.logout();
        // Clears every entry in "SAVE_STATE", not just pairing data.
        SharedPreferences.Editor editor = getSharedPreferences("SAVE_STATE", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        // stop listening for alerts
        alertListener.stop();
        // unset credentials
        IdentityManager.getInstance().getCognitoCredentials().clear();
        // restart
        startActivity(new Intent(this, StartActivity.class));
        finish();
        return null;
    }

    /**
     * A handler executed when the cancel button is clicked
     *
     * @param v the current view
     */
    private void onCancelClicked(View v) {
        handleCancel();
    }

    /**
     * Go to the next pager
     */
    public void goToNextPage() {
        // not check for current page
        if (pager != null) {
            // There is no upper bound here. The pager clamps requests past the last page (index
            // 2), and the counter follows the page the pager is showing.
            currentPage = pager.getCurrentItem() + 1;
            pager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Complete the pairing workflow, this launch the FirmwareActivity, that will start the post-pairing process
     */
    public void completePairing() {
        // From settings, the keep-alive service is restarted and the activity closes without a
        // result. Otherwise pairing continues in FirmwareActivity.
        if (settingsExtra != null) {
            analytics.trackEvent("settings_restore_pairing_finished");
            // start the keep alive service
            ContextCompat.startForegroundService(this, new Intent(this, KeepAliveService.class));
            finish();
        } else {
            Intent intent = new Intent(this, FirmwareActivity.class);
            intent.putExtra("pairing", "pairing");
            // 10106 must match the check in onActivityResult.
            startActivityForResult(intent, 10106);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // from FirmwareActivity
        if (requestCode == 10106) {
            // Finishes whatever result code FirmwareActivity returned.
            finishWithResult();
        }
    }

    /**
     * Finish the activity with correct result
     */
    public void finishWithResult() {
        // RESULT_OK is set only for the welcome flow, with the welcome value passed back. Other
        // callers get the default result.
        if (welcomeExtra != null) {
            Intent intent = new Intent();
            intent.putExtra("welcome", welcomeExtra);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to one of the sections/tabs/pages.
     */
    class PairingPagerAdapter extends FragmentPagerAdapter {
        /**
         * FragmentPagerAdapter keeps the three page fragments in memory instead of rebuilding them
         * from state.
         */
        public PairingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new PairingPromptFragment();
                    break;
                case 1:
                    fragment = new PairingHelpFragment();
                    break;
                case 2:
                    fragment = new PairingFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No titles, since the pages are not shown with a tab strip.
            return null;
        }
    }
}
