package com.ixlevio.core.map

/**
 * What a map marker stands for, kept in its tag.
 */
enum class MarkerType {
    TRIP
}
