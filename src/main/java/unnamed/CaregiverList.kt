/*
 * Edits the caregiver list of a User and saves the user back to the session store. Only adding a
 * caregiver posts CaregiversChangedEvent2.
 */
package unnamed

import com.obrorix.lib.datamodel.Caregiver
import com.obrorix.lib.datamodel.User
import org.greenrobot.eventbus.EventBus

class CaregiverList {
    companion object {
        @JvmStatic
        fun addCaregiver(user: User, caregiver: Caregiver) {
            val caregivers = user.caregivers
            caregivers.add(caregiver)
            user.caregivers = caregivers

            SessionStore.getInstance().setUser(user)
            // broadcast the change
            EventBus.getDefault().post(CaregiversChangedEvent2())
        }

        @JvmStatic
        fun updateCaregiver(user: User, caregiver: Caregiver) {
            val caregivers = user.caregivers
            // Finds the entry equal to the given caregiver (by equals) and replaces it with the
            // passed instance.
            caregivers[caregivers.indexOf(caregiver)] = caregiver
            user.caregivers = caregivers

            SessionStore.getInstance().setUser(user)
        }

        @JvmStatic
        fun removeCaregiver(user: User, caregiver: Caregiver) {
            val caregivers = user.caregivers
            // An empty list returns early, so neither a save nor a removal happens.
            if (caregivers.size == 0) return

            caregivers.remove(caregiver)
            user.caregivers = caregivers

            SessionStore.getInstance().setUser(user)
        }
    }
}
