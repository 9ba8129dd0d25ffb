/*
 * Drives the vehicle lock switch and keeps it in step with the server. The constructor binds
 * views, registers on EventBus, injects MobilizerService, wires the switch and starts a 15-second
 * status poll. Toggling the switch sends an immobilise or mobilize request, and the results return
 * as MobilizerEvents on the main thread. A sent request triggers a status fetch, and each status
 * reply sets the switch and the progress bar and decides whether polling continues. release stops
 * the poll, unbinds the views and unregisters.
 */
package com.ixlevio.vehicle1.immoblise;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharattrackingais.R;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.vehicle1.immoblise.model.Data;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MobilizerController {


  /**
   * Toggling sets shouldPoll, so later poll ticks fetch status until the server reports nothing
   * pending. Checked means immobilise and unchecked means mobilize.
   */
  private CompoundButton.OnCheckedChangeListener mobilityListener = new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      shouldPoll = true;
      if (isChecked) {
        mobilizerService.immobilise(vehicleId);
      } else {
        mobilizerService.mobilize(vehicleId);
      }
    }
  };

  public MobilizerController(View itemView, long id) {
    vehicleId = id;
    unbinder = ButterKnife.bind(this, itemView);
    context = itemView.getContext();
    registerEventBus();
    ComponentFactory.getInstance().getMobilizerComponent().inject(this);
    setUpSwitchListener();
    setUpPoller();
    // The first poll runs as soon as the handler's loop processes it, not after 15 seconds.
    handler.post(pollRunnable);
  }

  private void showMobilizingProgress() {
    switchMobility.setEnabled(false);
    messageBar.setVisibility(View.VISIBLE);
    message.setText(R.string.mob_req_in_progress);
  }

  private void hideProgress() {
    messageBar.setVisibility(View.GONE);
    switchMobility.setEnabled(true);
  }

  MobilizerService mobilizerService;

  private Handler handler = new Handler();
  private long vehicleId;
  private boolean shouldPoll = true;
  @BindView(R.id.mobilizer_message_bar)
  LinearLayout messageBar;
  @BindView(R.id.message)
  TextView message;
  @BindView(R.id.switch_mobility)
  SwitchCompat switchMobility;
  private Unbinder unbinder;
  private Context context;
  ActivityNavigator settingsProvider;

  private Runnable pollRunnable;

  private void registerEventBus() {
    EventBus.getDefault()
        .register(this);
  }

  private void setUpSwitchListener() {
    switchMobility.setOnCheckedChangeListener(mobilityListener);
  }

  private void unregisterEventBus() {
    EventBus.getDefault()
        .unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMobilizerMain(MobilizerEvent event) {
    String message = event.getMessage();
    switch (message) {
      case "on_mob_req_success":
        // A sent request is followed at once by a status fetch, which shows the in-progress bar
        // and keeps polling while the server still reports the request as pending.
        mobilizerService.fetchStatus(vehicleId);
        Toast.makeText(context, R.string.mob_req_sent, Toast.LENGTH_LONG).show();
        break;
      case "on_mob_req_failure":
        Toast.makeText(context, (String) event.getObject(), Toast.LENGTH_LONG).show();
        break;
      case "on_immob_req_success":
        mobilizerService.fetchStatus(vehicleId);
        Toast.makeText(context, R.string.immob_req_sent, Toast.LENGTH_LONG).show();
        break;
      case "on_immob_req_failure":
        Toast.makeText(context, (String) event.getObject(), Toast.LENGTH_LONG).show();
        break;
      case "get_mobilizer_status_success":
        handleMobilizerStatus((Data) event.getObject());
        break;
    }
  }

  private void setUpPoller() {
    pollRunnable = new Runnable() {
      @Override
      public void run() {
        if (shouldPoll) {
          mobilizerService.fetchStatus(vehicleId);
        }
        // The runnable reschedules itself whether or not shouldPoll is set, so it ticks every
        // 15000 ms until release removes it. When shouldPoll is false, only the fetch is skipped.
        handler.postDelayed(this, 15000);
      }
    };
  }

  private void showImmobilizingProgress() {
    switchMobility.setEnabled(false);
    messageBar.setVisibility(View.VISIBLE);
    message.setText(R.string.immob_req_in_progress);
  }

  /**
   * Example: a reply with status 2 and mobilized 1 checks the switch, shows the immobilizing text,
   * disables the switch and keeps polling. Any status other than 0, 1 or 2 changes neither the bar
   * nor shouldPoll.
   */
  private void handleMobilizerStatus(Data data) {
    applyMobilizedState(data);
    // 1: mobilization pending, 2: immobilization pending, 0: nothing pending
    switch (data.getMobilizationRequestStatus()) {

      case 1:
        showMobilizingProgress();
        shouldPoll = true;
        break;
      case 0:
        hideProgress();
        shouldPoll = false;
        break;
      case 2:
        showImmobilizingProgress();
        shouldPoll = true;
        break;
    }
  }

  private void applyMobilizedState(Data data) {
    // Detaching the listener first stops setChecked from firing onCheckedChanged. Otherwise a
    // state that came from the server would send a new lock request.
    switchMobility.setOnCheckedChangeListener(null);
    if (data.getMobilized() == 0) {
      switchMobility.setChecked(false);
      AnalyticsTracker.logEvent("Veh_Settings_Lock_Off");
    } else {
      switchMobility.setChecked(true);
      AnalyticsTracker.logEvent("Veh_Settings_Lock_On");
    }
    switchMobility.setOnCheckedChangeListener(mobilityListener);
  }

  public void release() {
    if (pollRunnable != null) {
      handler.removeCallbacks(pollRunnable);
    }
    unbinder.unbind();
    unregisterEventBus();
  }
}
