/*
 * Drives the login screen and routes the signed-in user onward. The view model is bound to the
 * inflated layout and gets this fragment as its view. The callbacks show and hide a wait dialog,
 * report a failed login for the entered email, and route the session user after sign-in. A user
 * with an unsigned agreement goes to the agreement screen. A user with no clinical-trial answer
 * gets a chain of non-cancelable dialogs, and everyone else goes to the start screen.
 */
package com.obrorix.embrace.alert.ui.fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.service.ManageSubsService;
import com.obrorix.embrace.alert.ui.activity.AgreementActivity;
import com.obrorix.embrace.alert.ui.activity.StartActivity;
import com.obrorix.embrace.alert.viewmodel.LoginViewModel;
import com.obrorix.lib.datamodel.ClinicalTrialAgreement;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.UserAgreement;
import com.obrorix.lib.datamodel.response.ErrorResponse;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.ActivityView;
import unnamed.BaseFragment;
import unnamed.ClinicalTrialApi;
import android.databinding.DataBindingUtil;
import unnamed.DialogUtils;
import unnamed.EmbraceUrls;
import unnamed.Logger2;
import unnamed.LoginBindingBase;
import unnamed.MessageDialog;
import unnamed.ScreenView;
import unnamed.SessionStore;

public class LoginFragment extends BaseFragment implements ScreenView, ActivityView {

    @Inject public LoginViewModel loginViewModel;
    @Inject public AnalyticsTracker tracker;

    private LoginBindingBase binding;
    /**
     * Holds whichever clinical-trial or consent dialog was shown last; each button handler
     * dismisses it before showing the next one.
     */
    private AlertDialog alertDialog;
    /**
     * Wait dialog created by onShow; onHide dismisses it only if it is still showing.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        // The same view model instance feeds the layout and supplies the email read in onEnd.
        binding.setViewModel(loginViewModel);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set once the activity exists, because several callbacks call getActivity() directly.
        loginViewModel.setView(this);
        tracker.trackScreen("login_form");
    }

    @Override
    public void onDestroyView() {
        // Dismisses a showing wait dialog before the view is torn down, so it is not left attached
        // to that window.
        onHide();
        super.onDestroyView();

        loginViewModel.clearData();
    }

    @Override
    public void onTick() {
        // Delegates to the activity's back handling.
        getActivity().onBackPressed();
    }

    @Override
    public void onReset() {
        Logger2.logInfo("User login");
        // The user must be present here: it is dereferenced without a check.
        User user = SessionStore.getInstance().getUser();

        // Only the first unsigned agreement in list order is handled. Its id, URL, name and popup
        // text go to the agreement screen, this activity finishes, and the method returns. A null
        // list skips the check.
        if (user.getAgreements() != null) {
            for (UserAgreement agreement : user.getAgreements()) {
                if (!agreement.isSigned()) {
                    Intent intent = new Intent(getActivity(), AgreementActivity.class);
                    intent.putExtra("AGREEMENT_ID", agreement.getId());
                    intent.putExtra("AGREEMENT_URL", agreement.getUrl());
                    intent.putExtra("AGREEMENT_TITLE", agreement.getName());
                    intent.putExtra("AGREEMENT_POPUP_TITLE", agreement.getNotificationTitle());
                    intent.putExtra("AGREEMENT_POPUP_BODY", agreement.getNotificationMessage());
                    startActivity(intent);
                    getActivity().finish();
                    return;
                }
            }
        }

        // Either flag skips the dialog, so only a user with no trial agreement who has not
        // declined sees it. runOnUiThread runs the dialog at once if already on the UI thread,
        // otherwise posts it there.
        if (!user.hasClinicalTrialAgreement() && !user.getClinicalTrialDeclined()) {
            getActivity().runOnUiThread(() -> showClinicalTrialDialogOnUi());
            return;
        }
        // The subscription service is started only on this path; the clinical-trial dialogs later
        // open the start screen without starting it.
        getActivity().startService(new Intent(getActivity(), ManageSubsService.class));

        openStartScreen();
    }

    private void showClinicalTrialDialogOnUi() {
        showClinicalTrialDialog();
    }

    private void showClinicalTrialDialog() {
        // First dialog: participate opens the external page, while decline and cancel both lead to
        // the consent dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        View dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_clinical_trial, null);
        Button participateButton = (Button) dialog.findViewById(R.id.btnParticipate);
        participateButton.setOnClickListener(this::openExternalLink);
        Button declineButton = (Button) dialog.findViewById(R.id.btnDecline);
        declineButton.setOnClickListener(this::onDeclineClicked);
        Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this::onCancelClicked);

        builder.setView(dialog);
        // Not cancelable, so back or an outside tap cannot close it; the user must press one of
        // the three buttons.
        builder.setCancelable(false);
        // show() returns the built dialog, which is kept so the consent step can dismiss it.
        alertDialog = builder.show();
    }

    private void openExternalLink(View v) {
        try {
            tracker.trackScreen("external_cta");
            // Opens the trial page in an outside app and finishes this activity; startActivity
            // throws ActivityNotFoundException when nothing handles the view intent.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EmbraceUrls.clinicalTrialAgreementUrl)));
            getActivity().finish();
        } catch (ActivityNotFoundException ex) {
            // Fallback dialog that shows the URL inside the HTML string resource. Android N and
            // later use the flag-taking fromHtml, older versions the one-argument form.
            String htmlText = getString(R.string.activity_not_found, EmbraceUrls.clinicalTrialAgreementUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                DialogUtils.showHtmlDialog(getActivity(), R.string.title_cant_open_in_browser, (Spannable)Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
            } else {
               DialogUtils.showHtmlDialog(getActivity(), R.string.title_cant_open_in_browser, (Spannable)Html.fromHtml(htmlText));
           }
        }
    }

    /**
     * Decline and cancel behave the same way: both go to the consent dialog.
     */
    private void onDeclineClicked(View v) {
        showConsentDialog();
    }

    private void onCancelClicked(View v) {
        showConsentDialog();
    }

    private void showConsentDialog() {
        // The first dialog is dismissed before the field is overwritten; otherwise it would stay
        // on screen with no reference left to close it.
        alertDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        View dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_clinical_trial_consent, null);
        // The user is captured here and passed to the submit handler, which updates and stores
        // this same object.
        final User user = SessionStore.getInstance().getUser();

        Button submitButton = (Button) dialog.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener((v) -> submitClinicalTrialConsent(user, v));
        Button backButton = (Button) dialog.findViewById(R.id.btn_go_back);
        backButton.setOnClickListener(this::onConsentBackClicked);

        builder.setView(dialog);
        builder.setCancelable(false);
        alertDialog = builder.show();
    }

    private void submitClinicalTrialConsent(User user, View v) {
        // Closes the consent dialog, then loads the trial agreement through the view model. Both
        // callbacks end on the start screen, so a failed load does not block the user.
        alertDialog.dismiss();
        this.loginViewModel.loadClinicalTrialAgreement(new ClinicalTrialApi.ClinicalTrialCallback() {
            @Override
            public void onSuccess(ClinicalTrialAgreement clinicalTrialAgreement) {
                // Sets both flags and stores the user back in the session, so the check in onReset
                // skips the dialogs from then on.
                user.setClinicalTrial(true);
                user.setClinicalTrialDeclined(true);
                SessionStore.getInstance().setUser(user);
                openStartScreen();
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                openStartScreen();
            }
        });
    }

    private void onConsentBackClicked(View v) {
        // Back closes the consent dialog and rebuilds the first one, which again replaces the
        // field.
        alertDialog.dismiss();
        showClinicalTrialDialog();
    }

    private void openStartScreen() {
        // Finishing the host activity keeps back from returning to login.
        startActivity(new Intent(getActivity(), StartActivity.class));
        getActivity().finish();
    }

    @Override
    public void onShow() {
        // Each call replaces the field, so onHide only reaches the latest dialog.
        progressDialog = DialogUtils.showProgressDialog(getActivity(), R.string.dialog_wait);
    }

    @Override
    public void onHide() {
        // The null check covers onHide arriving before any onShow, since onDestroyView calls it
        // unconditionally.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBegin() {
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void showError(int titleRes, int messageRes) {
        // Passes both resource ids to onProgress from the base fragment.
        onProgress(titleRes, messageRes);
    }

    @Override
    public void onEnd() {
        // Fills the failure message with the email currently held by the view model; the dialog
        // shows only an OK button.
        String message = getString(R.string.msg_login_invalid, loginViewModel.email.get());
        new MessageDialog.Builder(getActivity())
                .setTitleRes(R.string.title_login_failure)
                .setMessage(message)
                .setPositive(R.string.button_ok, LoginFragment::emptyAction)
                .setHideNegative(true)
                .build()
                .show();
    }

    /**
     * No-op OK action: returns null and does nothing else.
     */
    private static Object emptyAction() throws Exception {
        return null;
    }

}
