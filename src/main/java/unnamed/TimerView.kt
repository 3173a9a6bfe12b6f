package unnamed

/**
 * The caregivers list as CaregiversViewModel sees it. The add and clinical-trial actions are not
 * named onStart/onStop, which would be a fragment's own lifecycle methods.
 */
interface TimerView : LifecycleView {
  fun setEnabled(value: Boolean)
  fun setTimestamp(timestamp: Long)
  fun onAddCaregiver()
  fun onClinicalTrial()
  fun onReset()
  fun onSave()
}
