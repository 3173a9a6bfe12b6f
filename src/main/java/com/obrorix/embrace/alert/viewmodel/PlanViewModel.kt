package com.obrorix.embrace.alert.viewmodel

import com.obrorix.lib.datamodel.subscription.SubscriptionItem
import com.obrorix.lib.datamodel.subscription.Subscriptions
import javax.inject.Inject
import unnamed.Analytics
import unnamed.BindingSelector
import unnamed.ObservableBoolean
import unnamed.ObservableField
import unnamed.ObservableList
import unnamed.SelectableView
import unnamed.SessionStore
import unnamed.SimpleBindingSelector

class PlanViewModel @Inject constructor(private val analytics: Analytics) : BaseViewModel<SelectableView>() {

    val planName = ObservableField<String>("None")
    val features = ObservableList<String>()
    val autoRenew = ObservableBoolean(false)

    override fun setView(view: SelectableView) {
        super.setView(view)
        this.refresh()
    }

    fun refresh() {
        val user = SessionStore.getInstance().getUser()

        this.features.clear()

        if (user.currentCustomer!=null){
            val customer = user.currentCustomer
            val sub = customer.activeSubscription
            if (sub!=null) {
                autoRenew.value = !sub.isCancelAtEnd
                val item = sub.mainSubscription
                item?.let {
                    planName.value = it.plan.name
                    if (sub.status == "trialing") {
                        planName.value = planName.value!! + " - Free Trial"
                    }
                }
                if (sub.internalStatus == "trial-expired") {
                    planName.value = "Free Trial - Expired"
                } else if (com.obrorix.lib.datamodel.subscription.Subscriptions.isInactive(sub.internalStatus)) {
                    planName.value = planName.value!! + " - Expired"
                }

                if (com.obrorix.lib.datamodel.subscription.Subscriptions.isActive(sub.internalStatus) && sub.items!=null){
                    if (com.obrorix.lib.datamodel.subscription.Subscriptions.isPremium(item!!.plan.planClassId)) {
                        features.add("Unlimited Caregivers")
                        features.add("Seizure Reports")
                    }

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

    fun getItemLayout(): BindingSelector<String> {
        return SimpleBindingSelector(BR.value, R.layout.feature_item_view)
    }

    fun onManageClick() {
        data?.onSelect()
    }
}
