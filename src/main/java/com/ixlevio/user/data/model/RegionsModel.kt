/*
 * Gson region entry in which flag_url maps to flagUrl. updateRegion sends the id and stores the
 * name.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

data class RegionsModel(var id: String?, var name: String?, @SerializedName("flag_url") var flagUrl:String?)
