/*
 * Starts the alert app: onCreate logs around initialize, which returns early inside LeakCanary's
 * analyzer process. Otherwise it sets up leak detection, Fabric crash reporting and Answers, user
 * preferences and the default EventBus, then ComponentHolder, and finally AwsClient. The three
 * injector methods hand Dagger's dispatching injectors to dagger.android so Activities, Services
 * and BroadcastReceivers can be injected.
 */
package com.obrorix.embrace.alert

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.BroadcastReceiver

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.obrorix.lib.embrace.api.EmbraceApiInterface

import dagger.android.DispatchingAndroidInjector

import javax.inject.Inject

import unnamed.Configuration
import unnamed.EmbraceSession
import unnamed.AnalyticsTracker
import unnamed.ComponentHolder
import unnamed.CrashReporter
import org.greenrobot.eventbus.EventBus
import unnamed.AwsClient
import dagger.android.AndroidInjector
import unnamed.TokenManager
import unnamed.UserPreferences
import com.squareup.leakcanary.LeakCanary
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector
import dagger.android.HasBroadcastReceiverInjector
import io.fabric.sdk.android.Fabric

/**
 * Application Class that performs initialization.
 */
class AlertApplication : Application(), HasActivityInjector, HasServiceInjector, HasBroadcastReceiverInjector {

    /**
     * Filled by Dagger member injection; reading any of these lateinit fields before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Activity>
    @Inject lateinit var dispatchingAndroidServiceInjector: DispatchingAndroidInjector<Service>
    @Inject lateinit var dispatchingAndroidBroadcastReceiverInjector: DispatchingAndroidInjector<BroadcastReceiver>
    @Inject lateinit var helper: EmbraceSession
    @Inject lateinit var embraceApiInterface: EmbraceApiInterface
    @Inject lateinit var dataStore: AnalyticsTracker
    @Inject lateinit var tokenManager: TokenManager
    @Inject lateinit var configuration: Configuration

    override fun onCreate() {
        super.onCreate()

        CrashReporter.log("Application.onCreate - Initializing application...")
        initialize()
        CrashReporter.log("Application.onCreate - Application initialized OK")
    }

    private fun initialize() {
        // LeakCanary runs its heap analysis in a separate process of this same application;
        // returning here keeps that process from running any of the setup below.
        if (LeakCanary.isInAnalyzerProcess(this))
            return

        LeakCanary.install(this)

        Fabric.with(this, Crashlytics())
        Fabric.with(this, Answers())

       UserPreferences.createInstance(applicationContext)
       // Silences the log EventBus writes when an event has no subscriber; installDefaultEventBus
       // makes this instance what EventBus.getDefault() returns and may only succeed once per
       // process.
       EventBus.builder().logNoSubscriberMessages(false).installDefaultEventBus()

       // Must come before AwsClient.initialize, which reads three of the injected lateinit fields.
       ComponentHolder.setComponent(this)
        AwsClient.initialize(this, embraceApiInterface, tokenManager, configuration)
    }

    /**
     * Called by dagger.android when an Activity asks to be injected, so field injection must be
     * complete by then.
     */
    override fun activityInjector(): AndroidInjector<Activity> {
        return (dispatchingAndroidInjector as AndroidInjector<Activity>)
    }

    override fun serviceInjector(): AndroidInjector<Service> {
        return (dispatchingAndroidServiceInjector as AndroidInjector<Service>)
    }

    override fun broadcastReceiverInjector(): AndroidInjector<BroadcastReceiver> {
        return (dispatchingAndroidBroadcastReceiverInjector as AndroidInjector<BroadcastReceiver>)
    }
}
