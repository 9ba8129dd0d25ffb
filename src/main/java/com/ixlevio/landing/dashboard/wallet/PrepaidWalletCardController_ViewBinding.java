/*
 * Adds the faqLayout binding on top of the base card bindings, and clears it before passing unbind
 * on to the base.
 */
package com.ixlevio.landing.dashboard.wallet;

import android.view.View;
import android.widget.TableLayout;

import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class PrepaidWalletCardController_ViewBinding extends BaseWalletViewController_ViewBinding {
    private PrepaidWalletCardController target2;

    public PrepaidWalletCardController_ViewBinding(PrepaidWalletCardController target2, View source) {
        super(target2, source);

        // The super constructor has already bound the nine base fields, so only faqLayout is left.
        this.target2 = target2;

        target2.faqLayout = Utils.findRequiredViewAsType(source,
                R.id.faqLayout, "field 'faqLayout'", TableLayout.class);
    }

    @Override
    public void unbind() {
        PrepaidWalletCardController target2 = this.target2;
        if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target2.faqLayout = null;

        super.unbind();
    }
}
