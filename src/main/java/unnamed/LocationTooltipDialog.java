/*
 * Shows the location help dialog from a ContextHelpViewModel that newInstance presets with four
 * fixed values. setupDialog inflates a data-bound detail layout, binds the view model, registers
 * this dialog with it, and logs the screen under a fixed key. onDestroyView clears the view model
 * afterwards.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.obrorix.embrace.alert.viewmodel.ContextHelpViewModel;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

public class LocationTooltipDialog extends AppCompatDialogFragment implements ScreenView, TooltipHost {

    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Owned by this fragment; its values exist only if the dialog came from newInstance.
     */
    private final ContextHelpViewModel viewModel = new ContextHelpViewModel();

    public static LocationTooltipDialog newInstance() {
        LocationTooltipDialog dialog = new LocationTooltipDialog();
        dialog.viewModel.setCounters(2131231221, 2131755327, 2131755324, 2131755325);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        getDialog().getWindow().setBackgroundDrawableResource(2131099822);

        LayoutInflater themedInflater = LayoutInflater.from(getContext());
        ContextHelpDetailBinding binding = (ContextHelpDetailBinding) DataBindingUtil.inflate(themedInflater, 2131558496, null, false);
        binding.setViewModel(viewModel);
        viewModel.setView(this);

        // A zero third value swaps the text for a fixed string that closes the dialog on tap.
        if (viewModel.getThirdCounter().get() == 0) {
            binding.text.setText(2131755120);
            binding.text.setOnClickListener(this::onCloseClicked);
        }

        dialog.setContentView(binding.getRoot());

        analyticsTracker.trackScreen(getTooltipKey());

    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown, clearing the view model's data once the view is
        // gone.
        viewModel.clearData();
    }

    @Override
    public void close() {
        dismiss();
    }

    /**
     * Always returns the same key, whatever the view model holds.
     */
    private String getTooltipKey() {
        return "tooltip_location_alert";
    }
}
