/*
 * Asks the user to confirm their own phone number before a test alert is sent. setupDialog builds
 * a one-entry caregiver list from the session user, labelled "Yourself" and holding the user's
 * first stored phone, shows that number and wires the send and cancel taps. Sending checks the
 * network and the calibration of the MAC stored as paired in UserPreferences, then hands the list
 * to the SeizureAlertManager and calls simulateAlert2.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.obrorix.lib.datamodel.Caregiver;
import com.obrorix.lib.datamodel.Phone;
import com.obrorix.lib.datamodel.User;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

public class ConfirmNumberDialog extends AppCompatDialogFragment implements ScreenView {

    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    SeizureAlertManager caregiverRepository;
    @Inject
    TokenManager alertRepository;
    @Inject
    EmbraceManager phoneLookup;

    /**
     * Built in setupDialog and read by sendSeizureAlert, so it stays null until setupDialog has
     * run.
     */
    private List<Caregiver> caregivers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        getDialog().getWindow().setBackgroundDrawableResource(2131099822);

        LayoutInflater themedInflater = LayoutInflater.from(getContext());
        TestAlertBinding binding = (TestAlertBinding) DataBindingUtil.inflate(themedInflater, 2131558487, null, false);

        User user = SessionStore.getInstance().getUser();

        // The user's id doubles as the caregiver id and names the photo, e.g. id 42 gives
        // "42_profile.jpg".
        Caregiver caregiver = new Caregiver();
        caregiver.setId(user.getId());
        caregiver.setAlias("Yourself");
        caregiver.setPhoneAlert(true);
        caregiver.setPhoto(user.getId() + "_profile.jpg");
        // Only the first phone is used; with a null or empty phone list the caregiver's number and
        // country code stay unset.
        if (user.getPhones() != null && user.getPhones().size() > 0) {
            Phone phone = user.getPhones().get(0);
            caregiver.setPhone(phone.getPhone());
            caregiver.setPhoneCountryCode(phone.getCountryCode());
        }

        caregivers = new ArrayList<>();
        caregivers.add(caregiver);

        binding.nameText.setText(caregiver.getPhone());

        binding.actionButton.setOnClickListener(v -> onSendClicked(v));
        // The description text doubles as the cancel control.
        binding.descriptionText.setOnClickListener(v -> onCancelClicked(v));

        dialog.setContentView(binding.getRoot());

        analyticsTracker.trackScreen("atest_confirm_number");
    }

    private void onSendClicked(View v) {
        sendSeizureAlert();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }


    public void sendSeizureAlert() {
        // Checks run in order: network, then calibration. Each failure shows a dialog and returns,
        // leaving this dialog open with nothing sent.
        if (!AppUtils.isNetworkAvailable((Context) getActivity())) {
            DialogUtils.showInfoDialog(getActivity());
            return;
        }
        String mac = UserPreferences.getInstance().getPairedEmbrace();
        if (!phoneLookup.getStatus(mac).isCalibrated()) {
            DialogUtils.showTwoLineDialog(getActivity(), 2131755257, 2131755256);
            return;
        }
        // setCaregivers runs before simulateAlert2, so the stored list is the self-only one when
        // the alert is triggered.
        caregiverRepository.setCaregivers(caregivers);
        caregiverRepository.simulateAlert2();
        analyticsTracker.trackEvent("atest_send_seizure_event");
        dismiss();
    }
}
