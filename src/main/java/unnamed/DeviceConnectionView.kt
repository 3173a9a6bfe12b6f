package unnamed

/**
 * The caregiver edit screen as CaregiverDetailsViewModel sees it: progress through onShow/onHide,
 * the end of a save or delete through finishWithResult.
 */
interface DeviceConnectionView : LifecycleView {
  fun finishWithResult(isDeleted: Boolean)
  fun showPhotoSourceDialog()
  fun showCountryPicker()
  fun onPickContactClicked()
  fun showDeleteConfirmation()
  fun hideKeyboard()
  fun showError(titleRes: Int, messageRes: Int)
}
