/*
 * Hosts the firmware screen, with a toolbar skip button whose label depends on whether the intent
 * carries a "settings" extra. Skipping logs an analytics event and finishes. hideSkipButton and
 * showSkipButton post visibility changes through runOnUiThread, so they can be called from other
 * threads. Back presses are first offered to each FirmwareFragment, which can block them by
 * showing a warning.
 */
package com.obrorix.embrace.alert.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.obrorix.embrace.alert.ui.fragment.FirmwareFragment;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import unnamed.ScreenView;

public class FirmwareActivity extends EmpaActivity implements ScreenView {

  @Inject public AnalyticsTracker analytics;

  private TextView skipButton;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131558436);

    // setup header
    Toolbar toolbar = (Toolbar) findViewById(2131362360);
    setSupportActionBar(toolbar);
    ((TextView) toolbar.findViewById(2131362361)).setText(2131755309);
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    skipButton = (TextView) toolbar.findViewById(2131362283);
    if(getIntent().hasExtra("settings")) {
      skipButton.setText(2131755200);
    } else {
      skipButton.setText(2131755142);
    }
    skipButton.setVisibility(View.VISIBLE);
    skipButton.setOnClickListener(this::onSkipClicked);
  }

  private void onSkipClicked(View view) {
    skipFirmware();
  }

  public void hideSkipButton() {
    // Before onCreate has set skipButton the call does nothing.
    if(skipButton != null) {
      runOnUiThread(this::setSkipButtonGone);
    }
  }

  private void setSkipButtonGone() {
    skipButton.setVisibility(View.GONE);
  }

  public void showSkipButton() {
    if(skipButton != null) {
      runOnUiThread(this::setSkipButtonVisible);
    }
  }

  private void setSkipButtonVisible() {
    skipButton.setVisibility(View.VISIBLE);
  }

  private void skipFirmware() {
    analytics.trackEvent("fw_user_skip");
    finish();
  }

  @Override public void onBackPressed() {
    boolean stopEvent = false;
    // The loop stops at the first FirmwareFragment whose showWarningIfNeeded returns true; the
    // normal back action runs only when none does.
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if(!(fragment instanceof FirmwareFragment)) {
        continue;
      }
      stopEvent = ((FirmwareFragment) fragment).showWarningIfNeeded();
      if(stopEvent) {
        break;
      }
    }
    if(!stopEvent) {
      super.onBackPressed();
    }
  }
}
