/*
 * Each constant carries a fixed code from 1 to 6, separate from its ordinal, so reordering the
 * constants leaves the codes unchanged.
 */
package com.ixlevio.requestform

/**
 * Vehicle categories offered on the request form and in onboarding; num is the value sent to the
 * server.
 */
enum class VehicleType(val num: Int) {
    TRUCK(1),
    BUS(2),
    TAXI(3),
    CAR(4),
    BIKE(5),
    OTHER(6)
}
