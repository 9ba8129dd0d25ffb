/*
 * Shows the report cards of one vehicle. setupController reads the vehicle id from the arguments
 * and either loads that vehicle's cards at once or fills a spinner whose selection loads them.
 * loadCards only starts the fetch through the injected repository and shows the progress bar. The
 * answer comes back as a ReportEvent on EventBus, which the fragment receives only between onStart
 * and onStop. onReportEvent replaces the shared cards list that CardAdapter reads, and a tap on a
 * card records its title and posts the card for the host to open.
 */
package com.ixlevio.reports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseFragment2;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.report.ReportEvent;
import com.ixlevio.report.api.ReportRepository;
import com.ixlevio.reports.model.ReportCardData;
import com.ixlevio.vehicle1.passbook.error.PassbookError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The Reports tab: the report cards of one vehicle. Created with vehicle id 0 (landing screen) it
 * first lets the user pick one of the vehicles with GPS. Tapping a card asks the host to open that
 * report ("open_vehicle_report_activity").
 */
public class ReportFragment extends BaseFragment2 {
    /**
     * Formatted with the vehicle id into the value getUrl returns; for example, id 42 gives
     * v2/vehicle/42/mi_cards.
     */
    private static final String MI_CARDS_PATH = "v2/vehicle/%d/mi_cards";

    /**
     * Package-visible so ReportFragment_MembersInjector.injectRequester can assign it, and it must
     * be set before loadCards runs.
     */
    ReportRepository requester;

    /**
     * 0 means no vehicle was given, so the user picks one from the spinner.
     */
    private long vehicleId;
    private String selectedReport;
    private String url;
    /**
     * Backs CardAdapter and is replaced as a whole on each report event, so every change must be
     * followed by a notify call.
     */
    private final List<ReportCardData> cards = new ArrayList<>();
    /**
     * Kept in the same order as the spinner entries, so a spinner position indexes straight into
     * it.
     */
    private final List<Vehicle> vehicles = new ArrayList<>();
    private CardAdapter adapter;
    private ProgressBar progressBar;
    private TextView messageView;

    /**
     * The id goes into the arguments so it survives the fragment being recreated; passing 0 gives
     * the vehicle spinner.
     */
    public static ReportFragment newInstance(long vehicleId) {
        ReportFragment fragment = new ReportFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("vehicle_id", vehicleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setupUI(inflater, container, R.layout.fragment_report);
    }

    @Override
    protected void setupComponent() {
        ComponentFactory.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void setupController(View view) {
        super.setupController(view);
        // Without arguments the id falls back to 0 and the spinner path is taken.
        vehicleId = getArguments() != null ? getArguments().getLong("vehicle_id") : 0L;
        progressBar = view.findViewById(R.id.report_progress);
        messageView = view.findViewById(R.id.report_message);
        RecyclerView recyclerView = view.findViewById(R.id.report_cards);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CardAdapter();
        recyclerView.setAdapter(adapter);
        Spinner spinner = view.findViewById(R.id.report_vehicle_spinner);
        if (vehicleId == 0L) {
            setupVehicleSpinner(spinner);
        } else {
            spinner.setVisibility(View.GONE);
            loadCards(vehicleId);
        }
    }

    private void setupVehicleSpinner(Spinner spinner) {
        // Cleared first so that setting the spinner up again does not duplicate entries.
        vehicles.clear();
        vehicles.addAll(VehicleManager.getInstance().getGpsInstalledNonExpired());
        List<String> numbers = new ArrayList<>();
        for (Vehicle vehicle : vehicles) numbers.add(vehicle.getVehicleNumber());
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(spinner.getContext(),
                android.R.layout.simple_spinner_item, numbers);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setVisibility(View.VISIBLE);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner shows vehicle numbers but the fetch uses the unique id parsed as a
                // long, so that id must be numeric or parseLong throws. Android also calls this
                // for the spinner's initial selection, so the first vehicle's cards load without a
                // tap.
                loadCards(Long.parseLong(vehicles.get(position).getUniqueId()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // With no vehicles no selection event fires and no fetch starts, so this message is the
        // only feedback.
        if (vehicles.isEmpty()) showMessage(getString(R.string.no_data_avl));
    }

    private void loadCards(long id) {
        // Set before the fetch, so getUrl reports the requested vehicle even while loading or
        // after a failure.
        url = String.format(MI_CARDS_PATH, id);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        // Asynchronous: the answer arrives later in onReportEvent, which matches it by message
        // only, not by vehicle id.
        requester.fetchMiReport(id);
    }

    /**
     * Runs on the main thread, so the views can be changed directly; messages other than the two
     * below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportEvent(ReportEvent event) {
        if ("mi_report_received".equals(event.getMessage())) {
            progressBar.setVisibility(View.GONE);
            cards.clear();
            // For this message the event's object must be a list of ReportCardData, because the
            // cast is unchecked.
            List<ReportCardData> received = (List<ReportCardData>) event.getObject();
            if (received != null) cards.addAll(received);
            adapter.notifyDataSetChanged();
            // Both an empty list and a null list end here with the no-data message.
            if (cards.isEmpty()) showMessage(getString(R.string.no_data_avl));
        } else if ("mi_report_failed".equals(event.getMessage())) {
            progressBar.setVisibility(View.GONE);
            // A failure also clears the old cards so an earlier vehicle's reports do not stay on
            // screen under the error.
            cards.clear();
            adapter.notifyDataSetChanged();
            showMessage(getString(R.string.some_err_occ));
        }
    }

    private void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    private void openReport(ReportCardData card) {
        // Kept so the host can read it back through getSelectedReport after receiving the event.
        selectedReport = card.getTitle();
        EventBus.getDefault().post(new PassbookError("open_vehicle_report_activity", card));
    }

    /**
     * Address of the report list shown, relative to the server; null until a vehicle is chosen.
     */
    public String getUrl() {
        return url;
    }

    public String getSelectedReport() {
        return selectedReport;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events posted while the fragment is stopped are not delivered to it.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public String getScreenName() {
        return "Vehicle_Reports";
    }

    @Override
    public void initSearch(SearchView searchView) {
    }

    private class CardAdapter extends RecyclerView.Adapter<CardHolder> {
        @NonNull
        @Override
        public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CardHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_report_card, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CardHolder holder, int position) {
            // Reads the fragment's shared list directly, so it always reflects the last notify
            // call.
            ReportCardData card = cards.get(position);
            holder.title.setText(card.getTitle());
            holder.description.setText(card.getDescription());
            // The listener captures this card and is set again each time a recycled holder is
            // bound.
            holder.itemView.setOnClickListener(v -> openReport(card));
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        CardHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.report_card_title);
            description = itemView.findViewById(R.id.report_card_description);
        }
    }
}
