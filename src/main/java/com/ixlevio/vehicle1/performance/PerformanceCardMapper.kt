/*
 * Turns Card records into display cards. The health matrix type becomes a HealthMatrixCard, and
 * the temperature and fuel types become a SingleValueCard showing the current value. Every other
 * type yields both a TrendCard with 1, 7 and 30 day values and a SingleValueCard showing the 1 day
 * value. The combined list is sorted before it is returned.
 */
package com.ixlevio.vehicle1.performance

import android.content.Context
import com.ixlevio.vehicle1.performance.cards.HealthMatrixCard
import com.ixlevio.vehicle1.performance.cards.PerformanceCard
import com.ixlevio.vehicle1.performance.cards.SingleValueCard
import com.ixlevio.vehicle1.performance.cards.TrendCard
import com.ixlevio.vehicle1.performance.constants.PerformanceMetrics
import com.ixlevio.vehicle1.performance.model.Card

object PerformanceCardMapper {

    /**
     * This list is shared across calls and returned directly, so each buildCards call clears and
     * refills the list that an earlier caller received.
     */
    private val cards = ArrayList<PerformanceCard>()

    fun buildCards(cardData: List<Card>, context: Context): List<PerformanceCard> {
        cards.clear()
        for (card in cardData) {
            if (card.cardType == PerformanceMetrics.MetricInfo.getHealthMatrixIndex()) {
                val healthCard = HealthMatrixCard()
                healthCard.healthMatrix = card.data.healthMatrix
                cards.add(healthCard)
            } else {
                val singleValueCard = SingleValueCard()
                card.cardType?.let {
                    singleValueCard.cardType = it
                }
                // Type indices 3 and 4 come from PerformanceMetrics. Type 0, for example, falls to
                // the else branch and adds two cards.
                if (card.cardType == PerformanceMetrics.MetricInfo.getTemperatureIndex() ||
                    card.cardType == PerformanceMetrics.MetricInfo.getFuelIndex()
                ) {
                    singleValueCard.showValue = true
                    singleValueCard.showTrend = false
                    singleValueCard.value = card.data.value
                } else {
                    singleValueCard.value = card.data.last1d
                    singleValueCard.showValue = false
                    singleValueCard.showTrend = true
                    val trendCard = TrendCard()
                    trendCard.last1d = card.data.last1d
                    trendCard.last7d = card.data.last7d
                    trendCard.last30d = card.data.last30d
                    trendCard.setCardTitle(card.cardTitle)
                    // card.unit is used as a string resource id.
                    trendCard.setUnit(context.getString(card.unit))
                    card.cardType?.let {
                        trendCard.cardType = it
                    }
                    cards.add(trendCard)
                }
                singleValueCard.setCardTitle(card.cardTitle)
                singleValueCard.setUnit(context.getString(card.unit))
                cards.add(singleValueCard)
            }
        }
        // Sorts the shared list in place with the comparator provider before returning it.
        PerformanceCardComparatorProvider().sortCards(cards, true)
        return cards
    }
}
