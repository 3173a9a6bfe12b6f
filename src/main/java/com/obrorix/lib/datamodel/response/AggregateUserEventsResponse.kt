package com.obrorix.lib.datamodel.response

/**
 * Response from a [retrofit2.http.GET] for the user events in Embrace.
 */
class AggregateUserEventsResponse : AbstractResponse() {
    /**
     * Holds the events and errors of the aggregate call as one EventResponse object.
     */
    var payload: EventResponse? = null
}
