/*
 * Adapter for a fixed set of six marketplace offers, built once in the constructor. Each offer
 * carries a campaign key, title, image and a factory for its ServiceDialog. filter narrows the
 * shown list by campaign key. A tap logs an analytics event, creates the dialog, passes it the
 * source string and shows it on the given FragmentManager. allOffers never changes after
 * construction; shownOffers is the subset the RecyclerView sees.
 */
package com.ixlevio.landing.dashboard.controller.offercard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.crashlytics.android.Crashlytics;
import com.ixlevio.analytics3.AnalyticsKeys;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.fuel.BuySellPopupDialog;
import com.ixlevio.fuel.ExpenseCardDialog;
import com.ixlevio.fuel.FastagPopupDialog;
import com.ixlevio.fuel.GpsDialog;
import com.ixlevio.fuel.InsuranceDialog;
import com.ixlevio.fuel.ServiceDialog;
import com.ixlevio.fuel.TyresPopupDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The marketplace grid of the dashboard: one tile per service, each opening its service dialog.
 */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OfferHolder> {

    /**
     * Lets each offer build a new dialog on every tap instead of keeping a single instance.
     */
    private interface DialogFactory {
        ServiceDialog create();
    }

    /**
     * The campaign doubles as the filter key, the analytics event suffix and the dialog tag
     * prefix.
     */
    private static class Offer {
        final String campaign;
        final int title;
        final int image;
        final DialogFactory dialogFactory;

        Offer(String campaign, @StringRes int title, @DrawableRes int image, DialogFactory dialogFactory) {
            this.campaign = campaign;
            this.title = title;
            this.image = image;
            this.dialogFactory = dialogFactory;
        }
    }

    private final List<Offer> allOffers = new ArrayList<>();
    private final List<Offer> shownOffers = new ArrayList<>();
    private final FragmentManager fragmentManager;
    private final String source;

    public OffersAdapter(FragmentManager fragmentManager, String source) {
        this.fragmentManager = fragmentManager;
        this.source = source;
        // To fit DialogFactory, each method reference must be a static no-argument method of that
        // class that returns a ServiceDialog.
        allOffers.add(new Offer("gps", R.string.buy_gps, R.drawable.ic_gps_popup, GpsDialog::setCloseListener));
        allOffers.add(new Offer("fastag", R.string.buy_fastag, R.drawable.ic_fastag_popup, FastagPopupDialog::setCloseListener));
        allOffers.add(new Offer("insurance", R.string.buy_insurance, R.drawable.ic_insurance_popup, InsuranceDialog::setCloseListener));
        allOffers.add(new Offer("tyres", R.string.buy_tyres, R.drawable.ic_tyres_popup, TyresPopupDialog::setCloseListener));
        allOffers.add(new Offer("buy_sell", R.string.sell_vehicle, R.drawable.ic_buysell_popup, BuySellPopupDialog::setCloseListener));
        allOffers.add(new Offer("expense_card", R.string.buy_expense_card, R.drawable.ic_expense_card_popup, ExpenseCardDialog::setCloseListener));
        // Starts unfiltered, with every offer shown.
        shownOffers.addAll(allOffers);
    }

    /**
     * Shows only the offers of the given campaign; an empty campaign shows them all.
     */
    public void filter(String campaign) {
        shownOffers.clear();
        for (Offer offer : allOffers) {
            // Matching ignores case. Example: filter("FASTAG") shows only the fastag tile, null or
            // empty shows all six, and an unknown campaign shows none.
            if (TextUtils.isEmpty(campaign) || offer.campaign.equalsIgnoreCase(campaign)) {
                shownOffers.add(offer);
            }
        }
        // A full refresh, because the shown list is rebuilt from scratch.
        notifyDataSetChanged();
    }

    @Override
    public OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dashboard_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(OfferHolder holder, int position) {
        Offer offer = shownOffers.get(position);
        holder.title.setText(offer.title);
        holder.image.setImageResource(offer.image);
        // The listener captures this bound offer, so a recycled holder opens the right dialog.
        holder.itemView.setOnClickListener(view -> open(offer));
    }

    private void open(Offer offer) {
        // Example: tapping the tyres tile logs Dash_Grid_tyres and shows the dialog under the tag
        // tyres_dialog.
        AnalyticsTracker.logEvent("Dash_Grid_" + offer.campaign);
        ServiceDialog dialog = offer.dialogFactory.create();
        Bundle args = new Bundle();
        // Every dialog receives the same source string the adapter was built with, under the
        // shared source key.
        args.putString(AnalyticsKeys.AnalyticsEvents.getSourceKey(), source);
        dialog.setArguments(args);
        // Showing fails once the state is saved; that is logged instead of crashing the dashboard.
        try {
            dialog.show(fragmentManager, offer.campaign + "_dialog");
        } catch (Exception e) {
            Crashlytics.logException(new RuntimeException(e));
        }
    }

    @Override
    public int getItemCount() {
        return shownOffers.size();
    }

    static class OfferHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        OfferHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.offer_image);
            title = itemView.findViewById(R.id.offer_title);
        }
    }
}
