/*
 * Shows the More tab and carries out its entries. onCreateView binds the layout to the injected
 * MoreViewModel; onResume attaches this fragment to the view model and onPause clears it, so the
 * view model reaches the screen only between those two calls. Each navigation method starts an
 * activity, opens the account page in a browser, or logs out, and each resume reports "main_more"
 * to the tracker.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.ui.activity.AboutActivity;
import com.obrorix.embrace.alert.ui.activity.EulaActivity;
import com.obrorix.embrace.alert.ui.activity.PhoneValidationActivity;
import com.obrorix.embrace.alert.ui.activity.ProfileActivity;
import com.obrorix.embrace.alert.ui.activity.RichContentListActivity;
import com.obrorix.embrace.alert.viewmodel.MoreViewModel;
import com.obrorix.lib.datamodel.UserAgreement;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

/**
 * More tab of MainActivity: the profile header, the plan and the entries for phone, email,
 * password, tips, about, terms and logout.
 */
public class MoreFragment extends BaseFragment implements ScreenView, MoreNavigator {

    @Inject
    MoreViewModel viewModel;

    @Inject
    AnalyticsTracker tracker;

    private FragmentMoreBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment adds the returned root to the container
        // itself; attaching here as well would give the view a parent twice.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the user again, so a profile or plan change shows on return.
        viewModel.setView(this);
        tracker.trackScreen("main_more");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with setView in onResume, so the view model stops pointing at a paused fragment.
        viewModel.clearData();
    }

    @Override
    public void goToPhone() {
        startActivity(new Intent(getActivity(), PhoneValidationActivity.class));
    }

    @Override
    public void goToEmail() {
        startActivity(new Intent(getActivity(), ProfileActivity.class));
    }

    /**
     * The password is managed on the account page.
     */
    @Override
    public void goToPassword() {
        try {
            // When no installed app handles ACTION_VIEW for the URL, startActivity throws
            // ActivityNotFoundException and the URL is shown in a dialog instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EmbraceUrls.accountUrl)));
        } catch (ActivityNotFoundException e) {
            String linkHtml = getString(R.string.content_account_error_fmt, EmbraceUrls.accountUrl);
            Spannable span;
            // The two-argument Html.fromHtml exists from API 24; older releases only offer the
            // one-argument form.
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
    public void logout() {
        AppUtils.logout(getActivity());
    }

    /**
     * Opens the tips and tutorials: with no "content" extra the list shows the tips tutorial.
     */
    @Override
    public void goToHelp() {
        startActivity(new Intent(getActivity(), RichContentListActivity.class));
    }

    @Override
    public void goToAbout() {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }

    /**
     * Opens the first agreement whose name contains "EULA", as the about screen does.
     */
    @Override
    public void goToTerms() {
        // The name match is case sensitive and stops at the first hit; with no matching agreement
        // the tap does nothing.
        for (UserAgreement agreement : SessionStore.getInstance().getUser().getAgreements()) {
            if (agreement.getName().contains("EULA")) {
                Intent i = new Intent(getActivity(), EulaActivity.class);
                // Id, URL and title travel as extras under these keys for EulaActivity to read.
                i.putExtra("AGREEMENT_ID", agreement.getId());
                i.putExtra("AGREEMENT_URL", agreement.getUrl());
                i.putExtra("AGREEMENT_TITLE", agreement.getName());
                startActivity(i);
                break;
            }
        }
    }
}
