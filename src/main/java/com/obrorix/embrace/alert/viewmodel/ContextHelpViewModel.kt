package com.obrorix.embrace.alert.viewmodel

import android.databinding.ObservableInt
import unnamed.TooltipHost

class ContextHelpViewModel : BaseViewModel<TooltipHost>() {

    val thirdCounter = ObservableInt()

    val firstCounter = ObservableInt()

    val secondCounter = ObservableInt()

    val fourthCounter = ObservableInt()

    private val initialCounter = ObservableInt(0)

    fun setCounters(icon: Int, title: Int, message: Int, button: Int) {

        this.firstCounter.set(message)
        this.secondCounter.set(icon)
        this.thirdCounter.set(button)
        this.fourthCounter.set(title)
    }

    fun onHelpAction(sender: Any) {
        data?.close()
    }

}
