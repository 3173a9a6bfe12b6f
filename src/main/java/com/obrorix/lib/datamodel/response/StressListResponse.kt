package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.events.Stress

/**
 * Response from a [retrofit2.http.GET] for a list of stress events.
 */
class StressListResponse : AbstractResponse() {
    /**
     * The payload will contain a [List] of [Stress].
     */
    var payload: List<Stress>? = null
}
