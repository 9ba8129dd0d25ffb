/*
 * Pages through OnBoardingItem entries by inflating one template page per position. For SAVINGS
 * items it starts twelve particle emitters 400 ms after binding. The sparkles map, keyed by page
 * view, tracks those emitters: bindPage registers an empty list, addSparkle appends to it, and
 * destroyItem removes and cancels them. The delayed start checks the map first, so a page
 * destroyed before the delay ends never starts emitting.
 */
package com.ixlevio.injection.session

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.bharattrackingais.R
import com.ixlevio.R.id as viewIds
import com.ixlevio.fleetselection.model.OnBoardingItem
import com.plattysoft.leonids.ParticleSystem

class OnBoardingPagerAdapter(private val onBoardingItems: List<OnBoardingItem>) : PagerAdapter() {

    /**
     * Only SAVINGS pages get a key, so other pages never appear in this map.
     */
    private val sparkles = HashMap<View, MutableList<ParticleSystem>>()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the view returned by instantiateItem, which isViewFromObject matches by
        // identity.
        val view = `object` as View?
        sparkles.remove(view)?.forEach { it.cancel() }
        container.removeView(view)
    }

    override fun getCount(): Int {
        return onBoardingItems.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null root, so the template's root layout_* attributes are not applied.
        // addView then attaches it with the container's default params.
        val view = inflater.inflate(R.layout.template_on_boarding, null)
        bindPage(view, position)
        container.addView(view)
        return view
    }

    private fun bindPage(view: View, position: Int) {
        val item = onBoardingItems[position]
        (view.findViewById<TextView>(viewIds.et_title)).text = item.title
        (view.findViewById<TextView>(viewIds.et_description)).text = item.description
        if (item.type == OnBoardingItem.Type.SAVINGS) {
            sparkles[view] = mutableListOf()
            // The callback runs after 400 ms. The containsKey check skips it when destroyItem has
            // already removed this page.
            view.postDelayed({ if (sparkles.containsKey(view)) addSparkles(view as ViewGroup) }, 400)
        }
        (view.findViewById<ImageView>(viewIds.iv_header_image)).setImageResource(item.imageRes)
    }

    private fun addSparkles(view: ViewGroup) {
        addSparkle(view, R.drawable.ic_sparkle_2)
        addSparkle(view, R.drawable.ic_sparkle_3)
        addSparkle(view, R.drawable.ic_sparkle_4)
        addSparkle(view, R.drawable.ic_sparkle_5)
        addSparkle(view, R.drawable.ic_sparkle_6)
        addSparkle(view, R.drawable.ic_sparkle_7)
        addSparkle(view, R.drawable.ic_sparkle_8)
        addSparkle(view, R.drawable.ic_sparkle_9)
        addSparkle(view, R.drawable.ic_sparkle_10)
        addSparkle(view, R.drawable.ic_sparkle_11)
        addSparkle(view, R.drawable.ic_sparkle_12)
        addSparkle(view, R.drawable.ic_sparkle_1)
    }

    private fun addSparkle(view: ViewGroup, drawableRes: Int) {
        // Each system holds at most 80 particles of the given drawable, and each particle lives
        // for 10000 ms.
        ParticleSystem(view,
                80, ContextCompat.getDrawable(view.context, drawableRes), 10000).apply {
            // Speeds range from 0 to 0.3 px per ms, with initial angles spread from 0 to 180
            // degrees.
            setSpeedModuleAndAngleRange(0f, 0.3f, 0, 180)
            setRotationSpeed(144f)
            // Adds a very small constant acceleration at 90 degrees.
            setAcceleration(0.00001f, 90)
            // Places the emitter at 1.5 times the page width and 200 px above it, emitting 2
            // particles per second. For a 720 px wide page the emitter sits at (1080, -200).
            emit(view.width * 3 / 2, -200, 2)
            // Appends only while the page's key is still present; if destroyItem has removed it,
            // the safe call does nothing.
            sparkles[view]?.add(this)
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view === `object`
    }
}
