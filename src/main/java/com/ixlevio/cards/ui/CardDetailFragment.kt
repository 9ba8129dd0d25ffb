/*
 * Hosts the detail screen for one card, whose id arrives in the fragment arguments. onCreateView
 * reads that id, builds a dependency component bound to it, injects, and inflates the layout;
 * setupController hands the view to a CardDetailController. The controller is released with the
 * view, while the component is reset only on detach. A main-thread EventBus subscriber rebuilds
 * the component when it receives one specific message.
 */
package com.ixlevio.cards.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.bharattrackingais.R
import com.ixlevio.cards.controller.CardDetailController
import com.ixlevio.cards.exception.MessageException
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.manager.data.FuelCardManager
import com.ixlevio.common.manager.data.FuelDataManager
import com.ixlevio.component.ComponentFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CardDetailFragment : BaseFragment2() {

    private var cardId: Long? = null
    private var cardDetailController: CardDetailController? = null

    override fun getScreenName(): String? {
        // FuelCardManager is checked first and FuelDataManager second. cardType 2 reports the
        // prepaid name, and any other type or no match reports the fuel name.
        var configuration = FuelCardManager.getInstance().getItemFromId(cardId)
        if (configuration == null) {
            configuration = FuelDataManager.getInstance().getItemFromId(cardId)
        }
        return if (configuration?.cardType == 2)
            "Card_card_item_Prepaid"
        else
            "Card_card_item_Fuel"
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // super may add items; clearing after it leaves this screen with an empty menu.
        menu.clear()
    }

    companion object {

        /**
         * The id is stored in arguments under card_id so it survives fragment recreation, and
         * onCreateView reads the same key.
         */
        fun newInstance(cardId: Long): CardDetailFragment {
            val fragment = CardDetailFragment()
            val args = Bundle()
            args.putLong("card_id", cardId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no arguments cardId stays null, and a Bundle lacking the key yields 0. The id must
        // be read before the component below is created from it.
        cardId = arguments?.getLong("card_id")
        ComponentFactory.getInstance().createComponent(this, cardId).inject(this)
        return setupUI(inflater, container, R.layout.fragment_card_detail_1)
    }

    override fun initSearch(searchView: SearchView) {
    }

    override fun onMenuItemActionExpand() {
    }

    override fun onMenuItemActionCollapse() {
    }

    override fun setupController(view: View) {
        // context!! assumes the fragment is attached, which holds while its view is being built.
        cardDetailController = CardDetailController(context!!, view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The isRegistered check turns unregistering into a no-op when this fragment was never
        // registered.
        cardDetailController?.release()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
        // The reset happens on detach, later than the view teardown, so the card component
        // survives a view being recreated within one attachment.
        ComponentFactory.getInstance().reset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReinitComponent(event: MessageException) {
        // Only this exact message triggers a rebuild; other MessageException events are ignored
        // here.
        if (event.message == "reinit_card_detail_component")
            reinitComponent()
    }

    private fun reinitComponent() {
        // The current component is dropped before setupComponent builds a new one.
        ComponentFactory.getInstance().reset()
        setupComponent()
    }
}
