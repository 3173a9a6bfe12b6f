/*
 * Backs the More screen. Construction fills the app title and the tips captions. setView loads the
 * stored user into a profile model and derives the displayed plan name from the active
 * subscription. The click handlers forward to the registered MoreNavigator and do nothing while no
 * view is set.
 */
package com.obrorix.embrace.alert.viewmodel

import android.databinding.ObservableField
import com.obrorix.lib.datamodel.subscription.Customer
import com.obrorix.lib.datamodel.subscription.EmpaSubscription
import com.obrorix.lib.datamodel.subscription.SubscriptionItem
import com.obrorix.lib.datamodel.subscription.SubscriptionPlan
import com.obrorix.lib.datamodel.subscription.Subscriptions
import java.io.File
import java.util.Locale
import javax.inject.Inject
import unnamed.Configuration
import unnamed.EditProfileViewModel
import unnamed.LearnContentFactory
import unnamed.MoreNavigator
import unnamed.SessionStore

class MoreViewModel @Inject constructor(pictureDirectory: File, richContentDataProvider: LearnContentFactory, configuration: Configuration) : BaseViewModel<MoreNavigator>() {

    private val pictureDirectory: File

    val profile = ObservableField<EditProfileViewModel>()

    val title = ObservableField<String>()

    private val firstCaption = ObservableField<String>()

    private val secondCaption = ObservableField<String>()

    fun getPlanName(): ObservableField<String> {
        return planName
    }

    /**
     * Starts as "None" and is only overwritten on the subscription paths in setView, so a user
     * without a customer or subscription keeps the previous value.
     */
    private val planName = ObservableField("None")

    init {
        // Locale.ENGLISH keeps the text the same under any device locale; a version name of 2.1
        // gives "Alert 2.1".
        val alertVersion = String.format(Locale.ENGLISH, "Alert %s", configuration.appVersionName)
        title.set(alertVersion)
        val tips = richContentDataProvider.createTipsTutorial()
        firstCaption.set(tips.title)
        secondCaption.set(tips.description)
    }

    override fun setView(view: MoreNavigator) {
        super.setView(view)
        val storage = SessionStore.getInstance()
        val user = storage.getUser()
        profile.set(EditProfileViewModel(user, pictureDirectory))
        if (user.currentCustomer != null) {
            val customer: Customer = user.currentCustomer
            val subscription: EmpaSubscription? = customer.activeSubscription
            if (subscription != null) {
                val item: SubscriptionItem? = subscription.mainSubscription
                if (item != null) {
                    val plan: SubscriptionPlan = item.plan
                    planName.set(plan.name)
                    // Appends to the plan name just set, so "Basic" becomes "Basic - Free Trial".
                    if (subscription.status == "trialing") {
                        planName.set("${planName.get()!!} - Free Trial")
                    }
                }
                // Checked even when there is no main subscription item. "trial-expired" replaces
                // the whole name, while any other inactive status appends to whatever planName
                // holds, giving for example "Basic - Expired" or "None - Expired".
                if (subscription.internalStatus == "trial-expired") {
                    planName.set("Free Trial - Expired")
                } else if (Subscriptions.isInactive(subscription.internalStatus)) {
                    planName.set("${planName.get()!!} - Expired")
                }
            }
        }
    }

    fun onPhoneClicked() {
        data?.goToPhone()
    }

    fun onEmailClicked() {
        data?.goToEmail()
    }

    fun onPasswordClicked() {
        data?.goToPassword()
    }

    fun onLogoutClicked() {
        data?.logout()
    }

    fun onHelpClicked() {
        data?.goToHelp()
    }

    fun onAboutClicked() {
        data?.goToAbout()
    }

    fun onTermsClicked() {
        data?.goToTerms()
    }

    /**
     * Property initializers and init blocks run in source order, so pictureDirectory is assigned
     * after the first init block. That block does not read it, and setView uses it only after
     * construction.
     */
    init {

        this.pictureDirectory = pictureDirectory
    }
}
