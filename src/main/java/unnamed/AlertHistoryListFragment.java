/*
 * Shows one tab of the alert history as a pull-to-refresh list. The tab index given to newInstance
 * survives recreation through the arguments. onCreateView uses it to bind either the open or the
 * reviewed alert list from a view model obtained through the injected factory. Pulling to refresh
 * asks that view model to load the history again.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.viewmodel.AlertHistoryViewModel;
import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel;

import javax.inject.Inject;
import android.databinding.ObservableList;
import android.databinding.DataBindingUtil;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;

public class AlertHistoryListFragment extends Fragment implements ScreenView {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private AlertHistoryViewModel viewModel;


    private int tabIndex;



    /**
     * tabIndex is kept in the arguments as well as the field, so a recreated fragment keeps its
     * tab.
     */
    public static AlertHistoryListFragment newInstance(AlertHistoryViewModel viewModel, int tabIndex) {
        AlertHistoryListFragment fragment = new AlertHistoryListFragment();
        fragment.tabIndex = tabIndex;
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The field's current value is the default, so a missing key keeps whatever
            // newInstance set.
            tabIndex = getArguments().getInt("tabIndex", tabIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AlertListBinding binding = (AlertListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_alert_history_list, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The view model comes from ViewModelProviders, scoped to this fragment and built with the
        // injected factory. viewModelFactory must therefore be injected before the view is
        // created.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AlertHistoryViewModel.class);
        binding.setViewModel(viewModel);

        ObservableList<AlertLogViewModel> data;
        // Tab 0 shows alertsList; any other index shows reviewedAlerts.
        if (tabIndex == 0) {
            data = viewModel.alertsList;
        } else {
            data = viewModel.reviewedAlerts;
        }
        binding.setLogs(data);
        // The empty-view visibility is set once, from the list size at this moment: VISIBLE for 0
        // items, GONE otherwise.
        binding.setPosition(data.size() == 0 ? View.VISIBLE : View.GONE);

        binding.refreshLayout.setOnRefreshListener(() -> refresh());

        return binding.getRoot();
    }

    private void refresh() {
        // viewModel is assigned only in onCreateView, hence the null check.
        if (viewModel != null) {
          viewModel.loadHistory();
        }
    }
}
