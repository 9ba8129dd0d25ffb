/*
 * Supplies banner views to a ViewPager. instantiateItem inflates a layout, fills it from the
 * BannerItem at that position and adds it to the container, and destroyItem removes it again. Each
 * view serves as its own page key, which isViewFromObject checks by identity. A click on a banner
 * logs an analytics event and shows one of three dialogs, chosen by position. All of them get the
 * same argument Bundle, built once from the origin and the source.
 */
package com.ixlevio.landing.dashboard.controller.offercard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bharattrackingais.R;
import com.crashlytics.android.Crashlytics;
import com.ixlevio.fuel.BuySellPopupDialog;
import com.ixlevio.fuel.FastagPopupDialog;
import com.ixlevio.fuel.InsuranceDialog;
import com.ixlevio.fuel.ServiceDialog;
import com.ixlevio.analytics3.AnalyticsKeys;
import com.ixlevio.analytics3.AnalyticsTracker;

import java.util.List;

/*
 * The adapter for the ViewPager.
 */
public class BannerPagerAdapter extends PagerAdapter {
  private View currentView;
  private List<BannerItem> items;
  private FragmentManager fragmentManager;
  /**
   * A single Bundle built in the constructor and handed to every dialog this adapter shows.
   */
  private Bundle args;
  /**
   * Set in instantiateItem before bindItem runs. bindItem reads colours through it, so it cannot
   * be used before the first page is created.
   */
  private Context context;

  public BannerPagerAdapter(List<BannerItem> items, FragmentManager fragmentManager,String source) {
    this.items = items;
    this.fragmentManager = fragmentManager;
    this.args = new Bundle();
    args.putString(AnalyticsKeys.AnalyticsEvents.getOriginKey(), AnalyticsKeys.AnalyticsEvents.getBannerOrigin());
    args.putString(AnalyticsKeys.AnalyticsEvents.getSourceKey(), source);
  }

  private void bindItem(View item, int position) {
    TextView title = item.findViewById(R.id.title);
    TextView subTitle = item.findViewById(R.id.sub_title);
    TextView runningText = item.findViewById(R.id.running_text);
    ImageView imageView = item.findViewById(R.id.iv_banner_image);
    LinearLayout poweredBy = item.findViewById(R.id.powered_by);
    CardView bannerView = item.findViewById(R.id.banner_view);

    // position indexes straight into items, so it must lie between 0 and items.size() minus 1.
    BannerItem selectedItem = items.get(position);

    title.setText(selectedItem.getTitle());
    subTitle.setText(selectedItem.getSubTitle());
    runningText.setText(selectedItem.getRunningText());
    imageView.setImageResource(selectedItem.getImage());
    bannerView.setCardBackgroundColor(context.getResources().getColor(selectedItem.getBackgroundColor()));


    // The listener captures position, so the dialog depends only on the list index: 0 is
    // insurance, 1 is buy/sell and 2 is fastag. A click at any other position does nothing.
    item.setOnClickListener(v -> {
      switch (position) {
        case 0:

          AnalyticsTracker.logEvent("Dash_Insurance_Banner");
          showDialog(InsuranceDialog.setCloseListener(), "insurance_dialog");
          break;
        case 1:
          AnalyticsTracker.logEvent("Dash_Buy_Sell_Vehicles_Banner");
          showDialog(BuySellPopupDialog.setCloseListener(), "buy_sell_dialog");
          break;
        case 2:
          AnalyticsTracker.logEvent("Dash_Fastag_Banner");
          showDialog(FastagPopupDialog.setCloseListener(), "fastag_dialog");
          break;
      }
    });
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    // This is three with the list that BannerCarousel builds; an empty list gives zero pages.
    return items.size();
  }

  @Override
  public Object instantiateItem(ViewGroup view_pager, int position) {
    LayoutInflater inflater = (LayoutInflater) view_pager
        .getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Inflated with no parent, so the root's layout attributes are dropped, and addView below
    // attaches it with default parameters.
    currentView = inflater.inflate(R.layout.item_banner_dashboard, null);
    context = currentView.getContext();

    bindItem(currentView, position);

    view_pager.addView(currentView);
    return currentView;
  }

  private void showDialog(ServiceDialog dialog, String tag) {
    dialog.setArguments(args);
    try {
      dialog.show(fragmentManager, tag);
    } catch (Exception e) {
      Crashlytics.logException(new RuntimeException(e));
    }

  }


  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Identity works because instantiateItem returns the view itself as the page object.
    return view == object;
  }

}
