/*
 * Shows the add-caregiver layout under its toolbar, with the activity title moved into the
 * toolbar's text view and the up arrow acting as back.
 */
package com.obrorix.embrace.alert.ui.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView
import com.obrorix.embrace.alert.R

class CaregiverAddActivity : EmpaActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_caregiver)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val mTitle = toolbar.findViewById<TextView>(R.id.toolbar_text)
        mTitle.text = title

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Hiding the default title keeps it from showing twice, since toolbar_text already holds
        // it.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
