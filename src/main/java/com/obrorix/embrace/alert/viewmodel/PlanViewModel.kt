/*
 * Builds the plan summary for the session user's current customer: a display name, an auto-renew
 * flag and a list of feature strings. refresh runs each time a view is attached through setView.
 * It reads SessionStore directly, so the summary reflects the user stored at that moment.
 * onManageClick hands control to the view's onSelect.
 */
package com.obrorix.embrace.alert.viewmodel

import com.obrorix.lib.datamodel.subscription.SubscriptionItem
import com.obrorix.lib.datamodel.subscription.Subscriptions
import javax.inject.Inject
import unnamed.AnalyticsTracker
import unnamed.BindingSelector
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import unnamed.SelectableView
import unnamed.SessionStore
import unnamed.SimpleBindingSelector
import android.databinding.ObservableArrayList
import com.obrorix.embrace.alert.BR
import com.obrorix.embrace.alert.R

class PlanViewModel @Inject constructor(private val analytics: AnalyticsTracker) : BaseViewModel<SelectableView>() {

    /**
     * Stays "None" until a subscription with a main item supplies a plan name.
     */
    val planName = ObservableField<String>("None")
    val features = ObservableArrayList<String>()
    val autoRenew = ObservableBoolean(false)

    override fun setView(view: SelectableView) {
        super.setView(view)
        this.refresh()
    }

    fun refresh() {
        val user = SessionStore.getInstance().getUser()

        // Only features is cleared. planName and autoRenew keep their previous values when the
        // user has no customer or subscription.
        this.features.clear()

        if (user.currentCustomer!=null){
            val customer = user.currentCustomer
            val sub = customer.activeSubscription
            if (sub!=null) {
                // Auto-renew is the inverse of cancel-at-end.
                autoRenew.set(!sub.isCancelAtEnd)
                val item = sub.mainSubscription
                item?.let {
                    planName.set(it.plan.name)
                    // A plan named "Basic" in status "trialing" is shown as "Basic - Free Trial".
                    if (sub.status == "trialing") {
                        planName.set(planName.get()!! + " - Free Trial")
                    }
                }
                // "trial-expired" replaces the whole name. Any other inactive status appends " -
                // Expired", e.g. "Basic - Expired".
                if (sub.internalStatus == "trial-expired") {
                    planName.set("Free Trial - Expired")
                } else if (com.obrorix.lib.datamodel.subscription.Subscriptions.isInactive(sub.internalStatus)) {
                    planName.set(planName.get()!! + " - Expired")
                }

                // Features are listed only for active subscriptions that have items. A premium
                // main plan adds two fixed features before the addons.
                if (com.obrorix.lib.datamodel.subscription.Subscriptions.isActive(sub.internalStatus) && sub.items!=null){
                    if (com.obrorix.lib.datamodel.subscription.Subscriptions.isPremium(item!!.plan.planClassId)) {
                        features.add("Unlimited Caregivers")
                        features.add("Seizure Reports")
                    }

                    // Each addon that is not deleted contributes its plan name without "Addon ",
                    // e.g. "Addon Extra" becomes "Extra". The contains check drops duplicates,
                    // including names already added for premium.
                    sub.items.forEach { addon: SubscriptionItem ->
                        if (addon.plan.isAddon && addon.deletedAt == null) {
                            val feature = addon.plan.name.replace("Addon ", "")
                            if (features.contains(feature) == false) {
                                features.add(feature)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each feature string is bound as BR.value in item_plan_addon_list.
     */
    fun getItemLayout(): BindingSelector<String> {
        return SimpleBindingSelector(BR.value, R.layout.item_plan_addon_list)
    }

    fun onManageClick() {
        data?.onSelect()
    }
}
