/*
 * Shows a general help dialog whose four values are passed to newInstance and stored in a
 * ContextHelpViewModel. setupDialog inflates a data-bound layout, binds the view model and
 * registers this dialog with it, and, when the third value is zero, turns the body text into a
 * fixed close control. It then maps the first value to an analytics screen key and logs the screen
 * only when that value is one of the known cases.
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

public class TooltipDialog extends AppCompatDialogFragment implements ScreenView, TooltipHost {

    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Holds the values from newInstance; a dialog made with the plain constructor has none set.
     */
    private final ContextHelpViewModel viewModel = new ContextHelpViewModel();

    public static TooltipDialog newInstance(int iconRes, int firstTextRes, int secondTextRes, int thirdTextRes) {
        TooltipDialog dialog = new TooltipDialog();
        dialog.viewModel.setCounters(iconRes, firstTextRes, secondTextRes, thirdTextRes);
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
        ContextHelpViewBinding binding = (ContextHelpViewBinding) DataBindingUtil.inflate(themedInflater, 2131558495, null, false);
        binding.setViewModel(viewModel);
        viewModel.setView(this);

        // A third value of zero, e.g. newInstance(icon, a, b, 0), replaces the body text with a
        // fixed string that dismisses the dialog.
        if (viewModel.getThirdCounter().get() == 0) {
            binding.bodyText.setText(2131755120);
            binding.bodyText.setOnClickListener(v -> onCloseClicked(v));
        }

        dialog.setContentView(binding.getRoot());

        // The first value alone picks the key, so two tooltips with the same first argument log
        // under the same screen name.
        String tooltipKey = getTooltipKey(viewModel.getFirstCounter().get());
        // An unmatched value returns null and nothing is logged.
        if (tooltipKey != null) {
            analyticsTracker.trackScreen(tooltipKey);
        }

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
     * Each of the ten listed first values maps to one screen key; any other value, zero included,
     * gives null.
     */
    private String getTooltipKey(int first) {
        switch (first) {
            case 2131755322:
                return "tooltip_caregivers";
            case 2131755666:
                return "tooltip_status_ok";
            case 2131755670:
                return "tooltip_status_no_caregivers_activated";
            case 2131755672:
                return "tooltip_status_no_caregivers";
            case 2131755674:
                return "tooltip_status_disconnected";
            case 2131755676:
                return "tooltip_status_low_battery";
            case 2131755678:
                return "tooltip_status_full_memory";
            case 2131755680:
                return "tooltip_status_no_cta";
            case 2131755682:
                return "tooltip_status_no_internet";
            case 2131755684:
                return "tooltip_status_bluetooth_off";
            default:
                return null;
        }
    }
}
