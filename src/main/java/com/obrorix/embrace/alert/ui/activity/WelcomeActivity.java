/*
 * Runs a step-by-step onboarding checklist and stores its progress in a synced Cognito dataset
 * named "alert". onPostCreate starts the sync, and each sync result flows through
 * applyDatasetState. That method merges stored statuses with live checks (location permission,
 * paired devices, caregivers), picks the first unfinished step that was not skipped, and either
 * launches it or shows a summary list. Every step screen is started for result with code 13103;
 * its answer is written to stepStatus and the dataset and synced again, which re-enters
 * applyDatasetState and moves the flow on. Failures fall back to goToMain, which opens the
 * optional what's-new carousel or the main screen.
 */
package com.obrorix.embrace.alert.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.amazonaws.mobileconnectors.cognito.DefaultSyncCallback;
import com.amazonaws.mobileconnectors.cognito.Record;
import com.amazonaws.mobileconnectors.cognito.SyncConflict;
import com.amazonaws.mobileconnectors.cognito.exceptions.DataStorageException;
import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.viewmodel.WelcomeViewModel;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.subscription.EmpaSubscription;
import com.obrorix.lib.datamodel.subscription.Subscriptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import unnamed.CrashReporter;
import org.greenrobot.eventbus.EventBus;
import unnamed.IdentityManager;
import android.databinding.DataBindingUtil;
import unnamed.LearnContentFactory;
import unnamed.Logger2;
import unnamed.OnboardingEvent;
import unnamed.ScreenView;
import unnamed.SessionStore;
import unnamed.UserPreferences;
import unnamed.UserPreferencesHelper;
import unnamed.WelcomeBinding;

public class WelcomeActivity extends AppCompatActivity implements ScreenView {

    private WelcomeBinding binding;
    @Inject public LearnContentFactory contentProvider;

    private WelcomeViewModel viewModel = new WelcomeViewModel();
    /**
     * Position of the next step to show, in stepStatus order. It equals stepStatus.size() when
     * every step is done or skipped.
     */
    private int currentStep = 0;
    /**
     * Maps each step id to "done" or "unknown". Insertion order is the step order, and each step's
     * position must equal its case number in showCurrentStep. Putting an existing key again keeps
     * its position, so later updates never reorder steps.
     */
    private LinkedHashMap<String, String> stepStatus = new LinkedHashMap<>();
    /**
     * Steps whose screen returned a non-OK result while this activity lived. They stay "unknown"
     * but are passed over when the next step is chosen, and they are held only in memory.
     */
    private List<String> skippedSteps = new ArrayList<>();
    /**
     * Set false in startDatasetSync; when false, the three caregiver steps are kept out of
     * stepStatus.
     */
    private boolean caregiverStepsEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (WelcomeBinding) DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.setViewModel(viewModel);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clears any sticky OnboardingEvent left on the default EventBus before onboarding starts.
        EventBus.getDefault().removeStickyEvent(OnboardingEvent.class);
        startDatasetSync();
    }

    /**
     * Decides whether the caregiver steps apply and seeds stepStatus in step order. It then
     * fetches the Cognito identity and synchronizes the dataset, with the result arriving in
     * syncCallback. Without a session user the activity just closes.
     */
    private void startDatasetSync() {
        User user = SessionStore.getInstance().getUser();
        if (user == null) {
            finish();
            return;
        }
        // With no current customer the subscription check is skipped, so only the agreement check
        // below can disable caregiver steps.
        if (user.getCurrentCustomer() != null) {
            EmpaSubscription enabledSubscription = user.getCurrentCustomer().getActiveSubscription();
            if (enabledSubscription == null || Subscriptions.isInactive(enabledSubscription.getInternalStatus())) {
                // if the user has no active subscription don't allow to add caregivers
                caregiverStepsEnabled = false;
            }
        }
        if (!user.hasClinicalTrialAgreement()) {
            // if the user doesn't have a CT agreement on record don't allow to add caregivers
            caregiverStepsEnabled = false;
        }
        // Seeding every key as "unknown" here fixes the map order before any dataset record
        // arrives. The caregiver keys go last, so indexes 0 to 3 match cases 0 to 3 even when
        // those keys are left out.
        stepStatus.put("LEARN_ALERT_SYSTEM", "unknown");
        stepStatus.put("APP_PERMISSIONS", "unknown");
        stepStatus.put("LEARN_HOW_CONNECTIVITY_WORKS", "unknown");
        stepStatus.put("PAIRING", "unknown");
        if (caregiverStepsEnabled) {
            stepStatus.put("LEARN_CAREGIVERS", "unknown");
            stepStatus.put("ADD_CAREGIVER", "unknown");
            stepStatus.put("LEARN_ALERT_CANCEL", "unknown");
        }
        try {
            // An identity error, or an exception while opening or syncing the dataset, skips
            // onboarding and goes to the main screen.
            IdentityManager.getInstance().fetchIdentityId(new IdentityManager.IdentityCallback() {
                @Override
                public void onSuccess(String identityId) {
                    try {
                        Dataset dataset = IdentityManager.getInstance().getSyncManager().openOrCreateDataset("alert");
                        dataset.synchronize(syncCallback);
                    } catch (Exception exc) {
                        CrashReporter.logException(exc);
                        goToMain();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    goToMain();
                }
            });
        } catch (Exception exc) {
            CrashReporter.logException(exc);
            goToMain();
        }
    }

    /**
     * Merges stored statuses with live device and account state, writes the live results back to
     * the dataset, computes currentStep and chooses what to show. A null dataset (sync failure)
     * skips reading and writing records and relies only on stepStatus and the live checks.
     */
    private void applyDatasetState(Dataset dataset) {
        if (dataset != null) {
            for (Record record: dataset.getAllRecords()) {
                // Only the seven known step keys are taken and any other record is ignored. Any
                // value other than "done" becomes "unknown".
                if (record.getKey().equals("LEARN_ALERT_SYSTEM") || record.getKey().equals("APP_PERMISSIONS") || record.getKey().equals("LEARN_HOW_CONNECTIVITY_WORKS") || record.getKey().equals("PAIRING") || record.getKey().equals("LEARN_CAREGIVERS") || record.getKey().equals("ADD_CAREGIVER") || record.getKey().equals("LEARN_ALERT_CANCEL")) {
                    String val = record.getValue();
                    if (val == null || !val.equals("done")) {
                        val = "unknown";
                    }
                    stepStatus.put(record.getKey(), val);
                }
            }
        }
        // Permission, pairing and caregiver statuses come from live state and override whatever
        // the dataset held, so revoking location permission reopens that step.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // permissions granted
            stepStatus.put("APP_PERMISSIONS", "done");
            if (dataset != null) {
                dataset.put("APP_PERMISSIONS", "done");
            }
        } else {
            // permissions not set
            stepStatus.put("APP_PERMISSIONS", "unknown");
            if (dataset != null) {
                dataset.put("APP_PERMISSIONS", "unknown");
            }
        }
        // A paired device or an enabled caregiver marks its step done no matter what the stored
        // records say.
        User user = SessionStore.getInstance().getUser();
        if (user.getDevices().size() > 0) {
            // device is paired
            if (dataset != null) {
                dataset.put("PAIRING", "done");
            }
            stepStatus.put("PAIRING", "done");
        } else {
            // device is not paired
            if (dataset != null) {
                dataset.put("PAIRING", "unknown");
            }
            stepStatus.put("PAIRING", "unknown");
        }
        if (caregiverStepsEnabled) {
            if (user.getEnabledCaregivers().size() > 0) {
                // caregiver already added
                if (dataset != null) {
                    dataset.put("ADD_CAREGIVER", "done");
                }
                stepStatus.put("ADD_CAREGIVER", "done");
            } else {
                // no caregiver added yet
                if (dataset != null) {
                    dataset.put("ADD_CAREGIVER", "unknown");
                }
                stepStatus.put("ADD_CAREGIVER", "unknown");
            }
        } else {
            // Caregiver records read from the dataset above may have re-added these keys after
            // startDatasetSync left them out, so they are removed again here.
            if (stepStatus.containsKey("ADD_CAREGIVER")) {
                stepStatus.remove("ADD_CAREGIVER");
            }
            if (stepStatus.containsKey("LEARN_CAREGIVERS")) {
                stepStatus.remove("LEARN_CAREGIVERS");
            }
            if (stepStatus.containsKey("LEARN_ALERT_CANCEL")) {
                stepStatus.remove("LEARN_ALERT_CANCEL");
            }
        }

        // advance step
        currentStep = 0;
        // Example: LEARN_ALERT_SYSTEM is done, APP_PERMISSIONS is unknown but in skippedSteps, and
        // LEARN_HOW_CONNECTIVITY_WORKS is unknown. The loop counts to 1, passes the skipped step
        // to reach 2, then stops, so currentStep is 2 and the connectivity tutorial comes next.
        for (String k: stepStatus.keySet()) {
            if (stepStatus.get(k) == null || stepStatus.get(k).equals("unknown")) {
                if (!skippedSteps.contains(k)) {
                    // first unknown step
                    break;
                }
            }
            currentStep++;
        }
        // Pushes the live statuses with a DefaultSyncCallback rather than syncCallback, so this
        // upload does not call applyDatasetState again.
        if (dataset != null) {
            dataset.synchronize(new DefaultSyncCallback());
        }

        // The push-enabled preference is set true once a summary list has been shown and false by
        // goToMain. On the first pass the user sees the list, or goes straight to main when every
        // step is done; on later passes the next step opens at once.
        if (UserPreferencesHelper.isPushEnabled()) {
            showCurrentStep();
        } else {
            if (currentStep >= stepStatus.size()) {
                // user checked everything
                goToMain();
            } else {
                showStepsOnUiThread();
            }
        }
    }

    /**
     * Launches the screen for currentStep with request code 13103 and puts the step id in the
     * "welcome" extra. Cases 4 to 6 advance and recurse when their step is missing from
     * stepStatus, so with caregiver steps disabled an index of 4 ends in the default branch. Any
     * index past 6 shows the incomplete-state summary.
     */
    private void showCurrentStep() {

        viewModel.showIntro.set(true);
        switch (currentStep) {
            case 0: {
                // INTRODUCE ALERT
                Intent i = new Intent(WelcomeActivity.this, RichContentCarouselActivity.class);
                i.putExtra("content", contentProvider.createIntro());
                i.putExtra("welcome", "LEARN_ALERT_SYSTEM");
                startActivityForResult(i, 13103);
                break;
            }
            case 1: {
                // PERMISSIONS
                Intent i = new Intent(WelcomeActivity.this, AskLocationActivity.class);
                i.putExtra("welcome", "APP_PERMISSIONS");
                startActivityForResult(i, 13103);
                break;
            }
            case 2: {
                // LEARN CONNECTIVITY
                Intent i = new Intent(WelcomeActivity.this, RichContentCarouselActivity.class);
                i.putExtra("content", contentProvider.getConnectivityTutIntro());
                i.putExtra("welcome", "LEARN_HOW_CONNECTIVITY_WORKS");
                startActivityForResult(i, 13103);
                break;
            }
            case 3: {
                // PAIRING
                Intent i = new Intent(WelcomeActivity.this, PairingActivity.class);
                i.putExtra("welcome", "PAIRING");
                startActivityForResult(i, 13103);
                break;
            }
            case 4: {
                // LEARN CAREGIVERS
                if (!stepStatus.containsKey("LEARN_CAREGIVERS")) {
                    currentStep++;
                    showCurrentStep();
                    break;
                }
                Intent i = new Intent(WelcomeActivity.this, RichContentCarouselActivity.class);
                i.putExtra("content", contentProvider.getCaregiverTutIntro());
                i.putExtra("welcome", "LEARN_CAREGIVERS");
                startActivityForResult(i, 13103);
                break;
            }
            case 5: {
                // CAREGIVERS
                if (!stepStatus.containsKey("ADD_CAREGIVER")) {
                    currentStep++;
                    showCurrentStep();
                    break;
                }
                Intent i = new Intent(WelcomeActivity.this, CaregiverOnboardActivity.class);
                i.putExtra("welcome", "ADD_CAREGIVER");
                startActivityForResult(i, 13103);
                break;
            }
            case 6: {
                // LEARN ALERT CANCEL
                if (!stepStatus.containsKey("LEARN_ALERT_CANCEL")) {
                    currentStep++;
                    showCurrentStep();
                    break;
                }
                Intent i = new Intent(WelcomeActivity.this, RichContentCarouselActivity.class);
                i.putExtra("content", contentProvider.getCancelAlertHowIntro());
                i.putExtra("welcome", "LEARN_ALERT_CANCEL");
                startActivityForResult(i, 13103);
                break;
            }
            default:
                showIncompleteStateAsync();
        }
    }

    /**
     * Resets the onboarding preferences (last-checked date, push flag, location sharing) before
     * leaving. The what's-new carousel uses request code 13104 so that onActivityResult can open
     * the main screen after it.
     */
    private void goToMain() {
        UserPreferencesHelper.setLastCheckedDate(new Date());
        UserPreferencesHelper.setPushEnabled(false);
        UserPreferencesHelper.setLocationSharingEnabled(false);

        long userId = SessionStore.getInstance().getUserId();
        if (UserPreferences.getInstance().isStartWhatsNew(userId)){
            Intent i = new Intent(WelcomeActivity.this, RichContentCarouselActivity.class);
            i.putExtra("content", contentProvider.getWhatsNew());
            startActivityForResult(i, 13104);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void showStepsOnUiThread() {
        // Posts the summary to the UI thread, so view updates happen there whichever thread
        // applyDatasetState ran on.
        runOnUiThread(this::showCompletedState);

    }
    /**
     * Shows the checklist, turning showPermissions on when at least one step is done. The action
     * button then calls showCurrentStep, and the push flag set here makes later sync passes open
     * steps directly.
     */
    private void showCompletedState() {
        viewModel.showIntro.set(false);
        for (String checked: stepStatus.keySet()) {
            if (stepStatus.get(checked).equals("done")) {
                viewModel.showPermissions.set(true);
                break;
            }
        }
        viewModel.loadSteps(stepStatus);
        UserPreferencesHelper.setPushEnabled(true);
        binding.actionButton.setOnClickListener(this::onNextClicked);
    }

    private void onNextClicked(View v) {
        showCurrentStep();
    }

    private void showIncompleteStateAsync() {
        runOnUiThread(this::showIncompleteState);
    }
    /**
     * Reached once every step index has been passed. The finish state shows only when nothing was
     * skipped, and the button leads to goToMain.
     */
    private void showIncompleteState() {
        viewModel.showIntro.set(false);
        viewModel.showPairing.set(true);
        if (skippedSteps.size() == 0) {
            viewModel.showFinish.set(true);
        }
        viewModel.loadSteps(stepStatus);
        UserPreferencesHelper.setPushEnabled(true);
        binding.actionButton.setOnClickListener(this::onSkipClicked);
    }

    private void onSkipClicked(View v) {
        goToMain();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13104 is the what's-new carousel: its result, whatever the code, clears the what's-new
        // flag for this user and opens the main screen.
        if (requestCode == 13104) {
            long userId = SessionStore.getInstance().getUserId();
            UserPreferences.getInstance().setStartWhatsNew(userId, false);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (requestCode == 13103 && data != null) {
            String stepId = data.getStringExtra("welcome");
            String status;
            if (resultCode == RESULT_OK) {
                status = "done";
            } else {
                status = "unknown";
            }
            stepStatus.put(stepId, status);
            if (resultCode != RESULT_OK && !skippedSteps.contains(stepId)) {
                skippedSteps.add(stepId);
            }
            try {
                Dataset dataset = IdentityManager.getInstance().getSyncManager().openOrCreateDataset("alert");
                dataset.put(stepId, status);
                dataset.synchronize(syncCallback);
            } catch (Exception exc) {
                CrashReporter.logException(exc);
                goToMain();
            }
        } else {
            // Any other result, or a 13103 result without data, reapplies the local dataset state
            // without a new sync.
            try {
                Dataset dataset = IdentityManager.getInstance().getSyncManager().openOrCreateDataset("alert");
                applyDatasetState(dataset);
            } catch (Exception exc) {
                CrashReporter.logException(exc);
                goToMain();
            }
        }
    }

    /**
     * Each successful sync feeds applyDatasetState, which keeps the step loop going.
     */
    private Dataset.SyncCallback syncCallback = new Dataset.SyncCallback() {

        @Override
        public void onSuccess(Dataset dataset, List<Record> newRecords) {
            applyDatasetState(dataset);
        }

        @Override
        public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
            List<Record> resolved = new ArrayList<>();
            for (SyncConflict conflict : conflicts) {
                resolved.add(conflict.resolveWithRemoteRecord());
            }
            dataset.resolve(resolved);
            return true;
        }

        @Override
        public boolean onDatasetDeleted(Dataset dataset, String s) {
            return true;
        }

        @Override
        public boolean onDatasetsMerged(Dataset dataset, List<String> list) {
            return false;
        }

        @Override
        public void onFailure(DataStorageException e) {
            Logger2.logWarning("Unable to sync Cognito " + e.getMessage());
            if (e.getCause() != null) {
                Logger2.logWarning("Cause " + e.getCause().getMessage());
            }
            applyDatasetState(null);
        }
    };
}
