/*
 * Collects values through chained setters and builds a ChipData, passing id as id, errorText as
 * displayName and inProgressText as label. Any value that is not set stays null.
 */
package com.ixlevio.fastag.view

class ChipDataBuilder {
    private var title: String? = null
    private var id: String? = null
    private var errorText: String? = null
    private var inProgressText: String? = null

    fun setId(id: String): ChipDataBuilder {
        this.id = id
        return this
    }

    fun setErrorText(errorText: String): ChipDataBuilder {
        this.errorText = errorText
        return this
    }

    fun setInProgressText(inProgressText: String): ChipDataBuilder {
        this.inProgressText = inProgressText
        return this
    }

    fun build(): ChipData {
        return ChipData(id, errorText, title, inProgressText)
    }
}
