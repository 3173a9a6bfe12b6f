/*
 * Turns a message reply into a callback result: the reply is logged at info level, then the
 * request id goes to onSuccess.
 */
package unnamed

import com.obrorix.embrace.alert.alertprovider.elio.model.ElioMessageResponse
import io.reactivex.functions.Consumer

class MessageSuccessHandler(private val callback: ResultCallback<String>) : Consumer<ElioMessageResponse> {

        @Throws(Exception::class)
        override fun accept(response: ElioMessageResponse) {
                handleMessageResponse(response)
        }

        private fun handleMessageResponse(response: ElioMessageResponse) {
                Logger2.logInfo("postMessage " + response.toString())
                // A null request id is treated as failure and reported with onError("error").
                val id = response.data.messageRequest.id
                if (id != null) {
                        callback.onSuccess(id)
                } else {
                        callback.onError("error")
                }
        }


}
