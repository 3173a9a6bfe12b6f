/*
 * Runs a bottom sheet that lists caregivers through an injected AlertTestCaregiversViewModel and
 * serves as that model's CaregiverListView. onCreateView inflates a data-bound layout, sets up its
 * RecyclerView and attaches this sheet to the view model; the interface callbacks below decide
 * what happens next. When showCaregivers gets a list, it logs the count, stores the caregivers in
 * the SeizureAlertManager, posts a CaregiversChangedEvent on the default EventBus and closes.
 * onStart sizes the sheet so it opens at the full height of its content.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.viewmodel.AlertTestCaregiversViewModel;
import com.obrorix.lib.datamodel.Caregiver;

import java.util.List;

import javax.inject.Inject;
import org.greenrobot.eventbus.EventBus;
import android.databinding.DataBindingUtil;

public class CaregiverSelectDialog extends BottomSheetDialogFragment implements ScreenView, CaregiverListView {

    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    SeizureAlertManager caregiverRepository;
    @Inject
    AlertTestCaregiversViewModel viewModel;

    private FragmentManager mFragmentManager;

    public static CaregiverSelectDialog newInstance() {
        return new CaregiverSelectDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater themedInflater = LayoutInflater.from(getContext());
        CaregiversBinding binding = (CaregiversBinding) DataBindingUtil.inflate(themedInflater, 2131558485, null, false);
        binding.setViewModel(viewModel);

        RecyclerView viewRecyclerView = binding.caregiversList;
        // A RecyclerView lays out no rows without a layout manager; this one stacks rows
        // vertically.
        viewRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Attaches only after the binding holds the view model, so the layout is bound when the
        // model starts working with this view.
        viewModel.attachView(this);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getView() is null if no view was created; posting defers the peek height until after
        // layout, when the measured height is known.
        final View view = getView();
        if (view != null) {
            view.post(() -> CaregiverSelectDialog.this.setPeekHeight(view));
        }
    }

    /**
     * Sets the sheet's collapsed height to the content's full measured height, so a 900px tall
     * content gives a peek of 900px and the sheet opens fully. The content's parent must carry
     * CoordinatorLayout.LayoutParams, or the cast fails; with no behavior attached nothing
     * changes.
     */
    private static void setPeekHeight(View view) {
        BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) ((View) view.getParent())
                .getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setPeekHeight(view.getMeasuredHeight());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown, clearing the view model's data once the view is
        // gone.
        viewModel.clearData();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        mFragmentManager = fragmentManager;
        super.show(fragmentManager, tag);
    }

    @Override
    public void showEmptyState() {
        // An empty list leaves nothing to choose, so the sheet closes.
        dismiss();
    }

    /**
     * Reloads the enabled caregivers into the sheet; attaching again runs the view model's load.
     */
    @Override
    public void updateCaregivers() {
        viewModel.attachView(this);
    }

    @Override
    public void onDone() {

    }

    @Override
    public void showConnectionError() {
        DialogUtils.showTwoLineDialog(getActivity(), R.string.error_connection_title, R.string.error_generic);
    }

    @Override
    public boolean isNetworkAvailable() {
        return false;
    }

    @Override
    public void onProgress(int index, int count) {

    }

    @Override
    public void showCaregivers(List<Caregiver> caregivers) {
        // The network check comes before anything is stored, so without a connection the info
        // dialog shows, the sheet stays open and nothing is saved.
        if (!AppUtils.isNetworkAvailable((Context) getActivity())) {
            DialogUtils.showInfoDialog(getActivity());
            return;
        }
        // Logs how many caregivers were picked, e.g. count 3 for three rows; an empty list logs 0.
        analyticsTracker.trackEvent("atest_caregivers_selected", new EventProperties().put("count", caregivers.size()));
        caregiverRepository.setCaregivers(caregivers);
        // Posted after setCaregivers, so the new list is already stored when subscribers react.
        EventBus.getDefault().post(new CaregiversChangedEvent());
        dismiss();
    }
}
