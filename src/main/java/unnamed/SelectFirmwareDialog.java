/*
 * Dialog listing firmware choices for a device and reporting the outcome to a listener.
 * newInstance keeps the device, the list and the listener in fields. setupDialog inflates the
 * layout, fills the view model's firmware list and registers this dialog as its callback. The view
 * model reports back through onFirmwareReady, passed on as a selection, or onReady, passed on as a
 * cancel. Either one closes the dialog, and destroying the view clears the view model's data.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import com.obrorix.embrace.alert.viewmodel.SelectFirmwareViewModel;
import com.obrorix.lib.datamodel.device.Firmware;

import java.util.List;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

public class SelectFirmwareDialog extends AppCompatDialogFragment implements ScreenView, FirmwareCallback {

    @Inject
    SelectFirmwareViewModel viewModel;
    @Inject
    AnalyticsTracker analyticsTracker;

    private FirmwareSelectionListener listener;
    private FirmwareVersion device;
    private List<? extends Firmware> firmwares;

    public static SelectFirmwareDialog newInstance(FirmwareVersion device, List<? extends Firmware>  firmwares,
                                                   FirmwareSelectionListener listener) {
        SelectFirmwareDialog fragment = new SelectFirmwareDialog();
        fragment.listener = listener;
        fragment.firmwares = firmwares;
        fragment.device = device;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Makes the window background transparent so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawableResource(
                R.color.transparent);

        SelectFirmwareBinding binding =
                (SelectFirmwareBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                                                                  R.layout.dialog_select_firmware, null, false);
        binding.setViewModel(viewModel);

        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setItemAnimator(new DefaultItemAnimator());

        if (device != null) {
            // The subtitle is filled in only when a device was given.
            binding.message.setText(getString(R.string.firmware_selector_subtitle, device.toString()));
        }


        if (firmwares != null) {
            // Appends to the view model's list; a null list leaves it as it was.
            viewModel.getFirmwares().addAll(firmwares);
        }
        viewModel.setView(this);

        dialog.setContentView(binding.getRoot());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.clearData();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }


    @Override
    public void onReady() {
        if (listener != null) {
            // onReady reaches the listener as a cancel, and the dialog closes even when there is
            // no listener.
            listener.onCancel();
        }
        dismiss();
    }

    @Override
    public void onFirmwareReady(Firmware firmware) {
        if (listener != null) {
            listener.onFirmwareSelected(firmware);
        }
        dismiss();
    }



    public interface FirmwareSelectionListener {
        void onFirmwareSelected(Firmware firmware);

        void onCancel();
    }
}
