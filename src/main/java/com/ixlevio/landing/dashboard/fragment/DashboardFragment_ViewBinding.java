/*
 * ButterKnife binding for DashboardFragment. The constructor finds fourteen views by id in the
 * inflated layout and writes them into the fragment's package-visible fields, and unbind sets the
 * same fields back to null. Each lookup is required, so a missing id, or a view of another type,
 * fails at binding time with a message naming the field. The constructor is marked for the UI
 * thread.
 */
package com.ixlevio.landing.dashboard.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.github.mikephil.charting.charts.PieChart;
import com.ixlevio.common.widget.infiniteviewpager.InfiniteViewPager;

import nl.dionsegijn.konfetti.KonfettiView;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  @UiThread
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    // The target is kept so that unbind knows which fragment's fields to clear.
    this.target = target;

    // Each typed lookup checks the view's class as well as its presence. For example, a
    // grid_offers view that is not a RecyclerView fails here rather than later.
    target.offerPager = Utils.findRequiredViewAsType(source, R.id.offer_pager, "field 'offerPager'", InfiniteViewPager.class);
    target.fuelWidget = Utils.findRequiredViewAsType(source, R.id.fuel_widget, "field 'fuelWidget'", LinearLayout.class);
    target.konfettiView = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'konfettiView'", KonfettiView.class);
    target.driverCard = Utils.findRequiredViewAsType(source, R.id.driver_layout, "field 'driverCard'", CardView.class);
    target.assetLocatorCard = Utils.findRequiredViewAsType(source, R.id.asset_locator_card, "field 'assetLocatorCard'", CardView.class);
    target.gvOffers = Utils.findRequiredViewAsType(source, R.id.grid_offers, "field 'gvOffers'", RecyclerView.class);
    // A plain View lookup, because the field is declared as View. TopStoryController later binds
    // its own fields inside this same root.
    target.topStoryView = Utils.findRequiredView(source, R.id.top_story_root, "field 'topStoryView'");
    target.dashboardCards = Utils.findRequiredViewAsType(source, R.id.dashboard_cards, "field 'dashboardCards'", LinearLayout.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", ConstraintLayout.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.vehicleStatusCard = Utils.findRequiredViewAsType(source, R.id.card_veh_status, "field 'vehicleStatusCard'", CardView.class);
    target.legendLayout = Utils.findRequiredViewAsType(source, R.id.ll_legend, "field 'legendLayout'", LinearLayout.class);
    target.bannerCv = Utils.findRequiredViewAsType(source, R.id.bannerCV, "field 'bannerCv'", CardView.class);
    target.bannerIv = Utils.findRequiredViewAsType(source, R.id.bannerIv, "field 'bannerIv'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardFragment target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every bound field is null, so any later use of these views by the fragment
    // throws a NullPointerException.
    target.offerPager = null;
    target.fuelWidget = null;
    target.konfettiView = null;
    target.driverCard = null;
    target.assetLocatorCard = null;
    target.gvOffers = null;
    target.topStoryView = null;
    target.dashboardCards = null;
    target.gridLayout = null;
    target.pieChart = null;
    target.vehicleStatusCard = null;
    target.legendLayout = null;
    target.bannerCv = null;
    target.bannerIv = null;
  }
}
