/*
 * Runs a two-page phone validation flow in a ViewPager: page 0 is PhoneEditFragment and page 1 is
 * PhoneVerifyFragment. setPhoneAndAdvance stores the phone and verification code and moves to the
 * next page, and getPhone and getVerificationCode return them. The toolbar action button closes
 * the activity on page 0 and is hidden on page 1. On page 1 the up arrow returns to page 0 instead
 * of leaving. The keyboard is hidden when the activity pauses and when going back to the first
 * page.
 */
package com.obrorix.embrace.alert.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obrorix.lib.datamodel.Phone;
import com.zendesk.sdk.R;

import unnamed.AppUtils;
import unnamed.PhoneEditFragment;
import unnamed.PhoneVerifyFragment;
import unnamed.ScreenView;

/**
 * The activity to manage the phone validation adding the phone and entering the code
 */
public class PhoneValidationActivity extends EmpaActivity implements ScreenView {
    /**
     * The current page
     */
    private int currentPage = 0;

    /**
     * The pager view
     */
    private ViewPager pager;
    /**
     * The phone being added
     */
    private Phone phone;
    /**
     * The verification code being entered
     */
    private String verificationCode;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558445);
        Toolbar toolbar = (Toolbar) findViewById(2131362360);
        setSupportActionBar(toolbar);
        TextView titleView = (TextView) toolbar.findViewById(2131362361);
        titleView.setText(2131755584);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The page listener is added after the adapter, so it does not run for the starting page;
        // the button for page 0 is configured here directly.
        TextView nextView = (TextView) toolbar.findViewById(2131362283);
        nextView.setText(2131755110);
        nextView.setVisibility(View.VISIBLE);
        nextView.setOnClickListener(v -> onToolbarActionClicked(v));

        // the adapter for the sections
        PhoneValidationPagerAdapter mPairingPagerAdapter = new PhoneValidationPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.container);
        pager.setAdapter(mPairingPagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Returning to page 0 hides the up arrow and shows the action button again.
                if (i == 0) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    TextView nextView = (TextView) toolbar.findViewById(2131362283);
                    nextView.setText(2131755110);
                    nextView.setVisibility(View.VISIBLE);
                    // Both this handler and the one set in onCreate call closeActivity, so the
                    // button behaves the same either way.
                    nextView.setOnClickListener(v -> this.onActionClicked(v));

                } if (i == 1) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    TextView nextView = (TextView) toolbar.findViewById(2131362283);
                    nextView.setVisibility(View.GONE);
                }
            }

            private void onActionClicked(final View v) {
                closeActivity();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Close the current activity
     *
     * @param v the current view
     */
    private void onToolbarActionClicked(View v) {
        closeActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the keyboard on pause keeps it from staying open after the screen is left.
        AppUtils.hideKeyboard(this);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow only shows on page 1, and here it returns to page 0 instead of finishing;
        // the event is consumed even when pager is null.
        if (item.getItemId() == android.R.id.home) {
            if (pager != null) {
                // close keyboard if visible
                AppUtils.hideKeyboard(this);
                // reset phone
                currentPage = 0;
                pager.setCurrentItem(currentPage, true);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Close the current activity
     */
    private void closeActivity() {
        finish();
    }

    /**
     * Sets the phone number and moves to the validation page
     *
     * @param phone            the phone added
     * @param verificationCode the verification code
     */
    public void setPhoneAndAdvance(Phone phone, String verificationCode) {
        // The values are stored before the page turns, so the getters return them once page 1 is
        // shown.
        this.phone = phone;
        this.verificationCode = verificationCode;
        if (pager != null) {
            // From page 0 this moves to page 1; the up handler resets currentPage to 0, so a later
            // call lands on page 1 again.
            currentPage++;
            pager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Returns the current phone
     */
    public Phone getPhone() {
        // Null until setPhoneAndAdvance has been called.
        return phone;
    }

    /**
     * Returns the current verification code
     */
    public String getVerificationCode() {
        return verificationCode;
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to one of the sections/tabs/pages.
     */
    class PhoneValidationPagerAdapter extends FragmentPagerAdapter {
        public PhoneValidationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Positions other than 0 and 1 return null; getCount keeps the pager to those two.
            switch (position) {
                case 0:
                    fragment = new PhoneEditFragment();
                    break;
                case 1:
                    fragment = new PhoneVerifyFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the number of cases in getItem.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles because the activity uses no tab strip.
            return null;
        }
    }
}
