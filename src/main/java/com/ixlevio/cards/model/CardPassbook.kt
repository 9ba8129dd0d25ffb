/*
 * Gson fills transactions from the txns array; it stays null when the reply has no such key.
 */
package com.ixlevio.cards.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.landing.cardfragment.model.CardTransaction

/**
 * One page of a card's transactions.
 */
class CardPassbook {
    @SerializedName("txns")
    var transactions: List<CardTransaction>? = null
}
