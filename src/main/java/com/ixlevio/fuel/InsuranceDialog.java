/*
 * ServiceDialog promoting insurance, with an upper-case "order now" action that opens a service
 * request with savedArgs, logs analytics and dismisses the dialog. Between onStart and onStop it
 * also listens on the EventBus for GpsStatusEvent results of a support request. A failure closes
 * with closeDialog(false) and toasts the event's message, and a success closes with
 * closeDialog(true) and shows a call-back toast. Injection runs in initViews through the app
 * component.
 */
package com.ixlevio.fuel;

import android.os.Bundle;

import com.bharattrackingais.R;
import com.ixlevio.analytics3.AnalyticsKeys;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsuranceDialog extends ServiceDialog {

  /**
   * Set together with navigator by the app component injection in initViews.
   */
  GpsApplier presenter;
  ActivityNavigator navigator;

  public static InsuranceDialog setCloseListener() {
    InsuranceDialog insuranceDialog = new InsuranceDialog();
    return insuranceDialog;
  }

  /**
   * For the failure message, the event's object must be a String because it is cast to one for the
   * toast. Other messages are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onAppInitReceived(GpsStatusEvent event) {
    switch (event.getMessage()) {
      case "support_request_sent_failure":
        closeDialog(false);
        ToastUtils.showShortToast((String) event.getObject());
        break;
      case "support_request_sent_success":
        closeDialog(true);
        ToastUtils.showLongToast(getString(R.string.we_will_call_back_you_shortly));

        break;
    }
  }

  @Override public void onStart() {
    super.onStart();
    // Registering here and unregistering in onStop keeps the two calls balanced and limits results
    // to the time the dialog is started.
    EventBus.getDefault().register(this);
  }

  @Override public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override public String getRequestType() {
    return AnalyticsKeys.AnalyticsEvents.getInsurancePopup();
  }

  @Override public void initViews() {
    // This dialog is injected through the app component, unlike the GPS and expense card dialogs,
    // which use the UI component.
    ComponentFactory.getInstance().getAppComponent().inject(this);
    setTitle(getString(R.string.avail_indias_best_insu_deals));
    setSubTitle2(getString(R.string.guaranteed_fastest_claim_support));
    setServiceImage(R.drawable.ic_insurance_popup);
    makeAction1AllCaps();
    setAction1(getString(R.string.order_now), v -> {
      navigator.openServiceRequest(getContext(), R.string.buy_insurance, this.savedArgs);
      Bundle bundle = new Bundle();
      bundle.putString("Request_Type",
          getString(R.string.buy_insurance));
      AnalyticsTracker.logEvent("Dash_dialogue_order_now", bundle);
      dismiss();
    });
    showContainer();
  }

  @Override public void onCloseClicked() {
    Bundle bundle = new Bundle();
    bundle.putString("Request_Type",
        getString(R.string.buy_insurance));
    AnalyticsTracker.logEvent("Dash_dialogue_close", bundle);
  }

}
