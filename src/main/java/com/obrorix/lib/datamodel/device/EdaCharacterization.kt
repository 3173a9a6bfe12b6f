/*
 * Holds eight EDA characterization floats and two calibration error floats for a device, all
 * defaulting to 0. It is Serializable so Device can carry it, though Device's parcel drops it.
 */
package com.obrorix.lib.datamodel.device

import java.io.Serializable

data class EdaCharacterization(
        var edaCharacterization1: Float = 0.toFloat(),
        var edaCharacterization2: Float = 0.toFloat(),
        var edaCharacterization3: Float = 0.toFloat(),
        var edaCharacterization4: Float = 0.toFloat(),
        var edaCharacterization5: Float = 0.toFloat(),
        var edaCharacterization6: Float = 0.toFloat(),
        var edaCharacterization7: Float = 0.toFloat(),
        var edaCharacterization8: Float = 0.toFloat(),
        var edaCalibrationError0: Float = 0.toFloat(),
        var edaCalibrationError1: Float = 0.toFloat()) : Serializable
