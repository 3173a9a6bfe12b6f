package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.Caregiver

/**
 * Response from a [retrofit2.http.PUT] or [retrofit2.http.POST] for a caregiver.
 */
class CaregiverResponse : AbstractResponse() {
    /**
     * The payload will contain the [Caregiver] data.
     */
    var payload: Caregiver? = null
}
