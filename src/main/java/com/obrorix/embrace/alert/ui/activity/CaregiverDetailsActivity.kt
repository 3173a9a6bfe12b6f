/*
 * Hosts CaregiverDetailsFragment under a toolbar whose text view starts with the activity title.
 * That text can later be changed through setHeaderText, and the up button acts as back.
 */
package com.obrorix.embrace.alert.ui.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView
import com.obrorix.embrace.alert.R
import unnamed.CaregiverDetailsFragment

class CaregiverDetailsActivity : EmpaActivity() {

    private var headerView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_caregiver_details)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        headerView = toolbar.findViewById(R.id.toolbar_text)
        headerView!!.text = title

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // The fragment is added only when there is no saved state, because after recreation the
        // fragment manager restores the existing one and adding again would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content_layout, CaregiverDetailsFragment())
                .commit()
        }
    }

    /**
     * Requires onCreate to have run first; before that, headerView is null and the !! throws.
     */
    fun setHeaderText(textResId: Int) {
        headerView!!.setText(textResId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
