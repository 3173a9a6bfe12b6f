package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.events.Seizure

/**
 * Response from a [retrofit2.http.PUT] or [retrofit2.http.DELETE] for a modification to a seizure, or a [retrofit2.http.POST] for a new seizure.
 */
class SeizureResponse : AbstractResponse() {
    /**
     * The payload will contain a [Seizure] object.
     */
    var payload: Seizure? = null
}
