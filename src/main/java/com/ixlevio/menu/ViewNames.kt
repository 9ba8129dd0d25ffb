/*
 * Empty interface with an empty companion object, and its public Java fields are enumerated by
 * reflection in ViewVersionCache's first-run setup.
 */
package com.ixlevio.menu

interface ViewNames {
    companion object
}
