/*
 * Carries a token with an identity ID; each field is mutable, nullable and defaults to null.
 */
package com.obrorix.lib.datamodel

data class AmazonLoginPayload(var token: String? = null, var identityId: String? = null)
