/*
 * Maps performance metric indices 0 to 8 to titles and unit string resources. It also names the
 * three indices that PerformanceCardMapper treats specially: temperature, fuel and health matrix.
 */
package com.ixlevio.vehicle1.performance.constants

import com.bharattrackingais.R

class PerformanceMetrics {
    companion object MetricInfo {
        /**
         * These indices match the TEMPERATURE GRAPH, FUEL GRAPH and Health Matrix entries in
         * getTitle.
         */
        private var temperatureIndex = 3
        private var fuelIndex = 4
        private var healthMatrixIndex = 8

        fun getFuelIndex(): Int {
            return fuelIndex
        }

        fun getHealthMatrixIndex(): Int {
            return healthMatrixIndex
        }

        fun getTemperatureIndex(): Int {
            return temperatureIndex
        }

        fun getTitle(index: Int): String {
            // Titles are fixed text rather than resources, and unknown indices return an empty
            // string.
            return when (index) {
                0 -> "FUEL MILEAGE"
                1 -> "DISTANCE"
                2 -> "FUEL CONSUMPTION"
                3 -> "TEMPERATURE GRAPH"
                4 -> "FUEL GRAPH"
                5 -> "COMPRESSOR HOURS"
                6 -> "ENGINE HOURS"
                7 -> "IDLING MINUTES"
                8 -> "Health Matrix"
                else -> ""
            }
        }

        fun getUnitResId(index: Int): Int {
            // Unknown indices return -1 instead of a resource id, and indices 5 and 6 share the
            // hours string.
            return when (index) {
                0 -> R.string.kmpl
                1 -> R.string.kms
                2 -> R.string.litres
                3 -> R.string.degree_celcius
                4 -> R.string.percentage
                5 -> R.string.hours
                6 -> R.string.hours
                7 -> R.string.mins
                8 -> R.string.health_matrix
                else -> -1
            }
        }

    }


}
