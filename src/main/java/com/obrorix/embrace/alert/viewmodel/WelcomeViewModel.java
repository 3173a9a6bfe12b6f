/*
 * Builds the onboarding step list and a progress value from a map of step keys to status strings,
 * plus the signed-in user's first name for the greeting. loadSteps walks the map in iteration
 * order, turning each key into a numbered ScreenViewModel with a fixed title and adding that key's
 * fixed weight to progress when its status is "unknown".
 */
package com.obrorix.embrace.alert.viewmodel;

import com.obrorix.embrace.alert.R;
import com.obrorix.lib.datamodel.User;

import java.util.LinkedHashMap;

import android.databinding.ObservableInt;
import unnamed.SessionStore;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import unnamed.ProgressListener2;
import unnamed.ScreenViewModel;
import unnamed.BindingSelector;
import unnamed.SimpleBindingSelector;

public class WelcomeViewModel extends BaseViewModel<ProgressListener2> {
    public final ObservableBoolean showIntro = new ObservableBoolean(true);
    public final ObservableBoolean showPermissions = new ObservableBoolean(false);
    public final ObservableBoolean showPairing = new ObservableBoolean(false);
    public final ObservableBoolean showFinish = new ObservableBoolean(false);
    public final ObservableArrayList<ScreenViewModel> steps = new ObservableArrayList<>();
    public final ObservableField<String> userName = new ObservableField<>();
    /**
     * Starts at 25 but is replaced by the weighted sum on the first loadSteps call.
     */
    public final ObservableInt progress = new ObservableInt(25);

    public WelcomeViewModel() {
        User user = SessionStore.getInstance().getUser();
        if (user != null) {
            userName.set(user.getFirstName());
        }
    }

    /**
     * Step numbers start at 1 and follow the map's insertion order. For example,
     * LEARN_ALERT_SYSTEM "unknown", APP_PERMISSIONS "done", PAIRING "unknown" gives steps 1 to 3,
     * marks step 2 as done and sets progress to 2 + 1 = 3.
     */
    public void loadSteps(LinkedHashMap<String, String> tutorialSteps) {
        steps.clear();
        int i = 1;
        int total = 0;
        for (String key : tutorialSteps.keySet()) {
            ScreenViewModel model = new ScreenViewModel();
            model.getCountData().set(tutorialSteps.get(key).equals("done"));
            model.getTextData().set(stepTitle(key));
            model.getFlagData().set(i);
            // Only "unknown" counts toward progress; "done" and any other status add nothing.
            if (tutorialSteps.get(key).equals("unknown"))
                total += stepWeight(key);
            steps.add(model);
            i++;
        }
        progress.set(total);
    }

    /**
     * An unrecognised key gets a null title, and stepWeight gives it weight 0.
     */
    private String stepTitle(String step) {
        if (step.equals("LEARN_ALERT_SYSTEM"))
            return "Introducing Embrace";
        if (step.equals("APP_PERMISSIONS"))
            return "Setup: Alert Permissions";
        if (step.equals("LEARN_HOW_CONNECTIVITY_WORKS"))
            return "Keeping Connected";
        if (step.equals("PAIRING"))
            return "Setup: Pairing";
        if (step.equals("LEARN_CAREGIVERS"))
            return "Cared for by Caregivers";
        if (step.equals("ADD_CAREGIVER"))
            return "Setup: First Caregiver";
        if (step.equals("LEARN_ALERT_CANCEL"))
            return "How to Cancel Alerts";
        return null;
    }

    /**
     * Learning steps weigh 2 and setup steps weigh 1, so all seven known steps sum to 11.
     */
    private int stepWeight(String step) {
        if (step.equals("LEARN_ALERT_SYSTEM"))
            return 2;
        if (step.equals("APP_PERMISSIONS"))
            return 1;
        if (step.equals("LEARN_HOW_CONNECTIVITY_WORKS"))
            return 2;
        if (step.equals("PAIRING"))
            return 1;
        if (step.equals("LEARN_CAREGIVERS"))
            return 2;
        if (step.equals("ADD_CAREGIVER"))
            return 1;
        if (step.equals("LEARN_ALERT_CANCEL"))
            return 2;
        return 0;
    }

    public BindingSelector<ScreenViewModel> createStepAdapter() {
        return new SimpleBindingSelector<>(5, R.layout.item_welcome_list);
    }
}
