/*
 * Drives the vehicle documents dashboard: loads a vehicle's documents through the injected
 * DocumentUploader, groups them into categories with DocumentGrouper and shows them in a
 * RecyclerView, with an empty view, an alert line and a search filter. Loading is asynchronous:
 * fetchDocuments is called, and the result arrives as a PassbookException event on the default
 * EventBus, which fills allDocuments and allCategories. Searches narrow the working lists from
 * those full lists, and resetting restores them and reloads. The constructor registers on
 * EventBus, so release must be called to unregister.
 */
package com.ixlevio.document.fragment.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bharattrackingais.R;
import com.ixlevio.common.manager.data.AccessConfigManager;
import com.ixlevio.common.manager.data.DocumentDataManager;
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.utils.ToastUtils;
import com.ixlevio.document.api.DocumentUploader;
import com.ixlevio.document.event.DocumentEvent;
import com.ixlevio.document.group.DocumentGrouper;
import com.ixlevio.document.adapter.category.DocumentCategoryAdapter;
import com.ixlevio.document.dialog.DocumentCategoryDialog;
import com.ixlevio.document.model.Document;
import com.ixlevio.document.model.group.DocumentCategory2;
import com.ixlevio.document.service.model.DocumentCategoryRequest;
import com.ixlevio.document.service.model.DocumentCategoryResponse;
import com.ixlevio.network.NetworkUtils;
import com.ixlevio.vehicle1.passbook.error.PassbookException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentFragmentController extends SwipeRefreshBaseViewHolder implements View.OnClickListener {

  @BindView(R.id.category_recyclerview) RecyclerView categoryRecyclerView;
  @BindView(R.id.button) CardView button;
  @BindView(R.id.card_top) LinearLayout cardTop;
  @BindView(R.id.error_text_ll) LinearLayout alertLayout;
  @BindView(R.id.alert_text) TextView alertText;

  private DocumentCategoryAdapter categoryAdapter;
  /**
   * Injected from the vehicle component and replaced by onVehicleChanged; every fetch uses the
   * current value.
   */
  @Inject Long vehicleId;
  private FragmentManager fragmentManager;

  @Inject ActivityNavigator presenter;
  @Inject DocumentGrouper documentProcessor;
  @Inject DocumentUploader alertManager;

  /**
   * allDocuments and allCategories hold the last loaded result; documents and categories are the
   * working lists that search narrows and updateCategoryList shows. After a load each pair points
   * to the same list object.
   */
  private List<Document> allDocuments = new ArrayList<>();
  private List<Document> documents = new ArrayList<>();
  private List<DocumentCategory2> allCategories = new ArrayList<>();
  private List<DocumentCategory2> categories = new ArrayList<>();

  /**
   * Empty or null means no active search; a non-empty value is reapplied after each load.
   */
  private String searchQuery;
  private SearchView searchView;
  private Context context;

  public DocumentFragmentController(View view, FragmentManager fragmentManager) {
    super(view);
    this.fragmentManager = fragmentManager;
    this.context = view.getContext();
    // Injection precedes EventBus registration so the injected helpers are set before any event is
    // delivered; categoryRecyclerView and button are used next, so they must be bound once
    // super(view) returns.
    ComponentFactory.getInstance().getVehicleComponent().inject(this);
    EventBus.getDefault().register(this);
    categoryRecyclerView.setNestedScrollingEnabled(true);
    setupSwipeRefresh(view);
    button.setOnClickListener(this);
  }
  private void performSearch(String query) {
    searchQuery = query;
    // Example: "ins" with documents loaded regroups and filters documents; with no documents it
    // matches category names; an empty query resets and reloads everything.
    if (!query.isEmpty()) {
      if (documents != null && !documents.isEmpty()) {
        filterDocuments();
      } else {
        filterCategories(query);
      }
    } else {
      resetSearch();
    }
  }

  private void onQueryChanged(String query) {
      // Offline, the query is not applied and searchQuery keeps its previous value.
      if (NetworkUtils.isConnected()) {
          performSearch(query);
      } else {
          ToastUtils.showShortToast(context.getResources().getString(R.string.no_internet)); // Display a toast
      }
  }

  private void filterCategories(String searchQueryText) {
    // using  a temporary list to avoid modifying the original list while iterating
    List<DocumentCategory2> filteredList = new ArrayList<>();
    // keep only the categories whose name matches the search query
    for (DocumentCategory2 category: allCategories) {
      // Each category id must be known to DocumentDataManager, otherwise this lookup has no item to name.
      String categoryName = DocumentDataManager.getInstance().getItemFromId(category.getCategoryId()).getName().toLowerCase();
      // Case-insensitive substring match: query "Ins" keeps a category named "Insurance", since
      // "insurance" contains "ins".
      if (categoryName.contains(searchQueryText.toLowerCase())) {
        filteredList.add(category);
      }
    }
    // Update the categories with the filtered list
    categories = filteredList;
    updateCategoryList();
  }

  private void applyCardTopVisibility() {
    if (AccessConfigManager.getInstance().getAccessConfig() != null && !AccessConfigManager.getInstance().getAccessConfig().getVehDocWrite()) {
      cardTop.setVisibility(View.GONE);
    } else {
      cardTop.setVisibility(View.VISIBLE);
    }
  }

  private void updateCategoryList() {
    // An empty result shows the empty view with the no-data text in place of the list.
    if (categories != null && categories.isEmpty()) {
      categoryRecyclerView.setVisibility(View.GONE);
      hideLoader();
      //Use this to handle empty View.
      emptyView.show();
      emptyView.setTexts(context.getString(R.string.no_data_avl), "", "");
    } else {
      emptyView.hide();
      categoryRecyclerView.setVisibility(View.VISIBLE);
      // The adapter and layout manager are created once; later calls swap items and reattach the
      // adapter, which is needed after onVehicleChanged detaches it.
      if (categoryAdapter == null) {
        categoryAdapter = new DocumentCategoryAdapter(categories);
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        categoryRecyclerView.setLayoutManager(llm);
        categoryRecyclerView.setAdapter(categoryAdapter);
      } else {
        categoryAdapter.setItems(categories);
        categoryRecyclerView.setAdapter(categoryAdapter);
      }
    }
  }

  private void loadDocuments() {
    alertManager.fetchDocuments(vehicleId);
  }

  private void updateAlertView() {
    // Shows the uploader's progress message only while isBusy reports true; checked once per call,
    // not tracked afterwards.
    if (alertManager.isBusy()) {
      alertLayout.setVisibility(View.VISIBLE);
      alertText.setText(alertManager.getProgressMessage());
    } else {
      alertLayout.setVisibility(View.GONE);
    }
  }

  private void filterDocuments() {
    // Does nothing without a query, leaving categories unchanged.
    if (TextUtils.isEmpty(searchQuery)) return;
    List<DocumentCategory2> filteredDocs = new ArrayList<>();
    // Regroups the full document list with the flag true, unlike the initial load which passes
    // false, then keeps categories whose doesSearchPresent matches the query.
    categories = documentProcessor.groupDocuments(allDocuments, true);
    for (DocumentCategory2 category : categories) {
      if(category.doesSearchPresent(searchQuery)){
        filteredDocs.add(category);
      }
    }
    categories = filteredDocs;
    updateCategoryList();
  }

  private void setupSearchView() {
    searchView.setQueryHint(context.getString(R.string.search_title_docs));
    final View plateView = searchView.findViewById(R.id.search_plate);
    plateView.setBackgroundColor(Color.TRANSPARENT);
    // Walks SearchView's internal children by position to reach its query field; the casts assume
    // that exact hierarchy and throw if it differs.
    final LinearLayout llOuter = (LinearLayout) searchView.getChildAt(0);
    final LinearLayout llInner = (LinearLayout) llOuter.getChildAt(2);
    final LinearLayout llSearch = (LinearLayout) llInner.getChildAt(1);
    final AutoCompleteTextView editView = (AutoCompleteTextView) llSearch.getChildAt(0);
    editView.setTextSize(14f);
  }

  private void showCategoryDialog() {
    DocumentCategoryDialog.newInstance().show(fragmentManager, "document_category");
  }

  @Override public void refreshData() {
    // The loader is hidden later by the PassbookException handler, when the fetch result or
    // failure arrives.
    showLoader();
    loadDocuments();
    updateAlertView();
  }

  @Override public void onClick(View v) {
    if (v.getId() == this.button.getId()) {
      AnalyticsTracker.logEvent(("Documents_Add_Category"));
      showCategoryDialog();
    }
  }

  @Override public void pause() {
    super.pause();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onDocumentInitReceived(
      PassbookException exception) {
    // EventBus delivers by parameter type, so this overload receives PassbookException posts and
    // the DocumentEvent overload below receives DocumentEvent posts; the message string picks the
    // branch.
    if (exception.getMessage().equals("vehicle_document_init_received")) {
      hideLoader();
      swipeContainer.setVisibility(View.VISIBLE);
      List<Document> documentList = (List<Document>) exception.getObject() ;
      // Both names refer to the same list, so a later search starts from this full result.
      documents = allDocuments = documentList;
      categories = allCategories = documentProcessor.groupDocuments(documentList, false);
      updateCategoryList();
      // An active search is reapplied so a reload does not drop the filter.
      if (!TextUtils.isEmpty(searchQuery)) {
        filterDocuments();
      }
    } else if (exception.getMessage().equals("vehicle_document_init_not_received")) {
      //Need to handle it properly.
      hideLoader();
      swipeContainer.setVisibility(View.GONE);
      emptyView.show();
      emptyView.setTexts(context.getString(R.string.all_docs_displayed),
          context.getString(R.string.no_internet),
          context.getString(R.string.connect_internet_to_view));
    }
  }

  public SearchView.OnQueryTextListener createQueryListener() {
    return new SearchView.OnQueryTextListener() {

      @Override
      public boolean onQueryTextChange(String newText) {
        onQueryChanged(newText);
        return true;
      }

      @Override
      public boolean onQueryTextSubmit(String query) {
        onQueryChanged(query);
        return true;
      }
    };
  }

  public void hideCardTop() {
    cardTop.setVisibility(View.GONE);
  }

  public void release() {
    EventBus.getDefault().unregister(this);
    // Unregisters first so no event reaches the controller during teardown, then pauses, destroys
    // and clears the shared vehicle component.
    super.pause();
    super.destroy();
    ComponentFactory.getInstance().clearVehicleComponent();
  }

  public void onScreenShown() {
    super.resume();
  }

  /**
   * Receives every DocumentEvent, as does onDocumentInitReceived(DocumentEvent); each switch
   * ignores messages it does not list.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onNavigationEventReceived(DocumentEvent event) {
    switch (event.getMessage()) {
      case ("send_category_add_request"):
        String categoryText = (String) event.getObject();
        // The blocking loader is hidden by the not-created case or by the load result that follows
        // a successful create.
        alertManager.createDocumentCategory(new DocumentCategoryRequest(categoryText));
        showBlockingLoader();
        break;

      case ("document_category_created"):
        Toast.makeText(context, R.string.category_created, Toast.LENGTH_SHORT).show();
        DocumentCategoryResponse response = (DocumentCategoryResponse) event.getObject();
        // The new category is added to DocumentDataManager before reloading so its name can be looked up
        // when grouping.
        DocumentDataManager.getInstance().updateData(response.getDocumentCategory());
        loadDocuments();
        break;

      case ("document_category_not_created"):
        String errorMessage = (String) event.getObject();
        if (errorMessage != null) {
          Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(context, R.string.category_not_created, Toast.LENGTH_SHORT).show();
        }
        hideLoader();
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onDocumentInitReceived(DocumentEvent event) {
    switch (event.getMessage()) {
      case ("update_document_declined"):
        if (event.getObject() != null) {
          ToastUtils.showShortToast(event.getObject().toString());
        } else {
          ToastUtils.showShortToast(context.getString(R.string.create_doc_declined));
        }
        hideLoader();
        updateAlertView();
        break;

      case ("update_document_approved"):
        // Approval triggers a full reload of the current vehicle's documents.
        showLoader();
        loadDocuments();
        updateAlertView();
        break;
    }
  }

  public void resetSearch() {
    // Clears the filter and restores the full lists, then reloads from the uploader rather than
    // only redrawing.
    searchQuery = "";
    documents = allDocuments;
    categories = allCategories;
    refreshData();
  }

  /// hides the add card when the user has no document write permission
  public void refreshCardTopVisibility() {
    // A missing access config leaves the card visible; only an explicit no-write flag hides it.
    if (AccessConfigManager.getInstance().getAccessConfig() != null && !AccessConfigManager.getInstance().getAccessConfig().getVehDocWrite()) {
      cardTop.setVisibility(View.GONE);
    } else {
      cardTop.setVisibility(View.VISIBLE);
    }
  }

  public void onVehicleChanged(Long vehicleId) {
    this.vehicleId = vehicleId;
    // Detaching the adapter clears the old vehicle's rows at once; categoryAdapter stays non-null,
    // so the next updateCategoryList reattaches it.
    categoryRecyclerView.setAdapter(null);
    showLoader();
    swipeContainer.setRefreshing(false);
    loadDocuments();
    updateAlertView();
    emptyView.hide();
    applyCardTopVisibility();
  }

  public void bindSearchView(SearchView searchView) {
    // Stored before setupSearchView, which reads this field.
    this.searchView = searchView;
    setupSearchView();
    searchView.setOnQueryTextListener(createQueryListener());
  }
}
