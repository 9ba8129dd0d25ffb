/*
 * A multi-root binding with no variables. It takes the array of top-level views, uses the first as
 * its root, tags each view with itself and binds nothing on rebind.
 */
package com.ixlevio.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout partial_transact_money_button (a merge of several root views), which has no variables.
 */
public class PartialTransactMoneyButtonBinding extends ViewDataBinding {

    public PartialTransactMoneyButtonBinding(DataBindingComponent bindingComponent, View[] roots) {
        // An empty roots array throws at roots[0] before any tagging. With several roots, getRoot
        // returns only the first, while all of them carry the tag.
        super(bindingComponent, roots[0], 0);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
