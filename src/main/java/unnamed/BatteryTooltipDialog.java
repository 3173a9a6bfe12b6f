/*
 * Shows a small help dialog whose content comes from a ContextHelpViewModel that newInstance fills
 * with four fixed values. setupDialog inflates a data-bound layout, binds that view model, passes
 * this dialog to it and reports the screen to the analytics tracker; onDestroyView clears the view
 * model's data again. analyticsTracker must be injected before setupDialog runs, since it is used
 * there.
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

public class BatteryTooltipDialog extends AppCompatDialogFragment implements ScreenView, TooltipHost {

    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Owned by this fragment; its four values are set only through newInstance, so a dialog made
     * with the plain constructor gets none of them.
     */
    private final ContextHelpViewModel viewModel = new ContextHelpViewModel();

    public static BatteryTooltipDialog newInstance() {
        BatteryTooltipDialog dialog = new BatteryTooltipDialog();
        dialog.viewModel.setCounters(2131231221, 2131755320, 2131755319, 2131755318);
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
        ContextHelpBinding2 binding = (ContextHelpBinding2) DataBindingUtil.inflate(themedInflater, 2131558488, null, false);
        binding.setViewModel(viewModel);

        // When the view model's third value is zero, the body text is swapped for a fixed string
        // and made to dismiss the dialog on tap.
        if (viewModel.getThirdCounter().get() == 0) {
            binding.bodyText.setText(2131755120);
            binding.bodyText.setOnClickListener(v -> onOkClicked(v));
        }

        // Passes this dialog to the view model after the zero check and before the content view is
        // set.
        viewModel.setView(this);

        dialog.setContentView(binding.getRoot());

        analyticsTracker.trackScreen("tooltip_battery");

    }

    private void onOkClicked(View v) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn the view down, so the view model's data is cleared
        // once the view is gone.
        viewModel.clearData();
    }

    @Override
    public void close() {
        dismiss();
    }
}
