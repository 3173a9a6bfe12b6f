/*
 * First page of caregiver onboarding. The button opens the add-caregiver screen for a result, and
 * the caption ends onboarding through the host activity. When the add screen returns RESULT_OK
 * under request code 10101, the host moves to the next page. Any other result leaves this page in
 * place.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.ui.activity.CaregiverAddActivity;
import com.obrorix.embrace.alert.ui.activity.CaregiverOnboardActivity;
import android.databinding.DataBindingUtil;

public class CaregiverAddFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DeviceSetupBinding binding = (DeviceSetupBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_onboard_caregiver1, container, false);
        binding.button.setOnClickListener(view -> onAddCaregiverClicked(view));
        binding.caption.setOnClickListener(view -> onOnboardClicked(view));
        return binding.getRoot();
    }

    private void onAddCaregiverClicked(View view) {
        startActivityForResult(new Intent(getActivity(), CaregiverAddActivity.class), 10101);
    }

    /**
     * The host activity must be a CaregiverOnboardActivity, or the casts here and in
     * onActivityResult throw ClassCastException.
     */
    private void onOnboardClicked(View view) {
        ((CaregiverOnboardActivity)getActivity()).finishOnboarding(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10101 && resultCode == Activity.RESULT_OK) {
            ((CaregiverOnboardActivity)getActivity()).showNextPage();
        }

    }
}
