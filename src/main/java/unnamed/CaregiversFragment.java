package unnamed;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.ui.activity.CaregiverAddActivity;
import com.obrorix.embrace.alert.ui.activity.CaregiverDetailsActivity;
import com.obrorix.embrace.alert.viewmodel.CaregiversViewModel;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

/**
 * Caregivers tab of MainActivity: the list of caregivers, the row that adds one, and the banners
 * for an inactive subscription or a missing clinical-trial agreement.
 */
public class CaregiversFragment extends BaseFragment implements ScreenView, TimerView {

    @Inject
    CaregiversViewModel viewModel;

    @Inject
    AnalyticsTracker tracker;

    private CaregiversBinding2 binding;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_caregivers, container, false);
        binding.caregiversList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching loads the list, so changes made in the add and details screens show on return.
        viewModel.setView(this);
        tracker.trackScreen("main_caregivers");
    }

    @Override
    public void onPause() {
        super.onPause();
        onHide();
        viewModel.clearData();
    }

    /**
     * The "add a caregiver" row was tapped.
     */
    @Override
    public void onAddCaregiver() {
        startActivityForResult(new Intent(getActivity(), CaregiverAddActivity.class), 10101);
    }

    @Override
    public void setTimestamp(long caregiverId) {
        Intent intent = new Intent(getActivity(), CaregiverDetailsActivity.class);
        intent.putExtra("CAREGIVER_ID", caregiverId);
        startActivityForResult(intent, 10102);
    }

    @Override
    public void setEnabled(boolean value) {
        binding.inviteButton.setEnabled(value);
    }

    @Override
    public void onReset() {
        viewModel.loadCaregivers();
    }

    /**
     * The subscription banner was tapped: the account page opens.
     */
    @Override
    public void onSave() {
        openLink(EmbraceUrls.accountUrl);
    }

    /**
     * The clinical-trial banner was tapped: after the notice, the agreement page opens.
     */
    @Override
    public void onClinicalTrial() {
        new MessageDialog.Builder(getActivity())
                .setTitleRes(R.string.title_important)
                .setMessageRes(R.string.alert_dialog_important)
                .setPositive(R.string.button_ok, this::openClinicalTrialAgreement)
                .setNegative(R.string.button_cancel, null)
                .build()
                .show();
    }

    private Object openClinicalTrialAgreement() throws Exception {
        tracker.trackEvent("external_cta");
        openLink(EmbraceUrls.clinicalTrialAgreementUrl);
        return null;
    }

    /**
     * With no app to open the link, the URL is shown in a dialog instead.
     */
    private void openLink(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            String linkHtml = getString(R.string.content_account_error_fmt, url);
            Spannable span;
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
    public void onShow() {
        progressDialog = DialogUtils.showProgressDialog((Context) getActivity());
    }

    @Override
    public void onHide() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
