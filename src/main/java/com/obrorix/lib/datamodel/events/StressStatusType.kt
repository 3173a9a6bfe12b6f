/*
 * Holds integer status codes: unconfirmed is 1, confirmed 0 and falsePositive -1, and none can be
 * set from outside.
 */
package com.obrorix.lib.datamodel.events

object StressStatusType {
    var unconfirmed: Int = 1
        private set
    val confirmed: Int = 0
    var falsePositive: Int = -1
        private set
}
