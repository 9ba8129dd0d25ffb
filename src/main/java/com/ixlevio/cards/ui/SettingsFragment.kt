/*
 * Shows the settings page of the card pager. It injects from the provided component, inflates the
 * settings layout without contributing menu items, and owns a CardSettingController from
 * setupController until onDestroyView.
 */
package com.ixlevio.cards.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.bharattrackingais.R
import com.ixlevio.cards.controller.CardSettingController
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.component.ComponentFactory

class SettingsFragment : BaseFragment2() {

    private var settingController: CardSettingController? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ComponentFactory.getInstance().provideComponent().inject(this)
        setHasOptionsMenu(false)
        return setupUI(inflater, container, R.layout.fragment_card_setting)
    }

    companion object {
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    override fun initSearch(searchView: SearchView) {
    }

    override fun onMenuItemActionExpand() {
    }

    override fun onMenuItemActionCollapse() {
    }

    override fun setupController(view: View) {
        // A new controller is created each time the view is built, and onDestroyView tears it
        // down.
        settingController = CardSettingController(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unlike the passbook page, this page leaves the component in place when its view is
        // destroyed.
        settingController?.onDestroy()
    }

    override fun getScreenName(): String? = null
}
