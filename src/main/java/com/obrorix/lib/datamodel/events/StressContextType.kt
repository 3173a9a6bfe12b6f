/*
 * Integer codes for stress contexts, from notProvided at 0 through dontRemember at 12. notProvided
 * is a plain val, while every other code can only be reassigned inside the object.
 */
package com.obrorix.lib.datamodel.events

object StressContextType {
    val notProvided = 0
    var unknown = 1
        private set
    var other = 2
        private set
    var meeting = 3
        private set
    var studying = 4
        private set
    var socialInteraction = 5
        private set
    var commuting = 6
        private set
    var entertainment = 7
        private set
    var physicalActivity = 8
        private set
    var shower = 9
        private set
    var cooking = 10
        private set
    var sleep = 11
        private set
    var dontRemember = 12
        private set
}
