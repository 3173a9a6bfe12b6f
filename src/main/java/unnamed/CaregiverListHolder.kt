package unnamed

import com.obrorix.embrace.alert.viewmodel.CaregiverModel

class CaregiverListHolder{
    /**
     * One list per holder. getCaregivers always returns this same instance.
     */
    private var caregivers = bk<CaregiverModel>()

    fun createListAdapter(): BindingSelector<CaregiverModel> {
        return SimpleBindingSelector(3, R.layout.item_caregiver)
    }

    fun getCaregivers(): bk<CaregiverModel> {
        return caregivers
    }
}
