/*
 * Carries the Long id of a firmware to assign, in one mutable field.
 */
package com.obrorix.lib.datamodel.request

data class AssignCurrentFirmwareRequest(
    var firmwareId: Long
)
