/*
 * Gives three buttons that each run a device call on the view model for the paired device. Each
 * button reads the paired device's address from UserPreferences at the moment it is clicked. It
 * then passes that address to the EmbraceManager.
 */
package com.obrorix.embrace.alert.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.R;

import javax.inject.Inject;

import unnamed.AbstractDialogBinding;
import unnamed.BaseFragment;
import android.databinding.DataBindingUtil;
import unnamed.EmbraceManager;
import unnamed.ProgressListener2;
import unnamed.ScreenView;
import unnamed.UserPreferences;

public class DebugSettingsFragment extends BaseFragment implements ScreenView, ProgressListener2 {

    private AbstractDialogBinding binding;
    @Inject
    public EmbraceManager viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_debug, container, false);

        // The neutral button unpairs, the positive button checks pairing, and the negative button
        // checks the connection. None of them looks at the return value in this class.
        binding.neutralButton.setOnClickListener(this::onVersionOneClick);
        binding.positiveButton.setOnClickListener(this::onVersionTwoClick);
        binding.negativeButton.setOnClickListener(this::onVersionThreeClick);

        return binding.getRoot();
    }

    private void onVersionOneClick(View v) {
        // The address is read again on every click, so a change in the stored pairing takes effect
        // without recreating the view.
        String macAddress = UserPreferences.getInstance().getPairedEmbrace();
        viewModel.unpairDevice(macAddress);
    }

    private void onVersionTwoClick(View v) {
        String macAddress = UserPreferences.getInstance().getPairedEmbrace();
        viewModel.isPaired(macAddress);
    }

    private void onVersionThreeClick(View v) {
        String macAddress = UserPreferences.getInstance().getPairedEmbrace();
        viewModel.isConnected(macAddress);
    }

}
