/*
 * Builds the page list from feature flags and shows it in a ViewPager, keeping the bottom button's
 * label in step with the page. Finishing writes a flag to shared preferences, then asks
 * OnboardingNavigator for the next screen and falls back to the dashboard.
 */
package com.ixlevio.injection.session

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bharattrackingais.R
import com.ixlevio.appconfig.FeatureGatingManager
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.fleetselection.model.OnBoardingItem
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.utils.OnboardingNavigator

/**
 * The product carousel shown once after the other onboarding steps: one page per enabled
 * onboarding feature. Skip or the last page's button marks it shown and goes on.
 */
class OnBoardingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val items = onBoardingItems()
        val pager = view.findViewById<ViewPager>(R.id.onboarding_pager)
        val next = view.findViewById<Button>(R.id.onboarding_next)
        pager.adapter = OnBoardingPagerAdapter(items)
        // Example: with three items the last page is index 2. With none, size - 1 is -1, so page 0
        // already counts as last and the button finishes at once.
        val isLastPage = { pager.currentItem >= items.size - 1 }
        val updateNext = { next.setText(if (isLastPage()) R.string.onboarding_done else R.string.next) }
        // The page listener fires only on later page changes, so the label is set here once for
        // the starting page.
        updateNext()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = updateNext()
        })
        next.setOnClickListener { if (isLastPage()) finishOnboarding() else pager.currentItem = pager.currentItem + 1 }
        view.findViewById<View>(R.id.onboarding_skip).setOnClickListener { finishOnboarding() }
    }

    private fun onBoardingItems(): List<OnBoardingItem> {
        val gating = FeatureGatingManager.getInstance()
        val items = ArrayList<OnBoardingItem>()
        // Pages appear in this fixed order, each only when its flag is enabled; with every flag
        // off the list is empty.
        if (gating.isFeatureEnabled("onboarding_gps")) items.add(item(R.string.onboarding_gps_title,
            R.string.onboarding_gps_description, OnBoardingItem.Type.GPS, R.drawable.ic_gps_popup))
        if (gating.isFeatureEnabled("onboarding_fastags")) items.add(item(R.string.onboarding_fastags_title,
            R.string.onboarding_fastags_description, OnBoardingItem.Type.FASTAGS, R.drawable.ic_fastag_popup))
        if (gating.isFeatureEnabled("onboarding_savings")) items.add(item(R.string.onboarding_savings_title,
            R.string.onboarding_savings_description, OnBoardingItem.Type.SAVINGS, R.drawable.ic_add_money_black))
        if (gating.isFeatureEnabled("onboarding_insurance")) items.add(item(R.string.onboarding_insurance_title,
            R.string.onboarding_insurance_description, OnBoardingItem.Type.INSURANCE, R.drawable.ic_insurance_popup))
        return items
    }

    /**
     * getText resolves resources, so this needs the fragment attached to a context.
     */
    private fun item(title: Int, description: Int, type: OnBoardingItem.Type, imageRes: Int) =
        OnBoardingItem(getText(title), getText(description), type, imageRes)

    private fun finishOnboarding() {
        // The flag is written before any navigation starts, so the carousel is recorded as shown
        // whichever screen opens next.
        SharedPrefs.getNonDeleting().putBoolean("is_on_boarding_show", true)
        if (!OnboardingNavigator.navigateOnboarding(requireActivity())) {
            ActivityNavigator.navigateToDashboard(requireActivity())
        }
    }
}
