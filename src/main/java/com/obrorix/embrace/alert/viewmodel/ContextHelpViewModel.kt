package com.obrorix.embrace.alert.viewmodel

import android.databinding.ObservableInt
import unnamed.TooltipHost

class ContextHelpViewModel : BaseViewModel<TooltipHost>() {

    val thirdCounter = ObservableInt()

    val firstCounter = ObservableInt()

    val secondCounter = ObservableInt()

    val fourthCounter = ObservableInt()

    private val initialCounter = ObservableInt(0)

    fun setCounters(firstCounter: Int, secondCounter: Int, thirdCounter: Int, fourthCounter: Int) {

        this.firstCounter.set(firstCounter)
        this.secondCounter.set(secondCounter)
        this.thirdCounter.set(thirdCounter)
        this.fourthCounter.set(fourthCounter)
    }

    fun onHelpAction(sender: Any) {
        data?.close()
    }

}
