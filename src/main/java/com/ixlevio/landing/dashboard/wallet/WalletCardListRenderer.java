/*
 * Builds the dashboard's wallet cards inside an existing LinearLayout. Each render first removes
 * the cards left by the previous one, found by tag. It then inflates a card for each wallet from
 * WalletDataManager that passes its type and region check, and hands that card to the matching
 * controller. The controllers are not stored; their listeners and EventBus registration keep them
 * alive along with their views. refresh renders again with the list and fragment manager it is
 * given.
 */
package com.ixlevio.landing.dashboard.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.bharattrackingais.R;
import com.ixlevio.common.manager.data.FasTagDataManager;
import com.ixlevio.common.manager.data.WalletDataManager;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.analytics3.ControllerNames;
import com.ixlevio.analytics3.PerformanceTrace;
import com.ixlevio.utils.SessionManager;

public class WalletCardListRenderer {
    private Context context;
    /**
     * Started in the constructor and stopped at the end of the render, so it spans the first
     * render of cards.
     */
    PerformanceTrace performanceTrace = new PerformanceTrace(ControllerNames.INSTANCE.getWalletController());

    public WalletCardListRenderer(LinearLayout cardList, FragmentManager fragmentManager) {
        performanceTrace.start();
        context = cardList.getContext();
        renderCards(cardList, fragmentManager);
    }

    private void renderCards(LinearLayout cardList, FragmentManager fragmentManager) {
        View view;

        // Cards are tagged with their wallet type so they can be replaced on every render
        if ((view = cardList.findViewWithTag(2)) != null)
            cardList.removeView(view);
        if ((view = cardList.findViewWithTag(0)) != null)
            cardList.removeView(view);
        if ((view = cardList.findViewWithTag(1)) != null)
            cardList.removeView(view);

        for (int i = 0; i < WalletDataManager.getInstance().getDataList().size(); i++) {
            Wallet wallet = WalletDataManager.getInstance().getDataList().get(i);
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root's layout attributes are dropped; the params
            // below set the width, height and margins instead.
            View itemView = inflater.inflate(R.layout.item_yes_wallet, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins((int) context.getResources().getDimension(R.dimen.dashboard_card_vertical_padding),
                    (int) context.getResources().getDimension(R.dimen.dashboard_card_horizontal_padding),
                    (int) context.getResources().getDimension(R.dimen.dashboard_card_vertical_padding),
                    (int) context.getResources().getDimension(R.dimen.dashboard_card_horizontal_padding));
            itemView.setLayoutParams(params);
            // Type 2 gets a YesWalletCardController, type 0 a fuel card and type 1 a prepaid card.
            // Each tag equals its card's type so the next render can find and remove it. A wallet
            // that fails all three checks gets no card.
            if (isFastagCard(wallet)) {
                itemView.setTag(2);
                // Always inserted at index 1, right after the first child.
                cardList.addView(itemView, 1);
                new YesWalletCardController(itemView, wallet, fragmentManager);
            } else if (isFuelCard(wallet)) {
                itemView.setTag(0);
                // Inserted just before the current last child; for example, with children [A, B,
                // C] the card goes to index 2, between B and C. With no children the index is -1,
                // which appends.
                cardList.addView(itemView, (cardList.getChildCount() - 1));
                new FuelWalletCardController(itemView, wallet);
            } else if (isPrepaidCard(wallet)) {
                itemView.setTag(1);
                cardList.addView(itemView, (cardList.getChildCount() - 1));
                new PrepaidWalletCardController(itemView, wallet);
            }
        }

        performanceTrace.stop();
    }

    private boolean isFastagCard(Wallet wallet) {
        // All three must hold: type 2, an India user, and at least one FASTag dispatched or later.
        return wallet.getType() == 2 && SessionManager.isIndiaUser() && FasTagDataManager.getInstance().isAnyFastagDispatchedOrLater();
    }

    public void refresh(LinearLayout cardList, FragmentManager fragmentManager) {
        renderCards(cardList, fragmentManager);
    }

    private boolean isFuelCard(Wallet wallet) {
        return wallet.getType() == 0 && SessionManager.isIndiaUser();
    }

    private boolean isPrepaidCard(Wallet wallet) {
        return wallet.getType() == 1 && SessionManager.isIndiaUser();
    }
}
