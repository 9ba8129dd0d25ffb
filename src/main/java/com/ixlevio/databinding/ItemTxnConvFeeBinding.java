/*
 * Keeps its layout's root view inside a binding that binds nothing. Code can treat this layout
 * like any other ViewDataBinding, while every binding step does nothing.
 */
package com.ixlevio.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_txn_conv_fee, which has no variables.
 */
public class ItemTxnConvFeeBinding extends ViewDataBinding {

    public ItemTxnConvFeeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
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

    /**
     * Empty, because with no variables or fields there is nothing to write to views when a rebind
     * runs.
     */
    @Override
    protected void executeBindings() {
    }
}
