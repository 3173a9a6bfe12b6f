/*
 * Offers two maintenance actions for the paired device, erase data and reboot, and shows a
 * progress dialog while one runs. Both read the paired serial number from user preferences and
 * must pass two status checks before calling the manager; a failed check shows an error dialog
 * instead. Erase asks for confirmation first, while reboot runs at once. The progress dialog
 * closes on an event carrying calibrated info or after the timeout, whichever comes first. Events
 * are received only between onResume and onPause.
 */
package com.obrorix.embrace.alert.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AbstractContainerBinding;
import unnamed.AnalyticsTracker;
import unnamed.BaseFragment;
import android.databinding.DataBindingUtil;
import unnamed.DialogUtils;
import unnamed.EmbraceInfoHolder;
import unnamed.EmbraceManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.MessageDialog;
import unnamed.ProgressListener2;
import unnamed.ScreenView;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserPreferences;

public class TroubleshootFragment extends BaseFragment implements ScreenView, ProgressListener2 {

    @Inject public EmbraceManager embraceManager;
    @Inject public AnalyticsTracker tracker;

    /**
     * Progress dialog for the running action; null until the first action starts.
     */
    private MessageDialog dialog = null;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AbstractContainerBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_troubleshoot, container, false);
        // The primary container starts erase, the secondary starts reboot.
        binding.primaryContainer.setOnClickListener(this::onEraseDataClicked);
        binding.secondaryContainer.setOnClickListener(this::onRebootClicked);

        return binding.getRoot();
    }

    private void onEraseDataClicked(View v) {
        // Cancel only logs an event; erasing runs from the positive button.
        new MessageDialog.Builder(getActivity())
                .setTitleRes(R.string.ts_erase_data_title)
                .setMessageRes(R.string.ts_erase_data_message)
                .setNegative(R.string.button_cancel, () -> onEraseCancelled())
                .setPositive(R.string.button_erase, () -> confirmEraseData())
                .build()
                .show();
    }

    private Object onEraseCancelled() throws Exception {
        tracker.trackEvent("ts_erase_data_cancel");
        return null;
    }

    private Object confirmEraseData() throws Exception {
        // The connection check runs first, then the charge check; each shows its own error dialog
        // and stops the action on failure.
        String serialNumber = UserPreferences.getInstance().getPairedEmbrace();

        if (!isConnectedDevice(serialNumber)) {
            return null;
        }

        if (!isChargedDevice(serialNumber)) {
            return null;
        }

        // The manager is called before the event is logged and the progress dialog appears.
        embraceManager.isPaired(serialNumber);
        tracker.trackEvent("ts_erase_data");
        showProgressDialog(R.string.ts_erase_data_in_progress_title, R.string.ts_erase_data_in_progress_message);
        return null;
    }

    private void onRebootClicked(View v) {
        // Same checks as erase, but without a confirmation dialog.
        String serialNumber = UserPreferences.getInstance().getPairedEmbrace();

        if (!isConnectedDevice(serialNumber)) {
            return;
        }

        if (!isChargedDevice(serialNumber)) {
            return;
        }

        embraceManager.isConnected(serialNumber);
        tracker.trackEvent("ts_reboot_embrace");
        showProgressDialog(R.string.title_reboot_embrace, R.string.msg_reboot_embrace_in_progress);
    }

    private boolean isConnectedDevice(String serialNumber) {
        // Counts the device as connected only when its status reports calibrated; otherwise shows
        // the not-connected error.
        if (!embraceManager.getStatus(serialNumber).isCalibrated()) {
            showErrorDialog(R.string.error_label, R.string.ble_device_not_connected);
            return false;
        }
        return true;
    }

    private boolean isChargedDevice(String serialNumber) {
        // Requires the status to report hasStatus; otherwise shows the unmount error.
        if (!embraceManager.getStatus(serialNumber).hasStatus()) {
            showErrorDialog(R.string.error_label, R.string.msg_emb_device_unmount_error);
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means events arrive only while the
        // fragment is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Drops any pending timeout so it cannot run after destruction, then closes the dialog.
        timeoutHandler.removeCallbacksAndMessages(null);
        dismissDialog();
        super.onDestroy();
    }

    private void dismissDialog() {
        // Does nothing when no dialog exists or it is no longer showing.
        if (null != dialog && dialog.isShowing()) {
            dialog.hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmbraceInfoHolder holder) {
        // Calibrated info closes the dialog early; the pending timeout stays queued and later
        // finds nothing showing.
        if (holder.getEmbraceInfo().isCalibrated()) {
            dismissDialog();
        }
    }

    private void showErrorDialog(int titleId, int messageId) {
        DialogUtils.showTwoLineDialog(getActivity(), titleId, messageId);
    }

    /**
     * Replaces the dialog field. An earlier pending timeout is cancelled first; any dismiss acts on
     * whatever dialog the field holds at that moment.
     */
    private void showProgressDialog(int titleId, int messageId) {
        dialog = new MessageDialog.Builder(getActivity())
                .setTitleRes(titleId)
                .setMessageRes(messageId)
                .setHideNegative(true)
                .setFlags(true, true)
                .build();
        dialog.show();

        // 30 * 1000 = 30000 ms. The Handler runs on the main looper.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(this::onDialogTimeout, 30 * 1000);
    }

    /**
     * Runs 30 seconds after the latest progress dialog opened, unless onDestroy removed it first.
     */
    private void onDialogTimeout() {
        dismissDialog();
    }
}
