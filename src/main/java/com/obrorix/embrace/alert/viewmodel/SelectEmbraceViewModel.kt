/*
 * Shows the names in embraces as a list, each row rendering item_embrace with the name bound as
 * BR.embrace. Tapping a row forwards that name to onItemSelected on the view callbacks. The
 * continue button calls onCancel. The list is filled by the caller, never by this class.
 */
package com.obrorix.embrace.alert.viewmodel

import javax.inject.Inject
import unnamed.AnalyticsTracker
import unnamed.BindingSelector
import unnamed.ItemClickListener
import unnamed.SelectCallbacks
import unnamed.SimpleBindingSelector
import android.databinding.ObservableArrayList
import com.obrorix.embrace.alert.BR
import com.obrorix.embrace.alert.R

class SelectEmbraceViewModel @Inject constructor(private val analytics: AnalyticsTracker): BaseViewModel<SelectCallbacks>() {

    val embraces = ObservableArrayList<String>()

    fun getItemLayout(): BindingSelector<String> {
        return SimpleBindingSelector(BR.embrace, R.layout.item_embrace)
    }

    fun getItemClickListener(): ItemClickListener<String> {
        return object : ItemClickListener<String>{
            /**
             * onItemSelected takes a non-null name, so the clicked value is unwrapped with !!.
             */
            override fun onClick(embrace: String?) {
                data?.onItemSelected(embrace!!)
            }
        }
    }

    /**
     * Continue maps to onCancel on the callbacks, not to a selection; sender is not read.
     */
    fun onContinueClick(sender: Any) {
        data?.onCancel()
    }
}
