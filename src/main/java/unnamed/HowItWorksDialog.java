/*
 * Shows an explanatory bottom sheet that leads into the caregiver picker. onCreateView inflates
 * the layout, wires the action button to showCaregiverPicker and the icon to close, and reports
 * the screen to analytics. onStart defers setting the peek height so the sheet opens at its full
 * measured height. show records the FragmentManager, so the picker can be shown through the same
 * manager after this sheet is dismissed.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

public class HowItWorksDialog extends BottomSheetDialogFragment implements ScreenView, TooltipHost {

    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Set in show(); null when the sheet was added some other way, in which case
     * showCaregiverPicker falls back to getFragmentManager().
     */
    private FragmentManager mFragmentManager;

    public static HowItWorksDialog newInstance() {
        return new HowItWorksDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater themedInflater = LayoutInflater.from(getContext());
        CaregiverRowBinding binding = (CaregiverRowBinding) DataBindingUtil.inflate(themedInflater, 2131558486, null, false);
        binding.actionButton.setOnClickListener(v -> onConfirmClicked(v));
        binding.icon.setOnClickListener(this::onCloseClicked);
        // Tracked on every view creation, so a recreated view logs the screen again.
        analyticsTracker.trackScreen("atest_how_it_works");
        return binding.getRoot();
    }

    private void onConfirmClicked(View v) {
        showCaregiverPicker();
    }

    private void onCloseClicked(View v) {
        close();
    }

    @Override
    public void onStart() {
        super.onStart();
        final View view = getView();
        if (view != null) {
            // Posted so the height is read after layout.
            view.post(() -> setPeekHeight(view));
        }
    }

    private static void setPeekHeight(View view) {
        BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) ((View) view.getParent())
                .getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setPeekHeight(view.getMeasuredHeight());
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        mFragmentManager = fragmentManager;
        super.show(fragmentManager, tag);
    }

    @Override
    public void close() {
        dismiss();
    }

    public void showCaregiverPicker() {
        // The manager is taken before close(), so the picker has a manager to be shown in after
        // this sheet is dismissed.
        FragmentManager fragmentManager = mFragmentManager != null ? mFragmentManager : getFragmentManager();
        close();
        CaregiverSelectDialog.newInstance().show(fragmentManager, "");
    }
}
