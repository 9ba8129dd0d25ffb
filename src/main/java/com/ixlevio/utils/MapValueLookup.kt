/*
 * Returns the first key, in iteration order, whose value equals the given value, or null.
 */
package com.ixlevio.utils

class MapValueLookup {

    fun <K, V> findKeyByValue(map: Map<K, V>, value: V): K? {
        for (entry in map.keys) {
            if (value == map[entry]) {
                return entry
            }
        }
        return null
    }

}
