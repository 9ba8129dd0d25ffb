/*
 * An immutable value for one carousel page; imageRes is a resource id and type picks the product.
 */
package com.ixlevio.fleetselection.model

/**
 * One page of the onboarding carousel: its text, its header image and the product it presents.
 */
class OnBoardingItem(
    val title: CharSequence,
    val description: CharSequence,
    val type: Type,
    val imageRes: Int
) {
    enum class Type {
        GPS,
        INSURANCE,
        FASTAGS,
        SAVINGS
    }
}
