package unnamed;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.ui.activity.PremiumActivity;
import com.obrorix.embrace.alert.ui.activity.SettingsActivity;
import com.obrorix.embrace.alert.viewmodel.MyEmbraceViewModel;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

/**
 * My Embrace tab of MainActivity: light and vibration, rest mode and location sharing of the
 * paired Embrace. The view model sends the commands; this screen shows progress, messages and the
 * prompts for a missing subscription or location permission.
 */
public class MyEmbraceFragment extends BaseFragment implements ScreenView, SettingsView {

    @Inject
    MyEmbraceViewModel viewModel;

    @Inject
    AnalyticsTracker tracker;

    private FragmentEmbraceBinding binding;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_embrace, container, false);
        binding.setViewModel(viewModel);
        // The wristband's settings: storage, sync, software, remove and restore pairing.
        binding.getRoot().findViewById(R.id.settings_entry).setOnClickListener(v -> startActivity(new Intent(getActivity(), SettingsActivity.class)));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // attachView registers the view model for device events; clearData in onPause unregisters.
        viewModel.attachView(this);
        tracker.trackScreen("main_my_embrace");
    }

    @Override
    public void onPause() {
        super.onPause();
        onHide();
        viewModel.clearData();
    }

    /**
     * The status row was tapped while the Embrace is not ready to share location; messageRes says
     * why (0 shows nothing).
     */
    @Override
    public void setVolume(int messageRes) {
        onProgress(R.string.my_embrace, messageRes);
    }

    /**
     * A feature the plan does not include was tapped. The first value is the switch's off label,
     * which the dialog does not repeat.
     */
    @Override
    public void setColor(int labelRes, int messageRes, int titleRes) {
        new MessageDialog.Builder(getActivity())
                .setTitleRes(titleRes)
                .setMessageRes(messageRes)
                .setPositive(R.string.button_ok, null)
                .setHideNegative(true)
                .build()
                .show();
    }

    /**
     * The bound observables already carry the refreshed state.
     */
    @Override
    public void onClear() {
    }

    /**
     * Location can be shared only with the fine location permission.
     */
    @Override
    public boolean isReady() {
        return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The status row was tapped while the location permission is missing.
     */
    @Override
    public void onLock() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 17);
    }

    /**
     * The feature needs an active subscription.
     */
    @Override
    public void onUnlock() {
        startActivity(new Intent(getActivity(), PremiumActivity.class));
    }

    @Override
    public void showMessage(int titleRes, int messageRes) {
        onProgress(titleRes, messageRes);
    }

    /**
     * A command was sent to the Embrace; onHide follows its confirmation.
     */
    @Override
    public void onShow() {
        progressDialog = DialogUtils.showProgressDialog((Context) getActivity());
    }

    /**
     * Also called from device events off the main thread.
     */
    @Override
    public void onHide() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::dismissProgress);
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
