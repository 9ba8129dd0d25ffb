/*
 * Finds the six views of a transaction row once, at construction, and exposes them through two
 * sets of public fields. The second set is assigned from the first, so each pair holds the same
 * view object. An id missing from the inflated row leaves both fields of its pair null.
 */
package com.ixlevio.wallet.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;

/**
 * Row of item_wallet_passbook_list. The card passbook and the wallet passbook name the same six
 * views differently, so each view is reachable under both names.
 */
public class PassbookViewHolder extends RecyclerView.ViewHolder {

    public ImageView typeIcon;
    public TextView valuePoint1Text;
    public TextView valuePoint2Text;
    public TextView valuePoint3Text;
    public TextView amountText;
    public TextView timeText;

    public ImageView transactionTypeImage;
    public TextView transactionType;
    public TextView cardNumber;
    public TextView referenceNumber;
    public TextView amount;
    public TextView time;

    public PassbookViewHolder(View itemView) {
        super(itemView);
        typeIcon = itemView.findViewById(R.id.txn_image);
        valuePoint1Text = itemView.findViewById(R.id.transaction_type);
        valuePoint2Text = itemView.findViewById(R.id.card_number);
        valuePoint3Text = itemView.findViewById(R.id.refrence_number);
        amountText = itemView.findViewById(R.id.amount);
        timeText = itemView.findViewById(R.id.transaction_time);

        // These are aliases, not new lookups: setting text through transactionType changes the
        // same view as valuePoint1Text.
        transactionTypeImage = typeIcon;
        transactionType = valuePoint1Text;
        cardNumber = valuePoint2Text;
        referenceNumber = valuePoint3Text;
        amount = amountText;
        time = timeText;
    }
}
