package unnamed

import com.obrorix.lib.datamodel.Phone

/**
 * ProgressListener2 contract showing a nullable Phone and area string, with connect, disconnect
 * and error callbacks.
 */
interface PhoneView : ProgressListener2 {
  fun showPhone(phone: Phone?, area: String?)
  fun onConnect()
  fun onDisconnect()
  fun showError(titleRes: Int, messageRes: Int)
}
