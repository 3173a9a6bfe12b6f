package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.ui.activity.PairingActivity;
import com.obrorix.embrace.alert.viewmodel.PairingViewModel;
import com.obrorix.lib.embrace.receiver.BondReceiver;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.exceptions.BleScanException;

import java.util.Map;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

/**
 * Last pairing page: its button drives PairingViewModel (scan, bond, register, then done). A bond
 * finished by the system is passed on to the view model through a BondReceiver. The host must be
 * PairingActivity.
 */
public class PairingFragment extends BaseFragment implements ScreenView, BleScanView {

    @Inject
    PairingViewModel viewModel;

    private PairingBinding binding;
    private BondReceiver bondReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pairing3, container, false);
        binding.setPairingViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.setView(this);
        bondReceiver = new PairingBondReceiver(getActivity());
    }

    @Override
    public void onDestroyView() {
        if (bondReceiver != null) {
            bondReceiver.unregister();
            bondReceiver = null;
        }
        // The view is detached first, so cancelling a running scan shows no error dialog.
        viewModel.clearData();
        viewModel.cancel();
        super.onDestroyView();
    }

    /**
     * Also called from the view model's timer threads, so the dialog is posted to the main thread.
     * A zero message shows nothing.
     */
    @Override
    public void showError(int titleRes, int messageRes) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> onProgress(titleRes, messageRes));
        }
    }

    @Override
    public boolean isReady() {
        return isNetworkAvailable();
    }

    @Override
    public void showRetry() {
        onDone();
    }

    @Override
    public void showScanError(BleScanException error) {
        if (error.getReason() == BleScanException.BLUETOOTH_DISABLED) {
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        } else if (error.getReason() == BleScanException.LOCATION_PERMISSION_MISSING) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 16);
        } else {
            onProgress(R.string.error_pairing_title, R.string.connection_error);
        }
    }

    /**
     * Several devices were found: the user picks one. Called from the scan timer thread.
     */
    @Override
    public void showScanResults(Map<String, ? extends RxBleDevice> results) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> SelectDialogFragment.newInstance(results, new SelectDialogFragment.Listener() {
            @Override
            public void onSelected(String embraceDeviceId, RxBleDevice device) {
                viewModel.onDeviceFound(device, embraceDeviceId);
            }

            @Override
            public void onCancel() {
                viewModel.cancel();
            }
        }).show(getChildFragmentManager(), "SELECT_EMBRACE"));
    }

    /**
     * The button pressed once pairing is done.
     */
    @Override
    public void onScanStart() {
        ((PairingActivity) getActivity()).completePairing();
    }

    /**
     * Pairing succeeded, so bond changes no longer concern this page.
     */
    @Override
    public void onScanStop() {
        if (bondReceiver != null) {
            bondReceiver.unregister();
            bondReceiver = null;
        }
    }

    /**
     * Only the device being paired (the address the view model stored) is followed.
     */
    private class PairingBondReceiver extends BondReceiver {

        PairingBondReceiver(Context context) {
            super(context);
        }

        @Override
        public void onBonded(String address) {
            if (address.equals(UserPreferences.getInstance().getPairedEmbrace())) {
                viewModel.registerPairedDevice();
            }
        }

        @Override
        public void onUnbonded(String address) {
            if (address.equals(UserPreferences.getInstance().getPairedEmbrace())) {
                viewModel.cancel();
            }
        }
    }
}
