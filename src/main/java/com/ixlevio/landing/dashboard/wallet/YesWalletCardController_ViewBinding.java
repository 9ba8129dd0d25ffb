/*
 * Adds the four views of the account-balance card on top of the base bindings, and releases them
 * before the base ones on unbind.
 */
package com.ixlevio.landing.dashboard.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class YesWalletCardController_ViewBinding extends BaseWalletViewController_ViewBinding {

    private YesWalletCardController target3;

    public YesWalletCardController_ViewBinding(YesWalletCardController target3, View source) {
        // The base fields are bound first, so the nine shared views are set before these four.
        super(target3, source);

        this.target3 = target3;

        target3.imgSavings = Utils.findRequiredViewAsType(source, R.id.saving_calc, "field 'imgSavings'", ConstraintLayout.class);
        target3.faqLayout = Utils.findRequiredViewAsType(source, R.id.faqLayout, "field 'faqLayout'", TableLayout.class);
        target3.mabFaqTv = Utils.findRequiredViewAsType(source, R.id.mabFaqTv, "field 'mabFaqTv'", TextView.class);
        target3.glitteringCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'glitteringCoin'", ImageView.class);
    }

    @Override
    public void unbind() {
        YesWalletCardController target3 = this.target3;
        // Guarded like the base: a second unbind throws before any field is touched.
        if (target3 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target3 = null;

        target3.imgSavings = null;
        target3.faqLayout = null;
        target3.mabFaqTv = null;
        target3.glitteringCoin = null;

        super.unbind();
    }
}
