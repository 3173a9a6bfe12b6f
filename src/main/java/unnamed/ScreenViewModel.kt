/*
 * Data-binding view model exposing three observable fields (an Int, a Boolean and a String)
 * through getters, so layouts read and update the same instances.
 */
package unnamed

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.databinding.BaseObservable

class ScreenViewModel: BaseObservable() {
    private val flagData = ObservableInt()
    private val countData = ObservableBoolean()
    private val textData = ObservableField<String>()

    fun getFlagData(): ObservableInt {
        return flagData
    }

    fun getCountData(): ObservableBoolean {
        return countData
    }

    fun getTextData(): ObservableField<String> {
        return textData
    }
}
