package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.Caregiver

/**
 * Response from a [retrofit2.http.GET] for a caregiver list.
 */
class CaregiverListResponse : AbstractResponse() {
    /**
     * The payload will contain a [List] of [Caregiver] data.
     */
    var payload: List<Caregiver>? = null
}
