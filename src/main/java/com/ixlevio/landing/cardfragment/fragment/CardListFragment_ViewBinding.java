/*
 * Binds CardListFragment's eight view fields to views found by id in its inflated layout, and
 * clears them again. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * fails when a view is missing or has the wrong type and names the field in its message. unbind
 * works once: it drops the target reference before nulling every field, so a second call throws
 * IllegalStateException.
 */
package com.ixlevio.landing.cardfragment.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class CardListFragment_ViewBinding implements Unbinder {
    private CardListFragment target;

    /**
     * source must be the root view the fragment inflated, and it must contain all eight ids; any
     * missing id stops the binding at that field.
     */
    public CardListFragment_ViewBinding(CardListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cards_recycler, "field 'recyclerView'", RecyclerView.class);
        target.actionWidget = Utils.findRequiredViewAsType(source, R.id.action_widget, "field 'actionWidget'", LinearLayout.class);
        target.actionWidgetLayout = Utils.findRequiredViewAsType(source, R.id.ll_filters, "field 'actionWidgetLayout'", ViewGroup.class);
        target.etBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'etBalance'", TextView.class);
        target.balanceCard = Utils.findRequiredViewAsType(source, R.id.balance_card, "field 'balanceCard'", CardView.class);
        target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", ConstraintLayout.class);
        target.placeholderText = Utils.findRequiredViewAsType(source, R.id.text, "field 'placeholderText'", TextView.class);
        target.placeholderImageView = Utils.findRequiredViewAsType(source, R.id.placeholder_image, "field 'placeholderImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        CardListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.actionWidget = null;
        target.actionWidgetLayout = null;
        target.etBalance = null;
        target.balanceCard = null;
        target.placeholder = null;
        target.placeholderText = null;
        target.placeholderImageView = null;
    }
}
