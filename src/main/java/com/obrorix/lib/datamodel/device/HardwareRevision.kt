/*
 * Assembly major and minor versions and PCB code for a revision; Serializable so Device carries
 * it, though Device's parcel drops it.
 */
package com.obrorix.lib.datamodel.device

import java.io.Serializable

data class HardwareRevision(val id: Long = 0,
                            val assemblyMajorVersion: Int = 0,
                            val assemblyMinorVersion: Int = 0,
                            val pcbCode: Int = 0,
                            val description: String? = null) : Serializable
