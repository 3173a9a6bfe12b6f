/*
 * Drives the code-entry step of phone verification inside a PhoneValidationActivity host. When the
 * fragment becomes menu-visible it copies the phone and verification key from the host into the
 * view model, resets inputs, restarts a 30-second resend countdown and raises the keyboard. The
 * view model is given this fragment as its view in onResume and cleared in onPause. It calls back
 * through onClose, which restarts the countdown, or onOpen, which ends the host with RESULT_OK. A
 * single CountDownTimer field is shared by onClose and onDestroyView, so at most one countdown
 * runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.obrorix.embrace.alert.ui.activity.PhoneValidationActivity;
import com.obrorix.embrace.alert.viewmodel.PhoneVerifyViewModel;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

public class PhoneVerifyFragment extends BaseFragment implements ScreenView, NavigationView {

    @Inject
    PhoneVerifyViewModel viewModel;

    @Inject
    AnalyticsTracker tracker;

    @Inject
    TokenManager session;

    private CountDownTimer resendTimer;
    private PhoneVerifyBindingBase binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_phone_verify, container, false);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        // Resend stays disabled until the countdown started in onClose finishes.
        binding.resendButton.setEnabled(false);
        binding.setViewModel(viewModel);
        binding.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires whenever the text length is 6 after a change, so replacing one digit in a
                // full 6-digit code hides the keyboard and tracks the event again.
                if (s.length() == 6) {
                    AppUtils.hideKeyboard(getActivity());
                    tracker.trackEvent("nv_insert_code");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return binding.getRoot();
    }

    private void onCloseClicked(View view) {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is attached on every resume; onPause clears the view model data, so the two
        // calls bracket each visible period.
        viewModel.setView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.clearData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending ticks so they do not write into the binding after the view is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Runs only on becoming visible; the host must be a PhoneValidationActivity or the casts
        // throw ClassCastException.
        if (menuVisible) {
            viewModel.setPhone(((PhoneValidationActivity) getActivity()).getPhone());
            viewModel.setVerificationKey(((PhoneValidationActivity) getActivity()).getVerificationCode());
            viewModel.resetInputs();
            // Reuses onClose to disable resend and restart the 30-second countdown each time the
            // page is shown.
            onClose();
            // showKeyboard runs 100 ms later through the input view's message queue rather than
            // immediately.
            binding.codeInput.postDelayed(this::showKeyboard, 100);
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.codeInput, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onClose() {
        binding.resendButton.setEnabled(false);
        // Cancelling first keeps only one timer alive; otherwise two countdowns would overwrite
        // the button text alternately.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 12,700 ms left shows "12".
                binding.resendButton.setText("Resend Code again in " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                binding.resendButton.setText("Resend Code");
                binding.resendButton.setEnabled(true);
            }
        };
        resendTimer.start();
    }

    @Override
    public void onOpen() {
        tracker.trackEvent("nv_start_test");
        // The result is set before finish so the calling activity receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
