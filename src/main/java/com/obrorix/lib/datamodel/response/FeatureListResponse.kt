package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.feature.Features

/**
 * Response from a [retrofit2.http.GET] for a list of features available to the user.
 */
class FeatureListResponse : AbstractResponse() {
    /**
     * The payload will contain a [Features] object.
     */
    var payload: Features? = null
}
