/*
 * RecyclerView adapter showing passbook transactions from a list of NewPassbookData, with one
 * item_wallet_passbook_list row each. Every row is drawn as a debit: a grey debit icon and a red
 * amount in the debit_amount format. Three value points fill the card number, type and reference
 * texts. When the timestamp is missing, the time falls back to the no_time text.
 */
package com.ixlevio.fuel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bharattrackingais.R;
import com.ixlevio.common.application.LocoApplication;
import com.ixlevio.countryselect.BaseListAdapter;
import com.ixlevio.core.format.DateFormats;
import com.ixlevio.utils.CurrencyFormatter;
import com.ixlevio.utils.TimeConstants;
import com.ixlevio.wallet.model.NewPassbookData;
import com.ixlevio.wallet.viewholder.PassbookViewHolder;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class PassbookAdapter extends BaseListAdapter<PassbookViewHolder, NewPassbookData> {

    public PassbookAdapter(List<NewPassbookData> items) {
        // The list reference is kept as passed, so changes made by the caller show once the
        // adapter is notified.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(PassbookViewHolder holder, int position) {
        NewPassbookData item = items.get(position);
        bindPassbookItem(holder, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PassbookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_wallet_passbook_list, parent, false);
        return new PassbookViewHolder(itemView);
    }

    private void bindPassbookItem(final PassbookViewHolder holder, final NewPassbookData passbookData) {

        // The color and format string come from the application instance, not from the row's
        // context.
        final int debitColor = ContextCompat.getColor(LocoApplication.getInstance(), R.color.errortext_red);

        String debitString = LocoApplication.getInstance().getString(R.string.debit_amount);

        holder.transactionTypeImage.setImageResource(R.drawable.ic_debit_grey);

        holder.cardNumber.setText(passbookData.getValuePoint2());

        holder.transactionType.setText(passbookData.getValuePoint1());

        holder.referenceNumber.setText(passbookData.getValuePoint3());

        // A null amount clears the amount view, so a recycled row does not show the previous
        // row's amount.
        if (passbookData.getTransactionAmount() != null) {
            // For example, an amount of 250 is formatted by CurrencyFormatter.format(250.0) and
            // placed into the debit_amount template.
            holder.amount.setText(String.format(debitString, CurrencyFormatter.format(passbookData.getTransactionAmount().doubleValue())));
            holder.amount.setTextColor(debitColor);
        } else {
            holder.amount.setText("");
        }

        if (passbookData.getTransactionTs() != null) {
            DateFormat shortTimeFormat = DateFormats.INSTANCE.timeOnlyFormat();
            // new Date(long) takes the timestamp as epoch milliseconds. The text joins the
            // formatTimestamp result and the time-only format with ", ".
            holder.time.setText(String.format("%s, %s", TimeConstants.formatTimestamp(passbookData.getTransactionTs()), shortTimeFormat.format(new Date(passbookData.getTransactionTs()))));
        } else {
            holder.time.setText(LocoApplication.getInstance().getString(R.string.no_time));
        }

    }
}
