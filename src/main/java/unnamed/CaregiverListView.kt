/*
 * ProgressListener2 contract for showing Caregiver items, an empty state, and updateCaregivers
 * requests.
 */
package unnamed

import com.obrorix.lib.datamodel.Caregiver

interface CaregiverListView : ProgressListener2 {
  fun showCaregivers(caregivers: List<Caregiver>)
  fun showEmptyState()
  fun updateCaregivers()
}
