/*
 * Named firmware group with id and description; not Serializable.
 */
package com.obrorix.lib.datamodel.device

data class FirmwareGroup(val id: Long = 0, val name: String? = null, val description: String? = null)
