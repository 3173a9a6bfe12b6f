/*
 * Two-page pager for adding a caregiver: an add page, then a summary page. The hosted fragments
 * move forward through showNextPage and end the flow through finishOnboarding. finishOnboarding
 * returns the launching intent's "welcome" extra with RESULT_OK, or RESULT_CANCELED when
 * cancelled; without that extra no result is set.
 */
package com.obrorix.embrace.alert.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.zendesk.sdk.R;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import unnamed.CaregiverAddFragment;
import unnamed.CaregiverSummaryFragment;
import unnamed.ScreenView;

public class CaregiverOnboardActivity extends EmpaActivity implements ScreenView {

  @Inject public AnalyticsTracker analytics;

  private ViewPager pager;
  /**
   * Counts only showNextPage calls and is not read back from the pager; from page 0 a call moves
   * to page 1.
   */
  private int currentPage = 0;
  private String welcomeMessage;


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131558443);
    if(getIntent().hasExtra("welcome")) {
      welcomeMessage = getIntent().getStringExtra("welcome");
    }
    OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(getSupportFragmentManager());
    pager = (ViewPager) findViewById(R.id.container);
    pager.setAdapter(adapter);
    analytics.trackScreen("caregiver_add_onboarding");
  }

  public void showNextPage() {
    if(pager != null) {
      pager.setCurrentItem(++currentPage, true);
    }
  }

  public void finishOnboarding(boolean cancelled) {
    if(welcomeMessage!= null) {
      Intent data = new Intent();
      data.putExtra("welcome", welcomeMessage);
      // The caller can tell a cancelled flow from a finished one only when the welcome extra was
      // passed in.
      setResult(cancelled ? RESULT_CANCELED : RESULT_OK, data);
    }
    finish();
  }

  class OnboardingPagerAdapter extends FragmentStatePagerAdapter {

    public OnboardingPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * Positions other than 0 and 1 return null; getCount of 2 keeps the pager from asking for
     * them.
     */
    @Override public Fragment getItem(int position) {
      switch (position) {
        case 0:
          return new CaregiverAddFragment();
        case 1:
          return new CaregiverSummaryFragment();
        default:
          return null;
      }
    }

    @Override public int getCount() {
      return 2;
    }

    @Override public CharSequence getPageTitle(int position) {
      return null;
    }
  }
}
