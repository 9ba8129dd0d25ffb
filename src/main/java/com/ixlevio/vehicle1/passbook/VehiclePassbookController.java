/*
 * Shows a vehicle's passbook events inside a bottom sheet, loading them page by page through
 * CardService and refreshing them while the sheet is expanded. loadForVehicle sets the vehicle and
 * mode, resets paging and calls loadPage. Responses are handled in onReceivepaginatedData, which
 * takes PassbookException events from the EventBus and merges or replaces the adapter's items. The
 * scroll listener moves the pageStart/pageEnd window forward and reads loadingMore and hasMore.
 * Sheet slides scale margins, elevation and background colour; expanding the sheet starts a
 * handler-driven refresh loop, and collapsing it cancels the loop. destroy unregisters from the
 * bus and unbinds the views.
 */
package com.ixlevio.vehicle1.passbook;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharattrackingais.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixlevio.cards.service.CardService;
import com.ixlevio.common.controller.BaseDetailController;
import com.ixlevio.common.widget.ImprovedBottomSheetBehavior;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.core.events.MessageEvent;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.listener.PaginationScrollListener;
import com.ixlevio.utils.ViewColorUtils;
import com.ixlevio.vehicle1.passbook.error.PassbookException;
import com.ixlevio.vehicle1.model.V5VehiclePassbook;
import com.ixlevio.vehicle1.model.VehiclePassbook;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class VehiclePassbookController extends BaseDetailController {

  /**
   * Compared with the mode tag of incoming PassbookException events; events tagged with another
   * mode, or with none, are ignored.
   */
  public enum PassbookMode {HISTORY, LIVE_DATA}
  private Context context;
  private LinearLayoutManager layoutManager;
  private int pageStart = 0;
  /**
   * PAGE_SIZE is declared further down, but as a compile-time constant it is already 10 here, so
   * the first window is 0 to 10.
   */
  private int pageEnd = pageStart + PAGE_SIZE;
  private VehiclePassbookAdapter adapter;
  private boolean loadingMore = false;
  /**
   * Set to true by updateHasMore when a response held fewer than PAGE_SIZE entries. The scroll
   * listener returns it from isLastPage, so a true value stops further page loads.
   */
  private boolean hasMore = false;
  private Unbinder unbinder;
  private List<V5VehiclePassbook> passbookEvents;
  /**
   * Size of the last received list, taken before any already-shown entries are removed.
   */
  private int entryCount;
  /**
   * The two filters must be non-null by the time loadPage runs, because it compares them to 0 by
   * unboxing.
   */
  private Long vehicleId, groupIdFilter, vehicleIdFilter;
  private ImprovedBottomSheetBehavior bottomSheetBehavior;
  private int sheetMarginStart = 0;
  private String source = "";
  private int refreshInterval = 30 * 1000;
  private int cardMarginStart = 0;
  private float cardElevation = 0.0f;
  PassbookMode passbookType;
  CardService cardService;
  private PassbookMode mode;
  /**
   * Call from the unfiltered fetch. It is kept so that cancelRequests and destroy can cancel it
   * and refreshIfPending can check whether it was cancelled.
   */
  private Call<List<V5VehiclePassbook>> pendingRequest = null;
  private Runnable refreshTask =
      new Runnable() {
        @Override
        public void run() {
          // The loop ends here without reposting if the source is not the live one or the sheet is
          // no longer expanded. A later startAutoRefresh is then needed to resume it.
          if (!source.equals("vehicle_detail_live")
              || bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            return;
          }

          requestPassbookPage();

          if (handler != null) {
            handler.postDelayed(this, refreshInterval);
          }
        }

        private void requestPassbookPage() {
          if (vehicleId != null && cardService != null) {
            // Always asks for the first 20 events, whatever page the list has reached.
            pendingRequest=
                    cardService.fetchVehicleEventsPageOnlyList(vehicleId, 0, 20, mode);
          }
        }
      };

  Handler handler;
  @BindView(R.id.bottom_sheet_cardview) CardView bottomSheet;
  @BindView(R.id.top_card) CardView cardView;
  @BindView(R.id.vehicle_passbook_recycler) RecyclerView recyclerView;
  @BindView(R.id.main_progress) ProgressBar progressBar;
  @BindView(R.id.relative_layout) RelativeLayout relativeLayout;
  @BindView(R.id.error_layout) LinearLayout errorLayout;
  private ImprovedBottomSheetBehavior.BottomSheetCallback sheetCallback =
      new ImprovedBottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
          onSheetSlide(slideOffset);
          if (slideOffset > 0.5f) {
            updateBackgroundColor(slideOffset);
          }
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
          // relativeLayout is null once the views are unbound, so late callbacks do nothing.
          if (relativeLayout == null) {
            return;
          }

          if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            startAutoRefresh();
          } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            // Collapsing the sheet resets the background and stops both the pending call and the
            // refresh loop.
            relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.white_0));
            cancelRequests();
          }
        }
      };

  /**
   * bindViews must run before setupBottomSheet, readMargins and setupRecyclerView, because those
   * read bound views. setupRecyclerView must run before setupScrollListener, which takes its
   * layoutManager.
   */
  public VehiclePassbookController(
      View view, Long vehicleIdFilter, Long groupIdFilter, String source) {
    injectComponent();
    this.vehicleIdFilter = vehicleIdFilter;
    this.groupIdFilter = groupIdFilter;
    this.context = view.getContext();

    this.source = source;
    EventBus.getDefault().register(this);
    bindViews(view);
    setupBottomSheet();
    readMargins();
    setupRecyclerView();
    setupScrollListener();
  }

  /**
   * removeCallbacksAndMessages(null) empties the handler's whole queue, including anything other
   * code has posted to the same handler.
   */
  private void cancelRequests() {
    if (pendingRequest != null) {
      pendingRequest.cancel();
    }

    if (handler != null) {
      handler.removeCallbacks(refreshTask);
      handler.removeCallbacksAndMessages(null);
    }
  }

  private void onSheetSlide(float slideOffset) {
    // For example, sheetMarginStart 32 and slideOffset 0.25 give a multiplier of 0.75 and a margin
    // of 24, and the int compound assignment truncates any fraction. A negative offset gives a
    // multiplier above 1, which leaves the full margin in place.
    float multiplier = 1 - slideOffset;

    int sheetMargin = sheetMarginStart;
    if (multiplier <= 1) {
      sheetMargin *= multiplier;
    }

    setSheetMargin(sheetMargin);

    // Card margin and elevation change only past half open, when the multiplier drops below 0.5.
    if (multiplier < 0.5f) {
      updateCardLayout(slideOffset);
    }
  }

  private void updateCardLayout(float slideOffset) {
    float multiplier = 1 - slideOffset;
    int cardMargin = cardMarginStart;
    if (multiplier <= 1) {
      cardMargin *= multiplier;
    }
    float cardEleveation = cardElevation * multiplier;

    // Runs twice: the scaled margin is set, doubled, and set again if it is still within
    // cardMarginStart. For example, with cardMarginStart 20 and offset 0.75, the margin is set to
    // 5 and then to 10, and 10 is kept.
    for (int iIdx = 0; iIdx <= 1; iIdx++) {
      if (cardMargin <= cardMarginStart) {
        setCardMargin(cardMargin);
        cardMargin *= 2;
      }
    }

    if (cardView != null) {
      cardView.setCardElevation(cardEleveation);
      cardView.requestLayout();
    }
  }

  private void updateBackgroundColor(float slideOffset) {
    float tempSlideOffset = slideOffset;
    // The second pass overwrites the first, so the colour kept is blended with twice the offset:
    // slideOffset 0.6 ends with 1.2 passed to blendColors.
    for (int iIdx = 0; iIdx <= 1; iIdx++) {
      int startColor = context.getResources().getColor(R.color.white_0);
      int endColor = context.getResources().getColor(R.color.white_100);
      if (relativeLayout != null) {
        relativeLayout.setBackgroundColor(
            ViewColorUtils.blendColors(tempSlideOffset, startColor, endColor));
      }
      tempSlideOffset *= 2;
    }
  }

  private void setSheetMargin(int margin) {
    if (bottomSheet != null) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomSheet.getLayoutParams();
      // Only the left and right margins take the value; top and bottom are set to 0.
      params.setMargins(margin, 0, margin, 0);
      bottomSheet.requestLayout();
    }
  }

  private void setCardMargin(int margin) {
    if (cardView != null) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
      params.setMargins(margin, margin, margin, 0);
      cardView.requestLayout();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(MessageEvent messageEvent) {
    // A retry reloads the current pageStart to pageEnd window without moving it.
    if (messageEvent.getMessage().equals("retry_clicked")) {
      loadPage();
    }
  }

  public void loadForVehicle(long vehicleId, PassbookMode passbookMode) {
    this.mode = passbookMode;
    this.vehicleId = vehicleId;
    // Injection runs again now that vehicleId is set, since getVehicleComponent is called with it.
    injectComponent();
    adapter.setItems(new ArrayList<V5VehiclePassbook>());
    resetPaging();
    loadPage();
  }

  private void resetPaging() {
    pageStart = 0;
    pageEnd = pageStart + PAGE_SIZE;
    entryCount = 0;
    loadingMore = false;
    hasMore = false;
    adapter.clear();
  }

  private void loadPage() {
    // If vehicleId or cardService is null, no request is sent and the progress bar stays visible.
    progressBar.setVisibility(View.VISIBLE);
    if (vehicleId != null && cardService != null) {
      // When both filters are 0, the page-only fetch is used and its Call is kept in
      // pendingRequest; otherwise the filtered fetch is used.
      if (vehicleIdFilter == 0 && groupIdFilter == 0) {

        pendingRequest =
                cardService.fetchVehicleEventsPageOnlyList(vehicleId, pageStart, pageEnd, mode);
      } else {
        cardService.fetchVehicleEventsPage(
            vehicleId, pageStart, pageEnd, vehicleIdFilter, groupIdFilter, mode);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceivepaginatedData(PassbookException passbookException) {
    if (passbookException.getType() != null && passbookException.getType() == mode) {
      switch (passbookException.getMessage()) {
        case "paginated_data_received":
          passbookEvents =
              ((VehiclePassbook) passbookException.getObject()).getVehiclePassbookEventList();
          entryCount = passbookEvents.size();
          boolean removed = false;
          // Exactly 20 entries matches the refresh size, so paging is reset and the list is
          // replaced. Otherwise entries already shown are dropped; the rest go on top when some
          // were shown (a refresh), else below them (the next page).
          if (entryCount == 20) {
            resetPaging();
            entryCount = passbookEvents.size();
          } else {
            // For example, a 7-entry response with 3 entries already shown: removed is true, the
            // other 4 go on top, and entryCount stays 7.
            removed = passbookEvents.removeAll(adapter.getItems());
            if (removed) {
              displayEvents(false);
            }
          }
          if (!removed) {
            displayEvents(true);
          }
          if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
          }
          break;
        case "paginated_data_not_received":
          // The event's object holds the error text to show. loadingMore is cleared so that
          // scrolling can trigger another load.
          Toast.makeText(context, (String) passbookException.getObject(), Toast.LENGTH_SHORT).show();
          loadingMore = false;
          if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
          }
          break;
      }
    }
  }

  /**
   * true replaces the adapter's items with the received list; false inserts the list at the top of
   * the current items and redraws everything. With no received list, only the loader is hidden.
   */
  private void displayEvents(boolean resetAdapter) {
    if (adapter != null && passbookEvents != null) {
      loadingMore = false;
      if (resetAdapter) {
        adapter.setItems(passbookEvents);
      } else {
        adapter.getItems().addAll(0, passbookEvents);
        adapter.notifyDataSetChanged();
      }
      updateHasMore();
    } else if (adapter != null) {
      adapter.showLoader(false);
    }
  }

  private void updateHasMore() {
    // For example, 7 entries make hasMore true, and 10 or 20 entries make it false.
    hasMore = entryCount < PAGE_SIZE;
  }

  protected void bindViews(View view) {
    unbinder = ButterKnife.bind(this, view);
  }

  private void readMargins() {
    // The start values come from the left margins, since setSheetMargin and setCardMargin apply
    // one value to both sides.
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomSheet.getLayoutParams();
    sheetMarginStart = params.leftMargin;
    cardMarginStart = ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).leftMargin;
    cardElevation = cardView.getCardElevation();
  }

  private void setupScrollListener() {
    recyclerView.addOnScrollListener(
        new PaginationScrollListener(layoutManager) {

          @Override
          public boolean isLastPage() {
            return hasMore;
          }

          @Override
          public boolean isLoading() {
            return loadingMore;
          }

          @Override
          protected void loadMoreItems() {
            AnalyticsTracker.logEvent("Veh_Passbook_scroll");
            // loadingMore blocks repeat loads until a response or an error clears it. The window
            // then moves forward by one page, for example from 0–10 to 10–20.
            loadingMore = true;
            pageStart = pageEnd;
            pageEnd += PAGE_SIZE;
            loadPage();
          }
        });
  }

  private static final int PAGE_SIZE = 10;

  private void setupRecyclerView() {
    layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    adapter = new VehiclePassbookAdapter();
    // setHasStableIds must be called before setAdapter, because RecyclerView.Adapter rejects the
    // change once observers are registered.
    adapter.setHasStableIds(true);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  private void startAutoRefresh() {
    if (handler != null) {
      handler.post(refreshTask);
    }
  }

  public void refreshIfPending() {
    // The refresh loop restarts only when the last request was cancelled, as Call.isCanceled
    // reports it.
    if (pendingRequest != null && pendingRequest.isCanceled()) {
      // cancelRequests cancels pendingRequest, so after a collapse or a stopLoading call this
      // restarts the loop.
      startAutoRefresh();
    }
  }

  public void stopLoading() {
    cancelRequests();
  }

  @Override
  public void destroy() {
    if (pendingRequest != null) {
      pendingRequest.cancel();
    }
    if (handler != null) {
      handler.removeCallbacks(refreshTask);
    }
    EventBus.getDefault().unregister(this);
    ComponentFactory.getInstance().releaseVehicleComponent();
    // The unbinder throws if it runs twice, so destroy must be called only once.
    unbinder.unbind();
  }

  private void setupBottomSheet() {
    bottomSheetBehavior = ImprovedBottomSheetBehavior.from(bottomSheet);
    bottomSheetBehavior.setBottomSheetCallback(sheetCallback);
  }

  private void injectComponent() {
    // vehicleId is still null when the constructor calls this, before loadForVehicle sets it.
    ComponentFactory.getInstance().getVehicleComponent(vehicleId, context).injectVehiclePassbookController(this);
  }
}
