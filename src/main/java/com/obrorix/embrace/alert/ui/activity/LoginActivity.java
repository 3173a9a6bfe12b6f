/*
 * Shows the login layout and, on back, opens StartActivity instead of returning to the previous
 * screen.
 */
package com.obrorix.embrace.alert.ui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The login activity
 */
public class LoginActivity extends EmpaActivity {
    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558441);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, StartActivity.class));
        // finish removes the login screen, so going back from StartActivity does not return here.
        finish();
    }
}
