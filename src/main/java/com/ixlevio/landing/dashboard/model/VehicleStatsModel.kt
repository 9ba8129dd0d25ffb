package com.ixlevio.landing.dashboard.model

import androidx.annotation.ColorInt

/**
 * One slice of the vehicle status pie and its legend row; type is the vehicle filter the legend
 * applies.
 */
data class VehicleStatsModel(
    val status: String,
    val count: Int,
    @ColorInt val color: Int,
    val type: Byte,
    val name: String
)
