package com.obrorix.embrace.alert.viewmodel

import android.databinding.ObservableInt
import unnamed.TooltipHost

class ContextHelpViewModel : BaseViewModel<TooltipHost>() {

    val thirdCounter = ObservableInt()

    val firstCounter = ObservableInt()

    val secondCounter = ObservableInt()

    val fourthCounter = ObservableInt()

    private val initialCounter = ObservableInt(0)

    /**
     * The bindings show secondCounter as the icon, fourthCounter as the title, firstCounter as
     * the message and thirdCounter as the button (0: none).
     */
    fun setCounters(icon: Int, title: Int, message: Int, button: Int) {

        this.secondCounter.set(icon)
        this.fourthCounter.set(title)
        this.firstCounter.set(message)
        this.thirdCounter.set(button)
    }

    fun onHelpAction(sender: Any) {
        data?.close()
    }

}
