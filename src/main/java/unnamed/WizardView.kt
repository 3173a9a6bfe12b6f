package unnamed

/**
 * LifecycleView contract with next, skip, map-update, note-dialog and duration-dialog callbacks.
 */
interface WizardView : LifecycleView {
  fun onNext()
  fun showNoteDialog()
  fun onSkip()
  fun updateMap()
  fun showDurationDialog()
}
