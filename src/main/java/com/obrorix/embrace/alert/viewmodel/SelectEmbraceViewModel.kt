package com.obrorix.embrace.alert.viewmodel

import javax.inject.Inject
import unnamed.Analytics
import unnamed.BindingSelector
import unnamed.ItemClickListener
import unnamed.ObservableList
import unnamed.SelectCallbacks
import unnamed.SimpleBindingSelector

class SelectEmbraceViewModel @Inject constructor(private val analytics: Analytics): BaseViewModel<SelectCallbacks>() {

    val embraces = ObservableList<String>()

    fun getItemLayout(): BindingSelector<String> {
        return SimpleBindingSelector(BR.embrace, R.layout.embrace_item)
    }

    fun getItemClickListener(): ItemClickListener<String> {
        return object : ItemClickListener<String>{
            override fun onClick(embrace: String?) {
                data?.onEmbraceSelected(embrace!!)
            }
        }
    }

    fun onContinueClick(sender: Any) {
        data?.onContinue()
    }
}
