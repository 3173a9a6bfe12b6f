package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
     * The email was changed: the user confirms before the profile and the new email are sent.
     * The profile is sent with the current email, and the change request then moves it to the new
     * one.
     */
    @Override
    public void showUser(User user) {
        final String newEmail = user.getEmail();
        new MessageDialog.Builder(getActivity())
                .setTitleRes(R.string.title_important)
                .setMessage(getString(R.string.profile_email_change_message, newEmail))
                .setPositive(R.string.button_ok, () -> sendWithNewEmail(user, newEmail))
                .setNegative(R.string.button_cancel, null)
                .build()
                .show();
    }

    private Object sendWithNewEmail(User user, String newEmail) throws Exception {
        user.setEmail(SessionStore.getInstance().getUser().getEmail());
        viewModel.putUser(user, true, newEmail);
        return null;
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
        return isFinished();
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
