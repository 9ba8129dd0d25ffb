/*
 * ServiceDialog that presents an expense card as coming soon, with one upper-case "order now"
 * action. That action opens a service request to buy an expense card, logs an analytics event and
 * dismisses the dialog. The order and close paths log events carrying a "Request_Type" of the
 * buy-expense-card string, which separates this dialog from the GPS and insurance dialogs that log
 * the same event names.
 */
package com.ixlevio.fuel;

import android.os.Bundle;

import com.bharattrackingais.R;
import com.ixlevio.analytics3.AnalyticsKeys;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;

public class ExpenseCardDialog extends ServiceDialog {

  ActivityNavigator navigator;

  /**
   * Despite its name, this method takes no listener and only returns a new instance.
   */
  public static ExpenseCardDialog setCloseListener() {
    ExpenseCardDialog expenseCardDialog = new ExpenseCardDialog();
    return expenseCardDialog;
  }

  @Override public void initViews() {
    // Injection runs here, so navigator stays null until initViews has run.
    ComponentFactory.getInstance().getUiComponent().inject(this);
    setTitle(getString(R.string.coming_soon));
    setServiceImage(R.drawable.ic_expense_card_popup);
    makeAction1AllCaps();
    // The click opens the service request with savedArgs first, then logs the event and dismisses
    // the dialog.
    setAction1(getString(R.string.order_now), v -> {
      navigator.openServiceRequest(getContext(), R.string.buy_expense_card, this.savedArgs);
      Bundle bundle = new Bundle();
      bundle.putString("Request_Type",
          getString(R.string.buy_expense_card));
      AnalyticsTracker.logEvent("Dash_dialogue_order_now", bundle);
      dismiss();
    });
    showContainer();
  }

  @Override public void onCloseClicked() {
    Bundle bundle = new Bundle();
    bundle.putString("Request_Type",
        getString(R.string.buy_expense_card));
    AnalyticsTracker.logEvent("Dash_dialogue_close", bundle);
  }

  @Override public String getRequestType() {
    return AnalyticsKeys.AnalyticsEvents.getExpenseCardPopup();
  }
}
