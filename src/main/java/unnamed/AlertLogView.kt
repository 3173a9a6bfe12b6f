/*
 * Screen contract on ProgressListener2 for showing an AlertLogViewModel, a filter message, empty
 * and loading states, and error responses.
 */
package unnamed

import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel

interface AlertLogView : ProgressListener2 {
  fun showAlertLog(model: AlertLogViewModel)
  fun showFilter(message: String)
  fun showEmpty()
  fun hideEmpty()
  fun hideLoading()
  fun onErrorResponse()
}
