/*
 * Integer codes for trigger types; values are publicly readable but only settable here.
 */
package com.obrorix.lib.datamodel.events

object DeviceTriggerEventType {
    var stress = 5
        private set
    var stressTest = 6
        private set
    var seizure = 1
        private set
    var seizureTest = 2
        private set
}
