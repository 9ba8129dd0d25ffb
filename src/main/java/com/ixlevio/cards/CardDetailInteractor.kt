/*
 * Holds only two nullable texts; implementers decide when each is filled in.
 */
package com.ixlevio.cards

/**
 * Card action that is running or was tapped: the label is its in-progress text, the display name
 * the text shown when it cannot start now.
 */
interface CardDetailInteractor {
    val label: String?
    val displayName: String?
}
