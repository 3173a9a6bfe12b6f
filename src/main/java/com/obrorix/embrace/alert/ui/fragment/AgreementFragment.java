/*
 * Displays one agreement page in a WebView, taking its id, URL, title and an optional popup from
 * the host activity's Intent extras. A progress dialog is shown before the page loads and
 * dismissed when loading finishes; the popup then appears if both its title and body are
 * non-empty. As a ConfirmableView it handles retry, agree and decline callbacks. Agree opens
 * StartActivity and closes the host, decline defers to BaseFragment's onDone, and retry offers to
 * post the agreements again through the view model.
 */
package com.obrorix.embrace.alert.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.ui.activity.StartActivity;
import com.obrorix.embrace.alert.viewmodel.AgreementViewModel;

import javax.inject.Inject;

import unnamed.AbstractAgreementBinding;
import unnamed.AnalyticsTracker;
import unnamed.BaseFragment;
import unnamed.ConfirmableView;
import android.databinding.DataBindingUtil;
import unnamed.DialogUtils;
import unnamed.EventProperties;
import unnamed.MessageDialog;
import unnamed.ScreenView;

public class AgreementFragment extends BaseFragment implements ScreenView, ConfirmableView {

    @Inject public AgreementViewModel viewModel;
    @Inject public AnalyticsTracker analytics;

    private AbstractAgreementBinding binding;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (AbstractAgreementBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_agreement, container, false);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model gets this fragment as its view before its agreement id is set. The host
        // Intent must carry extras, and a missing AGREEMENT_ID reads as 0.
        this.viewModel.setView(this);
        long agreementId = this.getActivity().getIntent().getExtras().getLong("AGREEMENT_ID");
        String agreementUrl = this.getActivity().getIntent().getExtras().getString("AGREEMENT_URL");
        String agreementTitle = this.getActivity().getIntent().getExtras().getString("AGREEMENT_TITLE");
        final String popupTitle = this.getActivity().getIntent().getExtras().getString("AGREEMENT_POPUP_TITLE");
        final String popupBody = this.getActivity().getIntent().getExtras().getString("AGREEMENT_POPUP_BODY");

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(agreementTitle);

        this.viewModel.setAgreementId(agreementId);

        // The dialog opens before loadUrl so it covers the whole page load; onPageFinished closes
        // it.
        onShow();
        WebView webview = binding.webView;
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs each time the WebView reports a finished page, so the popup can appear
                // again after navigation inside the page.
                onHide();
                if (!TextUtils.isEmpty(popupTitle) && !TextUtils.isEmpty(popupBody)) {
                    new MessageDialog.Builder(getActivity())
                            .setTitle(popupTitle)
                            .setMessage(popupBody)
                            .setFlags(true, false)
                            .setNegative(R.string.AL_PromptFragmentMessageReadOK, null)
                            .build().show();
                }
            }
        });
        webview.loadUrl(agreementUrl);
        webview.setBackgroundColor(Color.TRANSPARENT);

        analytics.trackScreen("agreement");
    }

    @Override
    public void onDestroyView() {
        // Dismisses any open progress dialog before the view goes away, then clears the view
        // model's data.
        onHide();
        super.onDestroyView();
        viewModel.clearData();
    }

    @Override
    public void onShow() {
        progressDialog = DialogUtils.showProgressDialog((Context) getActivity());
    }

    @Override
    public void onHide() {
        // The null and isShowing checks let this run before any onShow call, or more than once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRetry() {
        // "Try again" accepts the agreement again (acceptAgreement); "Not now" stays on the page.
        new MessageDialog.Builder(getActivity())
                .setTitleRes(R.string.AL_ErrorEULAAcceptanceTitle)
                .setMessageRes(R.string.AL_ErrorEULAAcceptanceMessage)
                .setPositive(R.string.AL_TryAgain, () -> acceptAgreement())
                .setNegative(R.string.AL_ErrorAlertActionNotNow, null)
                .build().show();
    }

    /**
     * Posts the agreements through the view model with a null argument; the return value is always
     * null.
     */
    private Object acceptAgreement() throws Exception {
        viewModel.postAgreements(null);
        return null;
    }

    @Override
    public void onCancel() {
        analytics.trackEvent("agreement_click_agree", new EventProperties().put("id", viewModel.getAgreementId()));
        startActivity(new Intent(getActivity(), StartActivity.class));
        getActivity().finish();
    }
    @Override
    public void onDone() { // I Refuse
        analytics.trackEvent("agreement_click_decline", new EventProperties().put("id", viewModel.getAgreementId()));
        super.onDone();
    }
}
