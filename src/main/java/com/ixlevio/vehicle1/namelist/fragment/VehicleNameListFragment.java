/*
 * Screen where the user picks one vehicle name from a radio-button list and confirms it with a
 * single button. newInstance stores vehicle_id and is_first_time_creation as arguments, which
 * setupController reads before building the search controller around the RecyclerView. The adapter
 * posts selection events that this fragment records while registered with EventBus between
 * onCreateView and onDestroyView. The finish button re-posts the chosen id under one of two
 * messages and closes the activity. onStart and onStop bracket the time that is logged as a
 * screen-time event.
 */
package com.ixlevio.vehicle1.namelist.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseFragment2;
import com.ixlevio.geo.analytics.AnalyticsEvents;
import com.ixlevio.analytics3.EventLogger;
import com.ixlevio.analytics3.EventProperties;
import com.ixlevio.analytics3.Analytics;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.vehicle1.events.ErrorEvent;
import com.ixlevio.vehicle1.search.VehicleSearchController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleNameListFragment extends BaseFragment2 {
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
    @BindView(R.id.one_button)
    Button button;
	ActivityNavigator presenter;

	private long startTime;
	/**
	 * Zero means no vehicle has been picked yet, so the finish button does nothing until a
	 * selection event arrives.
	 */
	private Long selectedVehicleId = 0L;
	private boolean isFirstTimeCreation;
	/**
	 * Stays null until setupController runs, which is why initSearch checks it.
	 */
	private VehicleSearchController searchPresenter;

	public VehicleNameListFragment() {
	}


	private void bindViews(View view) {
		ButterKnife.bind(this, view);
	}
	// Logs the time spent on this screen, then marks it as the current tracked screen.
	private void sendTimeSpentEvent() {
		String eventName = AnalyticsEvents.INSTANCE.getTimeSpentEvent();
		String trackingId = Analytics.getTrackingId();
		EventProperties properties = new EventProperties();
		properties.put(AnalyticsEvents.INSTANCE.getTimeSpentKey(), System.currentTimeMillis() - startTime);
		EventLogger.Companion.trackWithPropertiesAndScreen(eventName, trackingId, properties);
		Analytics.setTrackingId("Change Vehicle");
	}

	private void setupFinishButton() {
		button.setOnClickListener(view -> {
			// The boxed Long is unboxed here and compared numerically against zero.
			if (selectedVehicleId != 0L) {
				// Posts a different message for first-time creation so that listeners can tell the
				// two flows apart.
				if (isFirstTimeCreation) {
					EventBus.getDefault().post(new ErrorEvent("vehicle_name_finalised_for_crud", selectedVehicleId));
				} else {
					EventBus.getDefault().post(new ErrorEvent("vehicle_name_finalised", selectedVehicleId));
				}
				getActivity().finish();
			}
		});

	}

	@Override
	protected void setupComponent() {
		ComponentFactory.getInstance().getComponent().inject(this);
	}

	@Override
	public void initSearch(SearchView search) {
		if (this.searchPresenter != null) {
			this.searchPresenter.setSearchView(search);
		}

	}

	@Override
	protected void setupController(View view) {
		super.setupController(view);
		bindViews(view);

		setTitle(getString(R.string.select_vehicle_name));
		// getLong returns 0 when the argument is absent.
		long vehicleId = getArguments().getLong("vehicle_id");

		isFirstTimeCreation = getArguments().getBoolean("is_first_time_creation");

		setupFinishButton();
		searchPresenter = new VehicleSearchController(vehicleId, recyclerView, isFirstTimeCreation);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registers on every view creation; onDestroyView unregisters it.
		EventBus.getDefault().register(this);
		setHasOptionsMenu(true);
		return setupUI(inflater, container, R.layout.fragment_radio_button);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * BACKGROUND mode delivers on a background thread when posting happens on the main thread,
	 * despite the method name.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEventMainThread(ErrorEvent event) {
		// Other ErrorEvent messages reach this method too and are ignored.
		if (event.getMessage().equals("vehicle_name_selected")) {
			// The cast relies on the adapter posting the id as a boxed long.
			selectedVehicleId = (Long) event.getObject();
		}
	}


	@Override
	public void onMenuItemActionCollapse() {
		super.onMenuItemActionCollapse();
		// Collapsing search removes the action bar background set on expand.
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
			((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable((Drawable) null);
		}
		searchPresenter.onSearchClosed();
	}

	@Override
	public void onMenuItemActionExpand() {
		super.onMenuItemActionExpand();
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
			((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_action_bar));
		}
		// Opening search starts from an empty query.
		searchPresenter.onQueryChanged("");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_search) {
			SearchView searchView = (SearchView) item.getActionView();
			// Lets the search field use the full toolbar width instead of its default cap.
			searchView.setMaxWidth(Integer.MAX_VALUE);
			AppCompatImageView closeButton = searchView.findViewById(R.id.search_close_btn);
			closeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_close_black));
			searchView.setIconifiedByDefault(false);
			ImageView search_mag_icon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
			// Removes the magnifier icon, which stays visible because the view is no longer
			// iconified.
			search_mag_icon.setImageDrawable(null);
		}
		// Returns true for every item, so each selection counts as handled here.
		return true;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Hides the first menu item; this assumes the menu holds at least one item.
		MenuItem item = menu.getItem(0);
		item.setVisible(false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Start point for the duration that sendTimeSpentEvent reports in onStop.
		startTime = System.currentTimeMillis();
	}

	@Override
	public void onStop() {
		super.onStop();
		sendTimeSpentEvent();
	}

	@Override
	public String getScreenName() {
		return null;
	}


	/**
	 * The argument keys must match the ones read in setupController.
	 */
	public static VehicleNameListFragment newInstance(long vehicleId, boolean isFirstTimeCreation) {
		Bundle args = new Bundle();
		args.putLong("vehicle_id", vehicleId);
		args.putBoolean("is_first_time_creation", isFirstTimeCreation);
		VehicleNameListFragment fragment = new VehicleNameListFragment();
		fragment.setArguments(args);
		return fragment;
	}
}
