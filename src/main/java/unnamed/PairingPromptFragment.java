/*
 * Shows the first pairing page from its layout and moves the host pager on when the page's button
 * is tapped.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.ui.activity.PairingActivity;

import android.databinding.DataBindingUtil;

/**
 * First pairing page: asks the user to get the Embrace ready. The host must be PairingActivity.
 */
public class PairingPromptFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AlertSetupBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pairing1, container, false);
        // The click goes to onNextClicked, which casts the host activity to PairingActivity and
        // calls goToNextPage.
        binding.button.setOnClickListener(this::onNextClicked);
        return binding.getRoot();
    }

    private void onNextClicked(View view) {
        ((PairingActivity) getActivity()).goToNextPage();
    }
}
