package com.obrorix.embrace.alert.ui.activity

import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject
import unnamed.AutoTrackedActivity
import unnamed.SubcomponentInjector

/**
 * Base class for screens that inherit the injected fragment injector. The cast below throws if the
 * injector is not a SubcomponentInjector.
 */
open class EmpaActivity : AppCompatActivity(), AutoTrackedActivity {
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): SubcomponentInjector = dispatchingAndroidInjector as SubcomponentInjector
}
