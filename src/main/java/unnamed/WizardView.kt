package unnamed

/**
 * Step navigation callbacks layered on the show and hide lifecycle.
 */
interface WizardView : LifecycleView {
  fun onNext()
  fun onPrevious()
  fun onSkip()
  fun onFinish()
}
