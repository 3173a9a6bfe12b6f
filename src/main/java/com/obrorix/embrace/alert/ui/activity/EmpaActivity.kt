package com.obrorix.embrace.alert.ui.activity

import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject
import dagger.android.support.HasSupportFragmentInjector
import dagger.android.AndroidInjector

/**
 * Base class for screens that inherit the injected fragment injector. The cast below throws if the
 * injector is not a AndroidInjector.
 */
open class EmpaActivity : AppCompatActivity(), HasSupportFragmentInjector {
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = dispatchingAndroidInjector as AndroidInjector<Fragment>
}
