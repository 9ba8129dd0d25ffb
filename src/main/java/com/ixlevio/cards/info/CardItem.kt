/*
 * Both values may be null; the secondary constructor copies the card id and fragment manager out
 * of a FragmentInfo.
 */
package com.ixlevio.cards.info

import androidx.fragment.app.FragmentManager

/**
 * One entry of the card list: the card id and the fragment manager of the page that shows it.
 */
class CardItem(val cardId: Long?, val fragmentManager: FragmentManager?) {

    constructor(fragmentInfo: FragmentInfo) : this(fragmentInfo.getCardId(), fragmentInfo.getFragmentManager())
}
