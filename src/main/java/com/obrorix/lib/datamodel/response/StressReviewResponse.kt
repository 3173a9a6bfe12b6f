package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.events.StressReview

/**
 * Response from a post request to review a stress event. Payload contains info about the recorded review.
 */
class StressReviewResponse : AbstractResponse() {
    /**
     * The payload contains the [StressReview] data.
     */
    var payload: StressReview? = null
}
