package com.obrorix.embrace.alert.viewmodel

import com.obrorix.lib.datamodel.device.Firmware
import javax.inject.Inject
import unnamed.Analytics
import unnamed.BindingSelector
import unnamed.FirmwareCallback
import unnamed.ItemClickListener
import unnamed.ObservableList
import unnamed.SimpleBindingSelector

class SelectFirmwareViewModel @Inject constructor(private val analytics: Analytics) : BaseViewModel<FirmwareCallback>() {

    val firmwares = ObservableList<Firmware>()

    fun getItemLayout(): BindingSelector<Firmware> {
        return SimpleBindingSelector(BR.firmware, R.layout.firmware_item)
    }

    fun getItemClickListener(): ItemClickListener<Firmware> {
        return object : ItemClickListener<Firmware>{
            override fun onClick(firmware: Firmware?) {
                data?.onFirmwareReady(firmware)
            }
        }
    }

    fun onContinueClick(sender: Any) {
        data?.onReady()
    }
}
