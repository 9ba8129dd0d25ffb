/*
 * Drives the FASTag detail screen's transaction list and certificate flow for one vehicle number.
 * init binds the views, registers on EventBus, injects the API service and navigator, sets up the
 * list and requests the first page. API results come back as FastagManagerNotifier events, handled
 * on the main thread in onAppInitReceived. Paging asks for 10 more rows when the list is scrolled
 * to the bottom, and stops once a page returns fewer than 10. The certificate flow checks storage
 * permission and asks whether a certificate exists, then either downloads it or loads user details
 * to open the certificate screen.
 */
package com.ixlevio.fuel;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.utils.PermissionHelper;
import com.ixlevio.utils.ToastUtils;
import com.ixlevio.fastag.FastagCertiDownloader;
import com.ixlevio.fastag.FastagHttpApiService;
import com.ixlevio.fastag.model.FastCertficateUserDetails;
import com.ixlevio.fastag.model.FastagCertiDownloadResponse;
import com.ixlevio.initlializer.notify.FastagManagerNotifier;
import com.ixlevio.wallet.model.NewPassbookData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransactionController {

    @BindView(R.id.main_line)
    TextView noTransactions;

    @BindView(R.id.get_fastag_certricate)
    RelativeLayout blockGetCertificate;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.recyclerView)
    RecyclerView rvTransactions;

    /**
     * Both this and navigator are filled by the component injection in init and are null before it
     * runs.
     */
    FastagHttpApiService apiService;
    ActivityNavigator navigator;

    private PassbookAdapter adapter;

    private List<NewPassbookData> transactions = new ArrayList<>();

    /**
     * Set when a page is requested and cleared by its success or failure event. While set,
     * scrolling does not send overlapping requests.
     */
    private boolean loadingTransactions;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A downward scroll (dy > 0) that can no longer scroll down means the bottom was
            // reached. Upward scrolls, and scrolls while a load is pending, do nothing.
            if (!recyclerView.canScrollVertically(1) && dy > 0 && !loadingTransactions) {
                loadMoreTransactions();
            }
        }
    };

    private String vehicleNumber;

    private View.OnClickListener certificateClickListener = view -> {
        // Only a non-empty, all-digit vehicle number starts the flow. Any other value makes the
        // click do nothing.
        if (!TextUtils.isEmpty(vehicleNumber) && TextUtils.isDigitsOnly(vehicleNumber)) {
            if (PermissionHelper.hasPermission(view.getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                fetchCertificate();
                AnalyticsTracker.trackEvent("Fastag_detail_get_certificate");
            } else {
                // Without the permission, the request is handed off as an event. A later
                // EXTERNAL_STORAGE_PERMISSION_GRANTED event restarts the fetch.
                EventBus.getDefault().post(new FastagManagerNotifier("ASK_EXTERNAL_STORAGE_PERMISSION"));
            }
        }
    };

    private Context context;

    /**
     * The vehicle number is fixed for the controller's life and is used in every API call.
     */
    TransactionController(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    private void addListeners() {
        rvTransactions.addOnScrollListener(scrollListener);
        blockGetCertificate.setOnClickListener(certificateClickListener);
    }

    private void removeScrollListener() {
        rvTransactions.removeOnScrollListener(scrollListener);
    }

    private void loadMoreTransactions() {
        loadingTransactions = true;
        // Passes the current count and the count plus 10. With 20 rows loaded it sends 20 and 30.
        // The rows arrive later as an event, not as a return value.
        apiService.getFastagTransactions(vehicleNumber, transactions.size(),transactions.size()+10);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void setupRecyclerView() {
        adapter = new PassbookAdapter(transactions);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvTransactions.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, linearLayoutManager.getOrientation());
        rvTransactions.addItemDecoration(dividerItemDecoration);
        rvTransactions.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppInitReceived(FastagManagerNotifier o) {
        // The spinner is hidden for every message, including ones this switch ignores.
        progressBar.setVisibility(View.GONE);
        switch (o.getMessage()) {
            case "fastag_transaction_fetch_success":
                loadingTransactions = false;


                // Unchecked cast, so for this message the event object must be a List of
                // NewPassbookData.
                List<NewPassbookData> response = (List<NewPassbookData>) o.getObject();

                // A short page means there is no more data. For example, 7 rows returned removes
                // the scroll listener, and no further pages are requested.
                if(response.size()<10){
                    removeScrollListener();
                }

                transactions.addAll(response);
                adapter.notifyDataSetChanged();

                // Checked after adding, so the empty text shows only while no rows have been
                // loaded at all.
                if (transactions.size() == 0)
                    noTransactions.setVisibility(View.VISIBLE);

                else
                    noTransactions.setVisibility(View.GONE);
                break;

            case "fastag_transaction_fetch_failure":
                // Clearing the flag lets the next bottom scroll retry, because the scroll listener
                // stays attached.
                loadingTransactions = false;
                ToastUtils.showShortToast(String.valueOf(o.getObject()));
                break;

            case "FASTAG_CERTI_EXISTS_SUCCESS": {

                // A certificate exists, so its download URL is requested. The reply arrives as a
                // FASTAG_CERTI_DOWNLOAD_URL event.
                apiService.getFastagCertiDownload(vehicleNumber);

                break;
            }

            case "FASTAG_CERTI_EXISTS_FAILURE": {

                ToastUtils.showShortToast(String.valueOf(o.getObject()));
                // No certificate yet, so after the toast the user details are fetched. Their
                // success event opens the certificate screen.
                if (!TextUtils.isEmpty(vehicleNumber)) {
                    apiService.getFastagCertiUserDetails(vehicleNumber);
                }
                break;
            }

            case "FASTAG_CERTI_USER_SUCCESS": {
                // Relies on init having set context and navigator.
                navigator.openFastagCertificate(context, (FastCertficateUserDetails) o.getObject(),vehicleNumber);
                break;
            }

            case "FASTAG_CERTI_USER_FAILURE":
            case "FASTAG_CERTI_DOWNLOAD_URL_FAILURE": {
                ToastUtils.showShortToast(String.valueOf(o.getObject()));
                break;
            }

            case "FASTAG_CERTI_DOWNLOAD_URL_SUCCESS": {
                // The file name starts with the current time in milliseconds, so successive
                // downloads get distinct names unless two start in the same millisecond.
                downloader.startDownload(((FastagCertiDownloadResponse) o.getObject()).getLink()
                        , "type_fastag_certi", System.currentTimeMillis() + "_fastag_certi.png");
                break;
            }

            case "EXTERNAL_STORAGE_PERMISSION_GRANTED": {
                // Restarts the certificate flow once the permission arrives.
                fetchCertificate();
                break;
            }
        }
    }

    /**
     * Order matters here. Views are bound before anything uses them, context is set before
     * setupRecyclerView, and injection happens before loadMoreTransactions uses apiService.
     * EventBus throws if this object registers twice, so run init once per releaseResources.
     */
    public void init(View rootView) {
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        this.context = rootView.getContext();
        ComponentFactory.getInstance().getFastagComponent().inject(this);
        // Created only here, so releaseResources skips it if init never ran.
        downloader = new FastagCertiDownloader(rootView.getContext());
        setupRecyclerView();
        addListeners();
        loadMoreTransactions();
    }

    private FastagCertiDownloader downloader;

    public void fetchCertificate() {
        progressBar.setVisibility(View.VISIBLE);
        // Same check as the click listener, repeated because the permission-granted event calls
        // this method directly.
        if (!TextUtils.isEmpty(vehicleNumber) && TextUtils.isDigitsOnly(vehicleNumber)) {
            apiService.getFastagCertiExists(vehicleNumber);
        }
    }

    public void releaseResources() {
        // After this, no more notifier events reach the controller, and the certificate download
        // receiver is unregistered.
        EventBus.getDefault().unregister(this);
        if (downloader != null) {
            downloader.unregisterDownloadReceiver();
        }
    }
}
