package unnamed

/**
 * Contract for a dialog that can be shown, optionally with an AlertDialogListener, and hidden.
 */
interface DialogView {
  fun show()
  fun showWithCallback(listener: AlertDialogListener?)
  val isShowing: Boolean
  fun hide()
}
