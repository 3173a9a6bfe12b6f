/*
 * Two fixed UnitSystem instances stand for metric and imperial and carry no data, so callers
 * compare them by identity. The companion picks one from a locale's country code and converts
 * metres to feet.
 */
package unnamed

import java.util.Locale

class UnitSystem private constructor() {
    companion object UnitSystemFactory {
        /**
         * The private constructor keeps these two the only instances, so reference equality is
         * enough to tell them apart.
         */
        private val metric = UnitSystem()
        private val imperial = UnitSystem()

        fun getMetric(): UnitSystem {
            return metric
        }

        @JvmStatic
        fun getImperial(): UnitSystem {
            return imperial
        }

        @JvmStatic
        fun getDefaultSystem(): UnitSystem {
            val locale = Locale.getDefault()
            return forLocale(locale)
        }

        fun forLocale(locale: Locale): UnitSystem {
            val country = locale.country

            // Only country codes US, LR and MM map to imperial; every other country, including an
            // empty one, gets metric.
            if ("US" == country) {
                return UnitSystem.getImperial()
            }
            if ("LR" == country) {
                return UnitSystem.getImperial()
            }
            return if ("MM" == country) {
                UnitSystem.getImperial()
            } else UnitSystem.getMetric()
        }

        @JvmStatic
        fun metersToFeet(meters: Float): Float {
            // Uses 3.28084 feet per metre; for example 10 m gives 32.8084 ft.
            return meters * 3.28084f
        }

    }

}
