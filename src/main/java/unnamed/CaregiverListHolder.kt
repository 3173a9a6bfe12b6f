/*
 * Keeps one observable list of caregiver models for data binding and makes the selector that binds
 * each row with the item_caregiver_list layout.
 */
package unnamed

import com.obrorix.embrace.alert.viewmodel.CaregiverModel
import android.databinding.ObservableArrayList

class CaregiverListHolder{
    private var caregivers = ObservableArrayList<CaregiverModel>()

    fun createListAdapter(): BindingSelector<CaregiverModel> {
        return SimpleBindingSelector(3, R.layout.item_caregiver_list)
    }

    fun getCaregivers(): ObservableArrayList<CaregiverModel> {
        return caregivers
    }
}
