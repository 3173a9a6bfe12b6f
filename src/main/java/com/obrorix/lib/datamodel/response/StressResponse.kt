package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.events.Stress

/**
 * Response from a [retrofit2.http.GET] for a stress event or a [retrofit2.http.POST] for a new stress event.
 */
class StressResponse : AbstractResponse() {
    /**
     * The payload will contain the [Stress] event data.
     */
    var payload: Stress? = null
}
