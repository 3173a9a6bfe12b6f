/*
 * Shows an agreement page in a WebView, with the agreement's title in the activity toolbar. The
 * URL and title come from the activity's intent extras, which must be present. A progress dialog
 * stays up until the page finishes loading.
 */
package com.obrorix.embrace.alert.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obrorix.embrace.alert.R;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import android.databinding.DataBindingUtil;
import unnamed.DialogUtils;
import unnamed.ScreenView;
import unnamed.WebContentBinding;

public class EulaFragment extends Fragment implements ScreenView {

    @Inject
    public AnalyticsTracker analytics;

    private WebContentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_eula, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getExtras() is used without a null check, so this screen expects to be started with both
        // the AGREEMENT_URL and AGREEMENT_TITLE extras.
        final String localUrl = getActivity().getIntent().getExtras().getString("AGREEMENT_URL");
        final String title = getActivity().getIntent().getExtras().getString("AGREEMENT_TITLE");

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbarText);

        titleTextView.setText(title);

        String url;
        // Loads the dark-text variant of the page. For example, "terms.html" becomes
        // "terms-black.html". String.replace changes every ".html" in the URL, not just the
        // suffix. A null URL is passed on unchanged.
        if (localUrl != null) {
            url = localUrl.replace(".html", "-black.html");
        } else {
            url = localUrl;
        }

        // Shown before loading starts and dismissed from onPageFinished, which is the only place
        // that closes it.
        final ProgressDialog progressDialog = DialogUtils.showProgressDialog((Context) getActivity());
        WebView webView = binding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
            }
        });

        webView.loadUrl(url);
        webView.setBackgroundColor(Color.WHITE);
    }
}
