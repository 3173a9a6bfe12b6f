/*
 * Builds a non-cancelable AlertDialog about a device event. The constructor formats the event's
 * time, keeps the session user's caregivers that match the event's caregivers by phone, binds them
 * into a horizontal list and sets the message text. show() and showWithCallback() wire the action
 * button to call the listener and then dismiss. hide() and isShowing read the same dialog, which
 * is created once in init.
 */
package unnamed

import android.app.Activity
import android.databinding.DataBindingUtil
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import com.obrorix.embrace.alert.viewmodel.CaregiverModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class ConfirmationDialog(
    private val activity: Activity,
    private val event: DeviceEventWithCaregivers
) : DialogView {
    private val dialog: AlertDialog?
    private val binding: CaregiverListBinding

    init {
        val deviceEvent = event.deviceEvent
        // The stored timestamp is multiplied by 1000, so it is read as seconds: a value of 90
        // becomes Date(90000), 90 seconds after the epoch.
        val timestamp = Date(deviceEvent.timestamp * 1000)
        val dateText = DateFormat.getDateInstance().format(timestamp)
        // Date and time are formatted separately in the device locale, then both go into
        // confirm_alert_message below.
        val timeText = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(timestamp)
        val builder = AlertDialog.Builder(activity, R.style.GappAlertDialog)
        binding = DataBindingUtil.inflate(
            activity.layoutInflater,
            2131558492,
            null,
            false
        )
        val user = SessionStore.getInstance().user
        val caregivers = user.caregivers
        val viewModels: MutableList<CaregiverModel> = ArrayList()
        // Keep the user's caregivers whose phone was called for this event
        for (caregiver in caregivers) {
            // Matching is by phone equality only, so a user caregiver matched by two event entries
            // is added twice; list order follows the user's caregivers.
            for (c in event.caregivers) {
                if (caregiver.phone == c.phone) {
                    val viewModel = CaregiverModel(
                        activity.filesDir,
                        caregiver
                    )
                    viewModels.add(viewModel)
                }
            }
        }
        val holder = CaregiverListHolder()
        holder.getCaregivers().addAll(viewModels)
        binding.setViewModel(holder)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = layoutManager
        val dialogView = binding.root
        val message = activity.getString(R.string.confirm_alert_message, dateText, timeText)
        binding.titleText.text = message
        builder.setView(dialogView)
        // Back and outside taps cannot close it; it closes only through the action button or
        // hide().
        builder.setCancelable(false)
        dialog = builder.create()
    }

    override fun show() {
        showWithCallback(null)
    }

    override fun showWithCallback(listener: AlertDialogListener?) {
        // Each call replaces the click handler, so only the latest listener is called; show()
        // passes null, which makes the button just dismiss.
        binding.actionButton.setOnClickListener {
            listener?.onAction(this@ConfirmationDialog)
            dialog?.dismiss()
        }
        dialog?.show()
    }

    override fun hide() {
        // Only dismisses a dialog that is currently showing.
        if (isShowing) {
            dialog?.dismiss()
        }
    }

    override val isShowing: Boolean
        get() = dialog != null && dialog.isShowing
}
