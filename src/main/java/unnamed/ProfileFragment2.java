/*
 * Shows the read-only profile screen, bound to an injected ProfileViewModel that is refreshed and
 * tracked once the host activity exists. Tapping the content area opens the account URL in a
 * browser, or shows an HTML dialog with the link if no app can handle it. The options menu's edit
 * item swaps in the editable ProfileFragment on the back stack, but only when the network is
 * available. The host must be a ProfileActivity for the edit path.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.ui.activity.ProfileActivity;
import com.obrorix.embrace.alert.viewmodel.ProfileViewModel;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

public class ProfileFragment2 extends Fragment implements ScreenView {

    @Inject
    ProfileViewModel viewModel;

    @Inject
    AnalyticsTracker tracker;

    private AbstractProfileBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        binding.setProfileViewModel(viewModel);
        binding.contentLayout.setOnClickListener(this::onLinkClicked);
        return binding.getRoot();
    }

    private void onLinkClicked(View view) {
        try {
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(EmbraceUrls.accountUrl));
            getActivity().startActivity(browse);
        } catch (ActivityNotFoundException e) {
            String linkHtml = getString(R.string.content_account_error_fmt, EmbraceUrls.accountUrl);
            Spannable span;
            // The two-argument fromHtml exists from API 24 (N); older devices use the deprecated
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                span = (Spannable) Html.fromHtml(linkHtml, Html.FROM_HTML_MODE_COMPACT);
            } else {
                //noinspection deprecation
                span = (Spannable) Html.fromHtml(linkHtml);
            }
            DialogUtils.showHtmlDialog(getActivity(), R.string.alert_default, span);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity is created, so each recreation of the fragment triggers a fresh
        // refresh and screen event.
        viewModel.refresh();
        tracker.trackScreen("profile_show");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.agreement_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            // Offline, the edit screen is not opened; the info dialog is shown and false is
            // returned, so the item counts as not consumed.
            if (AppUtils.isNetworkAvailable(getActivity())) {
                ((ProfileActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
                ((ProfileActivity) getActivity()).setToolbarTitle(R.string.title_personal_info);
                Fragment fragment = new ProfileFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame_content, fragment);
                // Adding to the back stack lets Back return to this profile view instead of
                // leaving the activity.
                ft.addToBackStack(null);
                ft.commit();
                tracker.trackScreen("profile_edit");
                return true;
            } else {
                DialogUtils.showInfoDialog(getActivity());
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
