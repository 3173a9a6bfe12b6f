package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.ui.activity.PhoneValidationActivity;
import com.obrorix.embrace.alert.viewmodel.PhoneEditViewModel;
import com.obrorix.lib.datamodel.Phone;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

/**
 * Phone entry page of PhoneValidationActivity: the user picks a country and types the number, the
 * view model sends the verification code and the activity moves on to the code page.
 */
public class PhoneEditFragment extends BaseFragment implements ScreenView, PhoneView {

    @Inject
    PhoneEditViewModel viewModel;

    private PhoneEditBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_phone_edit, container, false);
        binding.setPhoneEditViewModel(viewModel);
        viewModel.reset();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.setView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.clearData();
    }

    /**
     * The code was sent: the activity keeps the phone and the code and shows the code page.
     */
    @Override
    public void showPhone(Phone phone, String area) {
        ((PhoneValidationActivity) getActivity()).setPhoneAndAdvance(phone, area);
    }

    /**
     * The country field was tapped.
     */
    @Override
    public void onConnect() {
        final CountryPickerDialog countryPicker = CountryPickerDialog.newInstance("Select Country");
        countryPicker.setListener((name, iso, dialCode) -> onCountrySelected(countryPicker, name, iso, dialCode));
        countryPicker.show(getFragmentManager(), "COUNTRY_PICKER");
    }

    private void onCountrySelected(CountryPickerDialog dialog, String name, String iso, String dialCode) {
        viewModel.fillProfile(name, iso, dialCode);
        dialog.dismiss();
        binding.prefixInput.requestFocus();
    }

    /**
     * Sending starts.
     */
    @Override
    public void onDisconnect() {
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void showError(int titleRes, int messageRes) {
        onProgress(titleRes, messageRes);
    }
}
