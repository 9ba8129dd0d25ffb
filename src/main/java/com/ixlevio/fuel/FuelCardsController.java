/*
 * Drives a RecyclerView that shows one of three card lists: prepaid wallets, fuel cards or
 * FASTags. Each list has an adapter created at construction from its data manager and keyed by tab
 * id 9, 8 or 7. selectTab swaps the visible adapter and then opens the matching wallet screen
 * through the ScreenNamed navigator. A bound SearchView filters all three adapters on every text
 * change or submit, while the sort and filter methods reorder or narrow the lists, mostly the
 * FASTag one. refreshAdapters asks every adapter to reload.
 */
package com.ixlevio.fuel;

import android.util.Pair;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.crashlytics.android.Crashlytics;
import com.ixlevio.common.manager.data.FasTagDataManager;
import com.ixlevio.common.manager.data.FuelCardManager;
import com.ixlevio.common.manager.data.FuelDataManager;
import com.ixlevio.common.manager.data.WalletDataManager;
import com.ixlevio.landing.vehicle.filter.AcceptAllFilter;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.fastag.view.ScreenNamed;

import java.util.HashMap;
import java.util.Map;

public class FuelCardsController {

  /**
   * The adapters are built when the controller is created, from the lists the managers return at
   * that moment.
   */
  private FuelCardAdapter fuelCardAdapter = new FuelCardAdapter(FuelDataManager.getInstance().getDataList());
  private PrepaidCardAdapter walletAdapter = new PrepaidCardAdapter(FuelCardManager.getInstance().getDataList());
  private FastagListAdapter fastagAdapter = new FastagListAdapter(FasTagDataManager.getInstance().getDataList());
  private SearchView searchView;
  private ScreenNamed navigator;

  private FuelListAdapter selectedAdapter;

  private RecyclerView recyclerView;

  /**
   * Keys are the tab ids that selectTab receives; filterCards and refreshAdapters iterate over all
   * values.
   */
  private Map<Integer, FuelListAdapter> adaptersByType = new HashMap<>();

  public FuelCardsController(RecyclerView recyclerView, SearchView searchView, ScreenNamed navigator) {
    this.searchView = searchView;
    this.recyclerView = recyclerView;
    this.navigator = navigator;
    initList();
  }

  private void initList() {
    // Field initializers run before the constructor body, so searchBound is still false here, and
    // a non-null SearchView is styled and bound.
    if (!searchBound) {
      if (searchView != null) {
        attachSearchView(searchView);
      }
    }

    // Only these three keys exist; selectTab with any other value sets a null adapter.
    adaptersByType.put(9, walletAdapter);
    adaptersByType.put(8, fuelCardAdapter);
    adaptersByType.put(7, fastagAdapter);

    LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(),
        LinearLayoutManager.VERTICAL, false);
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(recyclerView.getContext(),
            layoutManager.getOrientation());
    recyclerView.addItemDecoration(dividerItemDecoration);
    recyclerView.setLayoutManager(layoutManager);
  }

  /**
   * Becomes true once attachSearchView has run.
   */
  private boolean searchBound = false;

  private void bindSearchListener() {
    searchView.setOnQueryTextListener(createQueryListener());
  }

  private void styleSearchView() {
    searchView.setQueryHint(searchView.getContext().getString(R.string.search_card_title));
    // The casts follow SearchView's internal child layout by index, down to the query text field;
    // if that layout differs, a cast or a null child throws.
    LinearLayout container_linear_layout = (LinearLayout) searchView.getChildAt(0);
    LinearLayout view_group1 = (LinearLayout) container_linear_layout.getChildAt(2);
    LinearLayout view_group2 = (LinearLayout) view_group1.getChildAt(1);
    AutoCompleteTextView autoComplete = (AutoCompleteTextView) view_group2.getChildAt(0);
    // setTextSize(float) takes scaled pixels, so the query text is 14sp.
    autoComplete.setTextSize(14);
  }

  public void filterCards(String text) {
    // Every adapter is searched with the same text, so switching tabs shows a list already
    // filtered by the current query. The progress flag is raised before each search.
    for (FuelListAdapter adapter : adaptersByType.values()) {
      adapter.setProgressVisible(true);
      adapter.search(text);
    }
  }

  public void clearSelection() {
  }

  public void setAllSelected(boolean ascending) {
    // Each adapter gets its own comparator provider but the same direction flag.
    walletAdapter.sort(new Pair<>(new PopupPresenterProvider(), ascending));
    fuelCardAdapter.sort(new Pair<>(new FuelCardSortType(), ascending));
    fastagAdapter.sort(new Pair<>(new FasTagComparatorProvider(), ascending));
  }
  public void setFastagSelected(boolean ascending) {
    fastagAdapter.sort(new Pair<>(new FasTagSortProviderAlt(), ascending));
  }

  public void onDefaultAction() {
    // Replaces the FASTag filter with AcceptAllFilter; the handlers below each set a different
    // filter on the same adapter.
    fastagAdapter.filter(new AcceptAllFilter());
  }

  public void onAddFastagClicked() {
    fastagAdapter.filter(new FasTagStatusOneOrZeroFilter());
  }

  public void onBlockClicked() {
    fastagAdapter.filter(new FasTagStatusTwelveFilter());
  }

  public void onRechargeClicked() {
    fastagAdapter.filter(new FasTagStatusThreeOrSixFilter());
  }

  public void onPassbookClicked() {
    fastagAdapter.filter(new FasTagStatusElevenFilter());
  }

  public void onWalletAction() {
    fastagAdapter.filter(new FasTagStatusSevenFilter());
  }


  /**
   * Replaces the stored SearchView, styles it and sets the query listener; a later call binds the
   * new view as well.
   */
  public void attachSearchView(SearchView searchView) {
    this.searchView = searchView;
    styleSearchView();

    bindSearchListener();
    searchBound = true;
  }

  public void setProgressVisible(boolean ascending) {
    // Sorts only the FASTag list, by FasTagSortProvider.
    fastagAdapter.sort(new Pair<>(new FasTagSortProvider(), ascending));
  }

  public void selectTab (int tab) {
    // An unknown tab yields null, which detaches any adapter and makes updateWalletNavigation do
    // nothing.
    selectedAdapter = adaptersByType.get(tab);
    recyclerView.setAdapter(selectedAdapter);
    updateWalletNavigation();
  }

  /**
   * Both callbacks return true, telling SearchView that the query was handled, and both filter all
   * adapters with the current text.
   */
  protected SearchView.OnQueryTextListener createQueryListener() {
    return new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextChange(String newText) {
        System.out.println("on text chnge text: " + newText);

        filterCards(newText);
        return true;
      }

      @Override
      public boolean onQueryTextSubmit(String query) {
        System.out.println("on query submit: " + query);
        filterCards(query);
        return true;
      }
    };
  }

  public void refreshAdapters() {
    for(FuelListAdapter adapter: adaptersByType.values()) {
      adapter.reloadData();
    }
  }

  public void updateWalletNavigation() {
    if (selectedAdapter != null) {
      // The wallet id is the selected adapter's getCardId as a string; for example,
      // FuelCardAdapter's 0 becomes "0".
      Wallet selectedWallet = WalletDataManager.getInstance().getItemFromId(String.valueOf(selectedAdapter.getCardId()));
      if (selectedWallet!= null) {
      // wallet type 1 opens the card details, type 2 the wallet details
      switch (selectedWallet.getType()) {
          // Types other than 1 and 2 match no case and open nothing.
          case 1:
            navigator.showPrepaidWallet(selectedWallet);
            break;
          case 2:
            navigator.showYesWallet(selectedWallet);
            break;
      }
      }else {
        // A missing wallet is only logged to Crashlytics; the exception is not thrown and no
        // screen opens.
        Crashlytics.logException(new RuntimeException("wallet not found :"));
      }
    }
  }
}
