/*
 * Pairs a base fragment with a nullable card id and exposes that fragment's manager.
 */
package com.ixlevio.cards.info

import com.ixlevio.common.base.BaseFragment2

class FragmentInfo(private val mBaseFragment: BaseFragment2, private val cardId: Long?) {

    fun getFragmentManager() = mBaseFragment.fragmentManager

    fun getCardId() =  cardId
}
