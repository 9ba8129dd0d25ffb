/*
 * Declares the callbacks a card list host implements: building a CardItem from a FragmentInfo and
 * receiving the CardListFragment and CardListController it works with.
 */
package com.ixlevio.cardlist

import com.ixlevio.cards.info.CardItem
import com.ixlevio.cards.info.FragmentInfo
import com.ixlevio.landing.cardfragment.controller.CardListController
import com.ixlevio.landing.cardfragment.fragment.CardListFragment

interface CardListCallbacks {
    fun createCardItem(fragmentInfo: FragmentInfo): CardItem
    fun attachFragment(fragment: CardListFragment)
    fun setController(controller: CardListController)
}
