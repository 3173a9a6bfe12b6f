package com.obrorix.embrace.alert.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import unnamed.ProfileFragment2;

/**
 * The manage profile activity
 */
public class ProfileActivity extends EmpaActivity {
    /**
     * The title view
     */
    private TextView titleText;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558448);
        Toolbar toolbar = (Toolbar) findViewById(2131362360);
        setSupportActionBar(toolbar);
        titleText = (TextView) toolbar.findViewById(2131362361);
        titleText.setText(getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // add the profile fragment programmatically
        if (savedInstanceState == null) {
            ProfileFragment2 profileFragment = new ProfileFragment2();
            // Fragment id 2131361996 must exist in the layout set above. A new fragment is added only
            // on first creation; after recreation the restored fragment is kept.
            getSupportFragmentManager().beginTransaction().add(2131361996, profileFragment).commit();
        }
    }

    /**
     * Lets hosted fragments replace the toolbar title. It must be called after onCreate, since
     * titleText is null before then.
     */
    public void setToolbarTitle(final int titleResId) {
        titleText.setText(titleResId);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
