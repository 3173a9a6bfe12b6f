/*
 * Wraps a list of feature name strings in one data class.
 */
package com.obrorix.lib.datamodel.feature

data class Features(
    val features: List<String>
)
