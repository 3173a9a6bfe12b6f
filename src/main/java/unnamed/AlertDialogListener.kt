package unnamed

/**
 * Told when the user acts on a dialog shown with DialogView.showWithCallback, after the dialog's
 * own action has run and before it is dismissed.
 */
interface AlertDialogListener {
    fun onAction(dialog: DialogView)
}
