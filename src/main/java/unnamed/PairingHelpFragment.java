package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.ui.activity.PairingActivity;

import android.databinding.DataBindingUtil;

/**
 * Second pairing page: explains how to put the Embrace in pairing mode. The host must be
 * PairingActivity.
 */
public class PairingHelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AlertSummaryBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pairing2, container, false);
        binding.button.setOnClickListener(this::onNextClicked);
        return binding.getRoot();
    }

    private void onNextClicked(View view) {
        ((PairingActivity) getActivity()).goToNextPage();
    }
}
