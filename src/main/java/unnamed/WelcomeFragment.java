package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.ui.fragment.LoginFragment;

/**
 * First screen of StartActivity when no user is signed in. Logging in replaces it with
 * LoginFragment in the same container; back from there brings this screen again.
 */
public class WelcomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        view.findViewById(R.id.login_button).setOnClickListener(this::onLoginClicked);
        return view;
    }

    private void onLoginClicked(View view) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new LoginFragment())
                .commit();
    }
}
