/*
 * Drives the firmware update screen for the injected FirmwareViewModel. The view model is attached
 * to this view when the view is created and calls back to list versions, report errors and change
 * the host activity's skip button. Picking a version in the selection dialog passes it to the view
 * model, and cancelling resets it. The screen is kept on while the fragment is resumed, and
 * showWarningIfNeeded lets the host block leaving while an update is busy.
 */
package com.obrorix.embrace.alert.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.ui.activity.FirmwareActivity;
import com.obrorix.embrace.alert.viewmodel.FirmwareViewModel;
import com.obrorix.lib.datamodel.device.Firmware;

import java.util.List;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import unnamed.BaseFragment;
import android.databinding.DataBindingUtil;
import unnamed.FirmwareBindingBase;
import unnamed.FirmwareUpdateView;
import unnamed.FirmwareVersion;
import unnamed.MessageDialog;
import unnamed.ScreenView;
import unnamed.SelectFirmwareDialog;

public class FirmwareFragment extends BaseFragment implements SelectFirmwareDialog.FirmwareSelectionListener, ScreenView, FirmwareUpdateView {

    @Inject
    public FirmwareViewModel viewModel;
    @Inject
    public AnalyticsTracker analytics;

    private FirmwareBindingBase binding;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_firmware, container, false);
        binding.setFirmwareViewModel(viewModel);
        // Attached as soon as the view exists, so view-model callbacks can reach the binding from
        // here on. The view model is cleared in onDestroy.
        viewModel.attach(this);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the display awake during an update. The flag is not cleared in this class.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        viewModel.clearData();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        // This callback closes the host activity.
        getActivity().finish();
    }

    @Override
    public void showFirmwareUpdates(FirmwareVersion version, List<? extends Firmware> availableVersions) {
        SelectFirmwareDialog dialog = SelectFirmwareDialog.newInstance(version, availableVersions, this);
        // Passes this fragment as the listener, so a choice goes to onFirmwareSelected and a
        // cancel goes to onCancel.
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onFirmwareSelected(Firmware selectedItem) {
        viewModel.selectFirmware(selectedItem);
    }

    @Override
    public void onCancel() {
        viewModel.reset();
    }

    @Override
    public void hideProgress() {
        // The skip button is shown or hidden only when the host is a FirmwareActivity; other hosts
        // ignore these callbacks.
        if (getActivity() instanceof FirmwareActivity) {
            ((FirmwareActivity) getActivity()).showSkipButton();
        }
    }

    @Override
    public void onRetry() {
        if (getActivity() instanceof FirmwareActivity) {
            ((FirmwareActivity) getActivity()).hideSkipButton();
        }
    }

    /**
     * Returns true after showing a warning when the view model reports it is busy, so the caller
     * can stop the user from leaving. It returns false when the view model is idle.
     */
    public boolean showWarningIfNeeded() {
        if (viewModel.isBusy()) {
            new MessageDialog.Builder(getActivity())
                    .setMessageRes(R.string.update_in_progress)
                    .setTitleRes(R.string.update_in_progress_title)
                    .setNegative(R.string.OK, null)
                    .setFlags(true, false)
                    .build()
                    .show();
            return true;
        }
        return false;
    }

    @Override
    public void showError(int titleRes, int messageRes) {
        onProgress(titleRes, messageRes);
    }

    @Override
    public void showError(String error) {
        Spannable messageToShow;
        // API 24 and later need a mode flag for Html.fromHtml, and older versions use the
        // one-argument form. The result is cast to Spannable before it is shown in the message
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageToShow = (Spannable) Html.fromHtml(error, Html.FROM_HTML_MODE_COMPACT);
        } else {
            messageToShow = (Spannable) Html.fromHtml(error);
        }

        binding.messageText.setText(messageToShow);
    }
}
