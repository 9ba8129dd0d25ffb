/*
 * Builds three fixed offer banners and shows them in an InfiniteViewPager that uses a depth
 * transformer, padded sides and overlapping pages. The constructor does all the work in order: it
 * fills the item list, wraps a BannerPagerAdapter in an InfinitePagerAdapter, styles the pager and
 * registers a swipe analytics listener. A PerformanceTrace started at the top and stopped at the
 * end times that whole setup. The order of banners in addBanners matters, because
 * BannerPagerAdapter chooses each banner's click dialog by its list position.
 */
package com.ixlevio.landing.dashboard.controller.offercard;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bharattrackingais.R;
import com.ixlevio.common.widget.infiniteviewpager.DepthPageTransformer;
import com.ixlevio.common.widget.infiniteviewpager.InfinitePagerAdapter;
import com.ixlevio.common.widget.infiniteviewpager.InfiniteViewPager;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.analytics3.PerformanceTrace;
import com.ixlevio.analytics3.ControllerNames;

import java.util.ArrayList;
import java.util.List;

/*
 * Sets up the dashboard offer banners in an infinitely sliding view pager.
 */
public class BannerCarousel {
    /**
     * Times the constructor's setup. It is started before the banners are added and stopped after
     * the page listener is attached.
     */
    PerformanceTrace tracker;
    BannerPagerAdapter bannerAdapter;
    private List<BannerItem> items;
    private InfinitePagerAdapter infiniteAdapter;
    private Context context;


    public BannerCarousel(InfiniteViewPager pager, FragmentManager fragmentManager, String source) {


        items = new ArrayList<>();
        pager.setVisibility(View.VISIBLE);

        tracker = new PerformanceTrace(ControllerNames.INSTANCE.getOfferController());
        tracker.start();
        context = pager.getContext();
        // Items must be added before the adapter is built, since BannerPagerAdapter keeps this
        // same list and reports its size as the page count.
        addBanners();

        bannerAdapter = new BannerPagerAdapter(items, fragmentManager, source);
        infiniteAdapter = new InfinitePagerAdapter(bannerAdapter);

        // The true flag makes the pager draw pages in reverse order, which matters here because
        // the negative page margin below makes neighbouring pages overlap.
        pager.setPageTransformer(true, new DepthPageTransformer(true));

        pager.setAdapter(infiniteAdapter);

        // Keeps up to three pages on each side of the current one alive instead of destroying and
        // re-inflating them while swiping.
        pager.setOffscreenPageLimit(3);

        //intialize the left padding and page margin
        float left_margin = context.getResources().getDimension(R.dimen.dashboard_view_pager_padding);
        float pagerMargin = context.getResources().getDimension(R.dimen.dashboard_view_pager_page_margin);

        // Equal padding on both sides narrows each page. For example, a 1080 px pager with 60 px
        // padding gives 960 px pages, and with clipping turned off the neighbours show in the 60
        // px gaps.
        pager.setPadding((int) left_margin, 0, (int) left_margin, 0);
        // Changes the page offset. The user can see the beginning and end of the prev and next items

        pager.setClipToPadding(false);
        // use - pageMargin because we want two views to overlap each other
        pager.setPageMargin(-(int) pagerMargin);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Fires on each change of the selected page after the listener is attached, so the
                // page shown first is not logged.
                AnalyticsTracker.logEvent("Frag_Dash_Banner_Swipe");
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });



        tracker.stop();

    }

    /**
     * The fixed order insurance, buy/sell, fastag matches cases 0, 1 and 2 of the click switch in
     * BannerPagerAdapter.bindItem. Changing one means changing the other.
     */
    private void addBanners() {
        items.add(new BannerItem(
                R.string.india_s_cheapest,
                R.string.insurance_deal,
                R.string.guaranteed_fastest_claim_support,
                R.drawable.insurance_promotion,
                R.color.dark_salmon,
                BannerItem.BannerType.INSURANCE));

        items.add(new BannerItem(
                R.string.sell_your_vehicle,
                R.string.anywhere_in_india,
                R.string.sell_vehicle_anywhere_india,
                R.drawable.selltrucks_promotion,
                R.color.soft_green,
                BannerItem.BannerType.BUY_SELL));

        items.add(new BannerItem(
                R.string.get_upto_5_3_cashback,
                R.string.on_fastag,
                R.string.cashless_amp_convenient_toll_payments,
                R.drawable.fastag_promotion,
                R.color.dull_orange_two,
                BannerItem.BannerType.FASTAG));
    }
}
