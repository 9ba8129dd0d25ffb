/*
 * One onboarding entry: a title, a styled description, a count and a product category.
 */
package com.ixlevio.fleet.upload

import android.text.Spanned

class OnBoardingItem(
    var title: String,
    var description: Spanned,
    var count: Int,
    var productType: ProductType
) {
    enum class ProductType {
        GPS,
        INSURANCE,
        FASTAGS,
        SAVINGS
    }
}
