package com.obrorix.embrace.alert.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.view.View;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import unnamed.DialogUtils;
import unnamed.EmbraceUrls;
import unnamed.ScreenView;
import unnamed.TextGuidelinesBaseBinding;
import android.databinding.DataBindingUtil;

/**
 * The activity to promote the premium subscriptions
 */
public class PremiumActivity extends AppCompatActivity implements ScreenView {
    /**
     * The main analytics
     */
    @Inject
    public AnalyticsTracker analytics;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two-letter helper; returns the binding for the inflated layout.
        TextGuidelinesBaseBinding binding = (TextGuidelinesBaseBinding) DataBindingUtil.setContentView(this, 2131558447);
        binding.titleText.setOnClickListener(v -> closeActivity(v));
        binding.button.setOnClickListener(v -> openLearnMore(v));
    }

    /**
     * Close the activity
     *
     * @param v the current view
     */
    private void closeActivity(View v) {
        finish();
    }

    /**
     * Open the more information about the premium version
     *
     * @param v the current view
     */
    private void openLearnMore(View v) {
        String url = EmbraceUrls.subscriptionsUrl;
        // Tracked before the launch attempt, so the click is counted even when no app can open the
        // link.
        analytics.trackEvent("clicked_learn_more");
        try {
            Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browseIntent);
        } catch (ActivityNotFoundException e) {
            // handle the issue but don't crash
            // show browser not installed error message
            String message = getString(2131755278, url);
            Spannable spanned;
            // The flags overload exists only from API 24 (N). Older devices use the
            // single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = (Spannable) Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT);
            } else {
                spanned = (Spannable) Html.fromHtml(message);
            }
            // show message
            DialogUtils.showHtmlDialog(this, 2131755279, spanned);
        }
    }
}
