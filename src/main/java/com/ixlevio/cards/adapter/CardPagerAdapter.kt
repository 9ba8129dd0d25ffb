/*
 * Builds a two-page tab pager for the card screen, a passbook page and then a settings page, with
 * titles read from string resources. The context those titles need is only available after
 * dependency injection has run in init.
 */
package com.ixlevio.cards.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bharattrackingais.R
import com.ixlevio.cards.ui.PassbookFragment
import com.ixlevio.cards.ui.SettingsFragment
import com.ixlevio.component.ComponentFactory
import javax.inject.Inject

class CardPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    @Inject
    lateinit var context: Context

    private val titles = ArrayList<String>()
    private var settingFragment: SettingsFragment? = null
    private var passbookFragment: PassbookFragment? = null

    init {
        // This must run before the title lookups below, because context is a lateinit field and
        // reading it before injection throws.
        ComponentFactory.getInstance().provideComponent().inject(this)
        // Title order fixes page order: index 0 is the passbook, index 1 the settings, matching
        // the positions handed out in getItem.
        titles.add(context.getString(R.string.passbook))
        titles.add(context.getString(R.string.settings_heading))
    }

    // Page fragments are created on first request and reused afterwards
    override fun getItem(i: Int): Fragment {
        return when(i){
            0 -> {
                if(passbookFragment == null)
                    passbookFragment = PassbookFragment.newInstance()
                passbookFragment as Fragment
            }
            1 -> {
                if(settingFragment == null)
                    settingFragment = SettingsFragment.newInstance()
                settingFragment as Fragment
            }
            else -> passbookFragment as Fragment
        }
    }

    /**
     * The page count follows the titles list, so there are two pages. Adding a page needs both a
     * title here and a branch in getItem.
     */
    override fun getCount(): Int = titles.size

    /**
     * The pager asks only for positions from 0 until getCount, so this index stays within the
     * titles list.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles[position]

}
