/*
 * Case record; reaches other processes inside Device only through Java serialization.
 */
package com.obrorix.lib.datamodel.device

import java.io.Serializable

data class DeviceCase(val id: Long = 0, val code: String? = null, val color: String? = null): Serializable
