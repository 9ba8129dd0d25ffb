/*
 * Builds a view that summarises a TodayReport: distance in kilometres, plus running and stopped
 * times, each divided by 1000 before TimeConstants formats it.
 */
package com.ixlevio.vehicle1

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.bharattrackingais.R
import com.ixlevio.landing.vehiclefragment.model.TodayReport
import com.ixlevio.utils.TimeConstants

import java.math.BigDecimal

internal class TodayReportView(private val todayReport: TodayReport) {

    fun createView(inflater: LayoutInflater, resources: Resources): View {
        val view = inflater.inflate(R.layout.view_today_report, null)
        // Building a BigDecimal from the string form drops trailing zeros without scientific
        // notation, so 12.5 shows as "12.5 km" and 10.0 as "10 km".
        view.findViewById<TextView>(R.id.distance).text =
                BigDecimal(todayReport.distance.toString())
                        .stripTrailingZeros()
                        .toPlainString() + " km"

        view.findViewById<TextView>(R.id.travel_time).text = TimeConstants.getDisplayTime(todayReport.runningTime/1000, resources)
        view.findViewById<TextView>(R.id.stopped_time).text = TimeConstants.getDisplayTime(todayReport.stoppageTime/1000, resources)
        return view
    }

}
