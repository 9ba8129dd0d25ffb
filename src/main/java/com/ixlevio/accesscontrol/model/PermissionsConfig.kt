/*
 * Gson model of per-permission flags, one nullable Boolean per JSON key. Each property's default
 * copies the property declared just above it, so the whole chain starts from cardBlockRead's
 * false. Keys present in the JSON override their own field only, and a JSON null leaves that field
 * null. Declaration order matters: moving a property above the one it copies would make it read a
 * value that is not yet initialised.
 */
package com.ixlevio.accesscontrol.model

import com.google.gson.annotations.SerializedName

class PermissionsConfig {

    @SerializedName("card_block_read")
    val cardBlockRead : Boolean? = false

    /**
     * Changing cardBlockRead's default changes this one and every later default, because each
     * copies its predecessor.
     */
    @SerializedName("card_add")
    val cardAdd : Boolean? = cardBlockRead

    @SerializedName("card_assign")
    val cardAssign : Boolean? = cardAdd

    @SerializedName("card_mob_write")
    val cardMobWrite : Boolean? = cardAssign

    @SerializedName("card_read")
    val cardRead : Boolean? = cardMobWrite

    @SerializedName("card_withdraw")
    val cardWithdraw : Boolean? = cardRead

    @SerializedName("veh_doc_read")
    val vehDocRead : Boolean? = cardWithdraw

    @SerializedName("veh_doc_write")
    val vehDocWrite : Boolean? = vehDocRead

    @SerializedName("veh_duty_write")
    val vehDutyWrite : Boolean? = vehDocWrite

    @SerializedName("veh_loc")
    val vehLoc : Boolean? = vehDutyWrite

    @SerializedName("veh_perf")
    val vehPerf : Boolean? = vehLoc

    @SerializedName("veh_read")
    val vehRead : Boolean? = vehPerf

    @SerializedName("veh_rep")
    val vehRep : Boolean? = vehRead

    @SerializedName("veh_write")
    val vehWrite : Boolean? = vehRep

    @SerializedName("veh_rem_read")
    val vehRemRead : Boolean? = vehWrite

    @SerializedName("veh_rem_write")
    val vehRemWrite : Boolean? = vehRemRead

    @SerializedName("wal_bal")
    val walBal : Boolean? = vehRemWrite

    @SerializedName("wal_load")
    val walLoad : Boolean? = walBal

    @SerializedName("wal_tran")
    val walTran : Boolean? = walLoad

    @SerializedName("polygon_read")
    val polygonRead : Boolean? = walTran

    @SerializedName("polygon_write")
    val polygonWrite : Boolean? = polygonRead

    @SerializedName("driver_read")
    val driverRead : Boolean? = polygonWrite

    @SerializedName("driver_write")
    val driverWrite : Boolean? = driverRead

    /**
     * The JSON key is fleet_notification_read even though the property is named
     * fleetUtilisationRead, so renaming the property does not change the wire name.
     */
    @SerializedName("fleet_notification_read")
    val fleetUtilisationRead : Boolean? = driverWrite

    @SerializedName("fastag_read")
    val fastagRead : Boolean? = fleetUtilisationRead

    @SerializedName("fastag_write")
    val fastagWrite : Boolean? = fastagRead

    @SerializedName("fastag_account_read")
    val fastagAccountRead : Boolean? = fastagWrite

    @SerializedName("fastag_account_write")
    val fastagAccountWrite : Boolean? = fastagAccountRead

    /**
     * The key tab_vaahan maps here; as the last link in the chain, this default is whatever
     * fastagAccountWrite holds.
     */
    @SerializedName("tab_vaahan")
    val vaahanTab : Boolean? = fastagAccountWrite
}
