/*
 * Shows the passbook page of the card pager. It injects from the provided component, inflates the
 * passbook layout without contributing menu items, and keeps a CardPassbookController from
 * setupController until onDestroyView. When its view goes away it resets the component and then
 * destroys the controller.
 */
package com.ixlevio.cards.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.bharattrackingais.R
import com.ixlevio.cards.passbook.CardPassbookController
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.component.ComponentFactory

class PassbookFragment : BaseFragment2() {

    private fun initController(view: View) {
        // This is called through setupController each time a view is built, replacing any earlier
        // controller reference.
        passbookController = CardPassbookController(view)
    }

    private var passbookController: CardPassbookController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ComponentFactory.getInstance().provideComponent().inject(this)
        setHasOptionsMenu(false)
        return setupUI(inflater, container, R.layout.fragment_card_passbook)
    }

    companion object {
        fun newInstance(): PassbookFragment {
            return PassbookFragment()
        }
    }

    override fun initSearch(searchView: SearchView) {
    }

    override fun onMenuItemActionExpand() {
    }

    override fun onMenuItemActionCollapse() {
    }

    override fun setupController(view: View) {
        initController(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The component is reset before the controller is destroyed, so the controller's teardown
        // runs after the reset.
        ComponentFactory.getInstance().reset()
        passbookController?.onDestroy()
    }

    override fun getScreenName(): String? = null
}
