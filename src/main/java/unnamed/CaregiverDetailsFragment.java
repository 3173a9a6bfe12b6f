/*
 * Binds the caregiver view model to a data-bound layout, reloads the caregiver and logs the screen
 * on each resume, and clears the view model's data when the view is torn down. Editing swaps in
 * the edit fragment after changing the host's up icon and header.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.ui.activity.CaregiverDetailsActivity;
import com.obrorix.embrace.alert.ui.fragment.EditCaregiverFragment;
import com.obrorix.embrace.alert.viewmodel.CaregiverDetailsViewModel;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

/**
 * Shows the caregiver named by the CAREGIVER_ID extra of CaregiverDetailsActivity. The edit menu
 * item replaces it with EditCaregiverFragment, which reads the same extra; back returns here.
 */
public class CaregiverDetailsFragment extends BaseFragment implements ScreenView {

    /**
     * Set by CaregiverDetailsFragmentMembersInjector, which AppComponent binds to the
     * caregiver-details view model provider and analytics.
     */
    @Inject
    CaregiverDetailsViewModel viewModel;

    @Inject
    AnalyticsTracker analytics;

    private CaregiverDetailsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu is never called and the edit item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_caregiver_detail, container, false);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded on every resume, so an edit made in EditCaregiverFragment shows on return.
        viewModel.loadCaregiver(getActivity().getIntent().getLongExtra("CAREGIVER_ID", 0));
        analytics.trackScreen("caregiver_details");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The data is cleared along with the view; a later view reloads it in onResume.
        viewModel.clearData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_caregiver_details, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            // Only a CaregiverDetailsActivity host works here; any other host throws
            // ClassCastException on this cast.
            CaregiverDetailsActivity activity = (CaregiverDetailsActivity) getActivity();
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
            activity.setHeaderText(R.string.caregiver_title_edit);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_layout, new EditCaregiverFragment());
            // Back pops the edit fragment and restores this one, whose onResume then reloads the
            // caregiver.
            ft.addToBackStack(null);
            ft.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
