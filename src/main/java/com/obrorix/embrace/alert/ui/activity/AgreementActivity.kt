/*
 * Shows the agreement layout with its toolbar as the action bar and the activity title in the
 * toolbar's text view; no up button is enabled and no menu item is handled here.
 */
package com.obrorix.embrace.alert.ui.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.obrorix.embrace.alert.R

class AgreementActivity : EmpaActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val mTitle = toolbar.findViewById<TextView>(R.id.toolbar_text)
        mTitle.text = title

        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }
}
