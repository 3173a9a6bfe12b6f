package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.events.EventContainer
import com.obrorix.lib.datamodel.events.EventError

/**
 * Response from a [retrofit2.http.GET] that contains [List] of containers of checked and failed events.
 */
class EventResponse {
    /**
     * This class is not an AbstractResponse. It is only parsed as the payload of
     * AggregateUserEventsResponse.
     */
    var events: List<EventContainer>? = null
    var errors: EventError? = null
}
