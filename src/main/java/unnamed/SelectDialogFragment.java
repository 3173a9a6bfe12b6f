/*
 * Shows a dialog listing the keys of an id-to-device map and reports which one the user picks.
 * newInstance stores the map and listener; setupDialog inflates the bound layout, appends the
 * map's keys to the injected view model's list and registers this fragment with it as the view.
 * onItemSelected and onCancel notify the listener when one is set, then dismiss the dialog.
 * onDestroyView clears the view model's data. The viewModel field must be injected before
 * setupDialog runs.
 */
package unnamed;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import com.obrorix.embrace.alert.viewmodel.SelectEmbraceViewModel;

import com.polidea.rxandroidble2.RxBleDevice;

import java.util.Map;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

public class SelectDialogFragment extends AppCompatDialogFragment implements ScreenView, SelectCallbacks {

    /**
     * Set only by newInstance, so a fragment built any other way has no listener and its callbacks
     * only dismiss.
     */
    private Listener listener;
    private Map<String, ? extends RxBleDevice> alerts;

    public interface Listener {
        void onSelected(String embraceDeviceId, RxBleDevice deviceAlerts);
        void onCancel();
    }

    /**
     * alerts' key set fills the list; a dialog the system recreates has no alerts and an empty
     * list. listener may be null.
     */
    public static SelectDialogFragment newInstance(final Map<String, ? extends RxBleDevice> alerts, final Listener listener) {
        final SelectDialogFragment f = new SelectDialogFragment();
        f.listener = listener;
        f.alerts = alerts;
        return f;
    }

    @Inject AnalyticsTracker presenter;
    /*package*/ @Inject SelectEmbraceViewModel viewModel;

    @Override
    public void setupDialog(final Dialog dialog, final int style) {
        super.setupDialog(dialog, style);

        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.android_dialog_background);

        final SelectEmbraceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_select_embrace, null, false);
        binding.setViewModel(viewModel);
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setItemAnimator(new DefaultItemAnimator());

        //noinspection unchecked
        if (this.alerts != null) {
            // The keys are appended to whatever the list already holds; onDestroyView calls
            // clearData when the view goes away.
            viewModel.getEmbraces().addAll(this.alerts.keySet());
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
    public void show(final FragmentManager manager, final String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
        // Dismissing comes after the listener call, so the listener runs while the dialog is still
        // showing.
        dismiss();
    }

    @Override
    public void onItemSelected(final String emb) {
        if (listener != null) {
            // Passes on the device stored under the chosen key, so the id and device given to
            // onSelected come from one map entry.
            final RxBleDevice deviceAlerts = this.alerts.get(emb);
            listener.onSelected(emb, deviceAlerts);
        }
        dismiss();
    }
}
