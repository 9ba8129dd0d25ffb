/*
 * Gson model of one price line. A null price drops the line from the widget, and a null or zero
 * change shows as unchanged.
 */
package com.ixlevio.fuel.widget.price

import com.google.gson.annotations.SerializedName

/**
 * Today's price of one fuel in one city, with the change since the previous day.
 */
class FuelPriceItem {
    @SerializedName("fuel_type")
    var fuelType: String? = null

    @SerializedName("price")
    var price: Double? = null

    @SerializedName("change")
    var change: Double? = null
}
