/*
 * Pairs a user ID, which defaults to zero, with a nullable endpoint ARN string.
 */
package com.obrorix.lib.datamodel

data class SnsEndpoint(var userId: Long = 0, var endpointArn: String? = null)
