/*
 * Hosts the settings screen and implements the RecordingView callbacks that open other screens or
 * confirm device actions. The view model gets this fragment as its view in onResume and has its
 * data cleared in onPause, so it is attached only while the screen is resumed. Confirmation
 * dialogs run a view-model call plus an analytics event on OK. Other callbacks open the firmware,
 * pairing and troubleshooting screens. A progress dialog kept in a field is shown on request and
 * dismissed on hide and when the view is destroyed.
 */
package com.obrorix.embrace.alert.ui.fragment;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.embrace.alert.ui.activity.FirmwareActivity;
import com.obrorix.embrace.alert.ui.activity.PairingActivity;
import com.obrorix.embrace.alert.ui.activity.TroubleshootActivity;
import com.obrorix.embrace.alert.viewmodel.SettingsViewModel;
import com.obrorix.lib.datamodel.User;

import javax.inject.Inject;

import unnamed.AbstractSettingsBinding;
import unnamed.AnalyticsTracker;
import unnamed.BaseFragment;
import android.databinding.DataBindingUtil;
import unnamed.EmbraceManager;
import unnamed.MessageDialog;
import unnamed.RecordingView;
import unnamed.ScreenView;
import unnamed.SessionStore;

public class SettingsFragment extends BaseFragment implements ScreenView, RecordingView {

    @Inject public SettingsViewModel settingsViewModel;
    @Inject public EmbraceManager embraceManager;
    @Inject public AnalyticsTracker tracker;

    private AbstractSettingsBinding binding;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        binding.setViewModel(settingsViewModel);

        User user = SessionStore.getInstance().getUser();
        // The long-press shortcut to troubleshooting is wired only for a signed-in user whose
        // email contains the given substring; other users get no listener.
        if (user != null && user.getEmail().contains("company.example")) {
            binding.headerText.setOnLongClickListener(this::onProfileLongPressed);
        }

        return binding.getRoot();
    }

    private boolean onProfileLongPressed(View v) {
      settingsViewModel.onTroubleshootClick();
      // Returning false leaves the long click unconsumed.
      return false;
    }

    @Override
    public void onDestroyView() {
        onHide();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and pairs with clearData in onPause.
        settingsViewModel.bindView(this);
        tracker.trackScreen("settings_main");
    }

    @Override
    public void onPause() {
        super.onPause();
        settingsViewModel.clearData();
    }

    @Override
    public void onShow() {
        showProgress(R.string.dialog_loading);
    }

    private void showProgress(int id) {
        // Each call creates a new dialog and overwrites the field, so onHide only reaches the
        // latest one. The spinner is indeterminate, has an empty title and can be closed with
        // back.
        progressDialog = new ProgressDialog(getContext(), R.style.ProgressDialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("");
        progressDialog.setMessage(getContext().getString(id));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    public void showMessage(int titleRes, int messageRes) {
        // Passes both resource ids to onProgress from the base fragment.
        onProgress(titleRes, messageRes);
    }

    @Override
    public void onHide() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSaveRecording() {
    	Intent intent = new Intent(getActivity(), FirmwareActivity.class);
    	// The same settings extra is set on both the firmware and the pairing intents; its value
    	// equals its key.
    	intent.putExtra("settings", "settings");
    	startActivity(intent);
    }

    @Override
    public void onRecord() {
        // The removal request is logged when the dialog opens; the confirmation event is logged
        // only when OK is pressed.
        tracker.trackEvent("settings_remove_embrace");
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
        builder.setTitleRes(R.string.title_remove_embrace_confirmation);
        builder.setMessageRes(R.string.msg_remove_embrace_confirmation);
        // Cancel has no action attached; OK runs confirmRemoveEmbrace.
        builder.setNegative(R.string.button_cancel, null);
        builder.setPositive(R.string.button_ok, () -> confirmRemoveEmbrace());
        builder.build().show();
    }

    /**
     * Returns null as the dialog action's result once the view model has cancelled pairing and the
     * event is logged.
     */
    private Object confirmRemoveEmbrace() throws Exception {
        settingsViewModel.cancelPairing();
        tracker.trackEvent("settings_remove_embrace_confirmation");
        return null;
    }

    @Override
    public void onStopRecording() {
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
        builder.setTitleRes(R.string.title_restore_pairing_confirmation);
        builder.setMessageRes(R.string.msg_restore_pairing_confirmation);
        builder.setNegative(R.string.button_cancel, null);
        builder.setPositive(R.string.button_ok, () -> confirmRestorePairing());
        builder.build().show();
    }

    /**
     * Calls onUnpairClick on the view model, then logs the start of restoring pairing.
     */
    private Object confirmRestorePairing() throws Exception {
        settingsViewModel.onUnpairClick();
        tracker.trackEvent("settings_restore_pairing_start");
        return null;
    }

    @Override
    public void onPlayback() {
    	Intent intent = new Intent(getActivity(), KeepAliveService.class);
    	// The keep-alive service is stopped and Bluetooth turned off before the pairing screen
    	// opens.
    	getActivity().stopService(intent);
    	BluetoothAdapter.getDefaultAdapter().disable();

    	Intent pairIntent = new Intent(getActivity(), PairingActivity.class);
    	pairIntent.putExtra("settings", "settings");
    	// The pairing result comes back to this fragment under request code 9898.
    	startActivityForResult(pairIntent, 9898);
    }

    @Override
    public void onDelete() {
    	Intent intent = new Intent(getActivity(), TroubleshootActivity.class);
    	startActivity(intent);
    }
}
