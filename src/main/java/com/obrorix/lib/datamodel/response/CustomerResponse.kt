package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.subscription.Customer

/**
 * Response from a [retrofit2.http.GET] a customer object.
 */
class CustomerResponse: AbstractResponse() {
    /**
     * The payload will contain a [Customer] object.
     */
    var payload: Customer? = null
}
