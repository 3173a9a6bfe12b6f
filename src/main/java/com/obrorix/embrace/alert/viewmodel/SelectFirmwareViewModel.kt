/*
 * Shows the Firmware objects in firmwares as a list, each row rendering item_firmware with the
 * item bound as BR.firmware. The caller fills the list; this class never adds to it. Tapping a row
 * passes the chosen Firmware to onFirmwareReady. The continue button calls onReady with no
 * firmware argument.
 */
package com.obrorix.embrace.alert.viewmodel

import com.obrorix.lib.datamodel.device.Firmware
import javax.inject.Inject
import unnamed.AnalyticsTracker
import unnamed.BindingSelector
import unnamed.FirmwareCallback
import unnamed.ItemClickListener
import unnamed.SimpleBindingSelector
import android.databinding.ObservableArrayList
import com.obrorix.embrace.alert.BR
import com.obrorix.embrace.alert.R

class SelectFirmwareViewModel @Inject constructor(private val analytics: AnalyticsTracker) : BaseViewModel<FirmwareCallback>() {

    val firmwares = ObservableArrayList<Firmware>()

    fun getItemLayout(): BindingSelector<Firmware> {
        return SimpleBindingSelector(BR.firmware, R.layout.item_firmware)
    }

    fun getItemClickListener(): ItemClickListener<Firmware> {
        return object : ItemClickListener<Firmware>{
            /**
             * The tapped firmware is handed on unchanged; nothing here checks or records the
             * choice.
             */
            override fun onClick(firmware: Firmware) {
                data?.onFirmwareReady(firmware)
            }
        }
    }

    /**
     * Continue reports readiness without a selected firmware; sender is not read.
     */
    fun onContinueClick(sender: Any) {
        data?.onReady()
    }
}
