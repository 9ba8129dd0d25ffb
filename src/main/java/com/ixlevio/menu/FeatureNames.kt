/*
 * Empty interface whose only member is an empty companion object, which extension members can
 * target as FeatureNames.Companion.
 */
package com.ixlevio.menu

interface FeatureNames {
    companion object
}
