/*
 * Builds a fleet-status summary for a dashboard pie chart from the vehicles held by
 * VehicleManager. The summary has six VehicleStatsModel entries, each with a label that includes
 * its count, a color, a byte code and an analytics event. buildVehicleStats computes the entries
 * once and caches them in vehicleStats. getPieData turns the entries with non-zero counts into
 * chart slices, and buildTitle styles the total vehicle count above a label. The cache is emptied
 * only by clearStats, so that must run before stats are rebuilt from changed vehicle data, or the
 * old counts come back.
 */
package com.ixlevio.vehiclestats

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.bharattrackingais.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.utils.AppUtils
import com.ixlevio.landing.dashboard.model.VehicleStatsModel
import com.ixlevio.landing.vehicle.manager.VehicleManager as VehicleFragmentDataManager
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

class VehicleStatsViewModel : ViewModel() {

    /**
     * Cache filled by buildVehicleStats and returned unchanged until clearStats empties it.
     */
    private val vehicleStats = ArrayList<VehicleStatsModel>()


    val vehicleCount: Int
        get() {
            val vehicleManager = VehicleFragmentDataManager.getInstance()
            val dataList = vehicleManager.dataList
            return if (dataList.isEmpty())
                0
            else dataList.size
        }

    fun getPieData(resources: Resources?): PieData {
        val yVal = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()
        // Zero counts are skipped for both entries and colors, keeping the two lists aligned by
        // index. Example: running 5, stopped 0, no network 2 give two slices, colored running and
        // no-network.
        buildVehicleStats(resources).forEach {
            if (it.count != 0) {
                // Entries carry no label, so slices show only their values.
                yVal.add(PieEntry(it.count.toFloat()))
                colors.add(it.color)
            }
        }
        val dataSet = PieDataSet(yVal, "")
        dataSet.setColors(colors)
        dataSet.setDrawIcons(false)
        val data = PieData(dataSet)
        data.setValueTextSize(12f)
        // Color 0 is fully transparent, so slice values are not visibly drawn.
        data.setValueTextColor(0)
        data.setValueFormatter(IntValueFormatter)
        return data
    }

    fun buildVehicleStats(resources: Resources?): List<VehicleStatsModel> {
        // Null resources return an empty list without touching the cache, so getPieData then
        // yields a chart with no slices.
        if (resources == null) {
            return emptyList()
        }
        // Returns the same mutable list object, not a copy, so a caller holding it sees clearStats
        // empty it.
        if (vehicleStats.isNotEmpty()) {
            return vehicleStats
        }
        // Each status count is taken from VehicleManager at build time and stays fixed in the
        // cached model until clearStats.
        val runningVehicleCount = VehicleFragmentDataManager.getInstance()
            .getVehiclesByMovement(3).size
        val runningVehicleText = resources.getString(R.string.running_text)
        val runningModel = VehicleStatsModel(
                "$runningVehicleText ($runningVehicleCount)",
                runningVehicleCount, ContextCompat.getColor(LocoApplication.getAppContext(), R.color.running_color), 4.toByte(),
            AnalyticsEvents.getRunningEvent()
        )
        val stoppedVehicleCount = VehicleFragmentDataManager.getInstance()
                .getVehiclesByMovement(1).size
        val stoppedVehicleText = resources.getString(R.string.stopped_text)
        val stoppedModel = VehicleStatsModel(
                "$stoppedVehicleText ($stoppedVehicleCount)",
                stoppedVehicleCount,
                ContextCompat.getColor(LocoApplication.getAppContext(), R.color.stopped_color),
            5.toByte()
            , AnalyticsEvents.getStoppedEvent()
        )

        val noNetrworkVehicleCount = VehicleFragmentDataManager.getInstance()
                .getVehiclesByMovement(5).size
        val noNetworkVehicleText = resources.getString(R.string.no_network_text)
        val offLineModel = VehicleStatsModel(
                "$noNetworkVehicleText ($noNetrworkVehicleCount)",
                noNetrworkVehicleCount, ContextCompat.getColor(LocoApplication.getAppContext(), R.color.no_network_color), 6.toByte(),
            AnalyticsEvents.getNoNetworkEvent()
        )
        val noDataVehicleCount = VehicleFragmentDataManager.getInstance()
                .getVehiclesByMovement(6).size
        val noDataVehicleText = resources.getString(R.string.no_data_text)
        val noDataModel = VehicleStatsModel(
                "$noDataVehicleText ($noDataVehicleCount)",
                noDataVehicleCount,
                ContextCompat.getColor(LocoApplication.getAppContext(), R.color.no_data_color),
            10.toByte()
            , AnalyticsEvents.getNoDataEvent()
        )

        // This count is the number of vehicles without GPS, shown under the no-device text.
        val noGpsVehicleCount = VehicleFragmentDataManager.getInstance()
            .getVehiclesWithoutGps().size
        val noDeviceVehicleText = resources.getString(R.string.no_device_text)
        val noDeviceModel = VehicleStatsModel(
            "$noDeviceVehicleText ($noGpsVehicleCount)",
            noGpsVehicleCount,
            ContextCompat.getColor(LocoApplication.getAppContext(), R.color.no_device_color),
            11.toByte()
            , AnalyticsEvents.getNoDeviceEvent()
        )

        // Unlike the other counts, this comes from a count property rather than from the size of a
        // fetched list.
        val  expiredVehicleCount = VehicleFragmentDataManager.getInstance().expiredWithGpsCount
        val expiredDeviceVehicleText = resources.getString(R.string.expired_text)
        val expiredDeviceModel = VehicleStatsModel(
            "$expiredDeviceVehicleText ($expiredVehicleCount)",
            expiredVehicleCount,
            ContextCompat.getColor(LocoApplication.getAppContext(), R.color.expired_color),
            12.toByte()
            , AnalyticsEvents.getExpiredEvent()
        )
        // The order added here fixes both the order callers of buildVehicleStats see and the slice
        // order in getPieData.
        vehicleStats.add(runningModel)
        vehicleStats.add(stoppedModel)
        vehicleStats.add(offLineModel)
        vehicleStats.add(noDataModel)
        vehicleStats.add(noDeviceModel)
        vehicleStats.add(expiredDeviceModel)

        return vehicleStats
    }


    fun buildTitle(resources: Resources?): SpannableString {

        if (resources == null) {
            return SpannableString("")
        }

        val vehicleCount = vehicleCount
        val allText = resources.getString(R.string.all_text)

        val totalVehCountString = vehicleCount.toString()
        val totalVehCountStringLength = totalVehCountString.length
        // Example: 12 vehicles give "12", a newline, then the label. The count covers indexes 0 to
        // 1, the newline sits at index 2, and the label starts at index 3.
        val spannableString = SpannableString("$totalVehCountString\n$allText")

        // The count gets a 20dp size, a dark color and bold, over its own characters only; the
        // newline gets none of them.
        spannableString.setSpan(AbsoluteSizeSpan(AppUtils.dpToPx(20f, LocoApplication.getAppContext()).toInt()), 0, totalVehCountStringLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(LocoApplication.getAppContext(), R.color.listprimary_black)), 0, totalVehCountStringLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, totalVehCountStringLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // The label is found with indexOf and gets 14dp and a light grey from its first occurrence
        // to the end of the text.
        spannableString.setSpan(AbsoluteSizeSpan(AppUtils.dpToPx(14f, LocoApplication.getAppContext()).toInt()), spannableString.indexOf(allText), spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(LocoApplication.getAppContext(), R.color.smalltext_lightgrey_54)), spannableString.indexOf(allText), spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return spannableString
    }
    private object IntValueFormatter : IValueFormatter {
        /**
         * Truncates toward zero; slice values are whole vehicle counts, so nothing is lost, e.g.
         * 3.0 shows as 3.
         */
        override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
            return value.toInt().toString()
        }
    }

    /**
     * Only empties the cache. The next buildVehicleStats or getPieData call reads VehicleManager
     * again.
     */
    fun clearStats() {
        vehicleStats.clear()
    }
}
