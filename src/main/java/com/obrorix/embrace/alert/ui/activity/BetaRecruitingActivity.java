/*
 * Landing screen that invites the user to a beta survey. Both buttons mark the recruit screen as
 * shown for the user and then finish. Skip only logs an analytics event. Taking the survey builds
 * a survey link that carries the user id and the carrier name and code, and opens it in a viewer;
 * if no app can open it, a dialog shows the link as HTML text.
 */
package com.obrorix.embrace.alert.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import unnamed.DialogUtils;
import unnamed.HtmlTextBaseBinding;
import unnamed.Logger2;
import unnamed.ScreenView;
import unnamed.SessionStore;
import unnamed.TokenManager;
import unnamed.UserPreferences;
import android.databinding.DataBindingUtil;

public class BetaRecruitingActivity extends AppCompatActivity implements ScreenView {

  @Inject public AnalyticsTracker analytics;
  @Inject public TokenManager sessionSource;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    analytics.trackScreen("beta_recruiting_landpage");

    HtmlTextBaseBinding binding = DataBindingUtil.setContentView(this, 2131558433);

    binding.secondaryButton.setOnClickListener(this::onSkipClicked);
    binding.button.setOnClickListener(this::onTakeSurveyClicked);
  }

  private void onSkipClicked(View v) {
    analytics.trackEvent("beta_recruiting_skip");
    long userId = SessionStore.getInstance().getUserId();
    UserPreferences.getInstance().setBetaRecruitShown(userId, true);
    finish();
  }

  private void onTakeSurveyClicked(View v) {
    // Skip reads the id through SessionStore.getUserId, while this path reads it from the session
    // user; both set the same per-user flag.
    long userId = SessionStore.getInstance().getUser().getId();
    analytics.trackEvent("beta_recruiting_take_survey");
    UserPreferences.getInstance().setBetaRecruitShown(userId, true);
    TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    // Without a TelephonyManager both carrier values become "unknown".
    String carrierName = manager == null ? "unknown" : manager.getNetworkOperatorName();
    String carrierCode = manager == null ? "unknown" : manager.getSimOperator();
    try {
      // Only the name is URL-encoded, and it stays raw if the encoding exception occurs; the
      // carrier code is inserted as it is.
      carrierName = URLEncoder.encode(carrierName, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      Logger2.logWarning("carrierName encoding: " + e.getMessage());
    }
    // Locale.ENGLISH keeps %d as ASCII digits whatever the device locale.
    final String link = String.format(Locale.ENGLISH, "https://survey.example/to/FORM_ID"
        + "?user_id=%d"
        + "&carrier_name=%s"
        + "&carrier_code=%s", userId, carrierName, carrierCode);
    try {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    } catch (ActivityNotFoundException e) {
      String pattern = getString(2131755278, link);
      // Android N and later use the flags overload of Html.fromHtml; older versions use the
      // single-argument form.
      Spannable text = (Spannable) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(pattern, 63)
          : Html.fromHtml(pattern));
      DialogUtils.showHtmlDialog(this, 2131755279, text);
    }
    finish();
  }
}
