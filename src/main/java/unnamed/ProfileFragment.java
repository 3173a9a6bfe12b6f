package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obrorix.embrace.alert.viewmodel.ProfileViewModel;
import com.obrorix.lib.datamodel.User;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

/**
 * Profile edit screen, opened from ProfileFragment2 in ProfileActivity. Saving goes through
 * ProfileViewModel; once saved, the screen closes back to the profile.
 */
public class ProfileFragment extends BaseFragment implements ScreenView, UserView {

    @Inject
    ProfileViewModel viewModel;

    private ProfileBinding binding;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_profile, container, false);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.setView(this);
        viewModel.refresh();
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
        viewModel.clearData();
    }

    /**
     * The email was changed: the user confirms with the account password, which the email change
     * request carries along with the new email (the app keeps no password).
     */
    @Override
    public void showUser(User user) {
        final EditText password = new EditText(getActivity());
        password.setHint(R.string.hint_password);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_important)
                .setMessage(getString(R.string.profile_email_change_message, user.getEmail()))
                .setView(password)
                .setPositiveButton(R.string.button_ok, (d, w) -> viewModel.putUser(user, true, password.getText().toString()))
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    /**
     * True when the name holds anything other than letters, spaces, apostrophes, dots or hyphens;
     * the view model then rejects it.
     */
    @Override
    public boolean isValidPassword(String name) {
        return !name.trim().matches("[\\p{L}\\p{M}' .-]+");
    }

    /**
     * The save control was tapped.
     */
    @Override
    public void onSignIn() {
        viewModel.saveProfile();
    }

    /**
     * The profile was saved: back to the profile screen.
     */
    @Override
    public void onSignOut() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Saving starts.
     */
    @Override
    public void onRegister() {
        AppUtils.hideKeyboard(getActivity());
    }

    /**
     * The country field was tapped.
     */
    @Override
    public void onRecover() {
        final CountryPickerDialog countryPicker = CountryPickerDialog.newInstance("Select Country");
        countryPicker.setListener((name, iso, dialCode) -> onCountrySelected(countryPicker, name, iso, dialCode));
        countryPicker.show(getFragmentManager(), "COUNTRY_PICKER");
    }

    private void onCountrySelected(CountryPickerDialog dialog, String name, String iso, String dialCode) {
        viewModel.setPhoneFields(name, iso, dialCode);
        dialog.dismiss();
        binding.phonePrefixInput.requestFocus();
    }

    @Override
    public void showMessage(int titleRes, int messageRes) {
        onProgress(titleRes, messageRes);
    }

    @Override
    public boolean isReady() {
        return isNetworkAvailable();
    }

    @Override
    public void showLoading() {
        progressDialog = DialogUtils.showProgressDialog((Context) getActivity());
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void logout() {
        onDone();
    }

    @Override
    public void onShow() {
        showLoading();
    }

    @Override
    public void onHide() {
        hideLoading();
    }
}
