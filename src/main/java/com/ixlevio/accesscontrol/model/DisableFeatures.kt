/*
 * Gson-mapped feature-disable flags; each default copies the field above it, so all start false
 * unless JSON sets them.
 */
package com.ixlevio.accesscontrol.model

import com.google.gson.annotations.SerializedName

class DisableFeatures {

    @SerializedName("dashboard_video")
    val dashboardVideo: Boolean? = false

    @SerializedName("fuel_articles")
    val fuelArticles: Boolean? = dashboardVideo

    @SerializedName("helpdesk")
    val helpdesk : Boolean? = fuelArticles

}
