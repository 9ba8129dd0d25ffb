/*
 * Maps diagnostic component indices 0 to 7 to localized labels and unit suffixes, and exposes the
 * indices of the first, engine and voltage components.
 */
package com.ixlevio.vehicle1.performance.constants

import android.content.Context
import com.bharattrackingais.R

class DiagnosticsConstants {
    companion object ComponentLabels {
        private val firstIndex = 0
        private var engineIndex = 1
        /**
         * Voltage index 6 matches the battery label and the " V" unit below, and engine index 1
         * matches the engine label.
         */
        private var voltageIndex = 6

        fun getVoltageIndex(): Int{
            return voltageIndex
        }

        fun getFirstIndex(): Int{
            return firstIndex
        }

        fun getEngineIndex(): Int {
            return engineIndex
        }

        fun getComponentName(context: Context, index: Int): String {
            // Indices outside 0 to 7 give an empty string here and in getUnit.
            return when (index) {
                0 -> context.getString(R.string.coolant)
                1 -> context.getString(R.string.engine)
                2 -> context.getString(R.string.air_flow)
                3 -> context.getString(R.string.colling_sys)
                4 -> context.getString(R.string.emission)
                5 -> context.getString(R.string.battery_circuit)
                6 -> context.getString(R.string.battery)
                7 -> context.getString(R.string.mil)
                else -> ""
            }
        }

        fun getUnit(index: Int): String {
            // Only index 0 (° C) and index 6 ( V) carry a unit, and every other index returns an
            // empty suffix.
            return when (index) {
                0 -> "° C"
                1 -> ""
                2 -> ""
                3 -> ""
                4 -> ""
                5 -> ""
                6 -> " V"
                7 -> ""
                else -> ""
            }
        }

    }


}
