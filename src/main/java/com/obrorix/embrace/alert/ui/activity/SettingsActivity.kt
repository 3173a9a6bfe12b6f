/*
 * Shows the settings layout with its toolbar installed as the action bar. The activity title is
 * copied into the toolbar's text view, the default title is turned off and the up arrow leads to
 * onBackPressed. Fragments attached here get their injector from dispatchingAndroidInjector
 * through supportFragmentInjector.
 */
package com.obrorix.embrace.alert.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView
import com.obrorix.embrace.alert.R
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject
import dagger.android.support.HasSupportFragmentInjector
import dagger.android.AndroidInjector

class SettingsActivity : AppCompatActivity(), HasSupportFragmentInjector {

    /**
     * The field must be set before any fragment asks for an injector, because as lateinit it
     * throws otherwise.
     */
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * The cast requires the injected instance to also be a AndroidInjector; otherwise it
     * throws ClassCastException when called.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = dispatchingAndroidInjector as AndroidInjector<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val mTitle = toolbar.findViewById<TextView>(R.id.toolbar_text)
        mTitle.text = title

        // The !! relies on setSupportActionBar just above having set the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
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
