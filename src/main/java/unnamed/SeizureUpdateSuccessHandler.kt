/*
 * Logs a line when a seizure update succeeds; the response itself is ignored.
 */
package unnamed

import com.obrorix.lib.datamodel.response.SeizureResponse

import io.reactivex.functions.Consumer

object SeizureUpdateSuccessHandler : Consumer<SeizureResponse> {
    override fun accept(response: SeizureResponse?) {
        Logger2.logInfo("Updated user's event seizure")
    }
}
