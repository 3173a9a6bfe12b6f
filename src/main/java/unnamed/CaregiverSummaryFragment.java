/*
 * Last caregiver onboarding page. It shows the user's first caregiver and a button that ends
 * onboarding through the host activity. The caregiver is bound in setMenuVisibility, which a
 * fragment pager calls as the page becomes the shown one. The data is therefore read from the
 * session each time the page appears.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.ui.activity.CaregiverOnboardActivity;
import com.obrorix.embrace.alert.viewmodel.CaregiverModel;
import com.obrorix.lib.datamodel.Caregiver;
import android.databinding.DataBindingUtil;

public class CaregiverSummaryFragment extends Fragment {


    private CaregiverBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (CaregiverBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_onboard_caregiver3, container, false);
        binding.button.setOnClickListener(view -> onSkipClicked(view));
        return binding.getRoot();
    }

    /**
     * Ends onboarding with false, whereas the add page's caption passes true. The host must be a
     * CaregiverOnboardActivity for this cast.
     */
    private void onSkipClicked(View view) {
        ((CaregiverOnboardActivity)getActivity()).finishOnboarding(false);
    }

    /**
     * Binds the first caregiver each time the page becomes visible, once onCreateView has run.
     * This requires the user to have at least one caregiver.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && binding != null) {
            Caregiver caregiver = (Caregiver) SessionStore.getInstance().getUser().getCaregivers().get(0);
            CaregiverModel model = new CaregiverModel(getActivity().getFilesDir(), caregiver);
            binding.setCaregiver(model);
        }
    }
}
