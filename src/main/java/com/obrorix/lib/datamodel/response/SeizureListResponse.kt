package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.events.Seizure

/**
 * Response from a [retrofit2.http.GET] for a list of seizures.
 */
class SeizureListResponse : AbstractResponse() {
    /**
     * The payload will contain a [List] of [Seizure] objects.
     */
    var payload: List<Seizure>? = null
}
