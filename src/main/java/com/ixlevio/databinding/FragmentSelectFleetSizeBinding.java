/*
 * Connects the four fleet-size range options and the back button to a FleetSizeCallbacks object.
 * setCallbacks, or setVariable given such an object, stores it, marks the binding dirty and asks
 * for a rebind. executeBindings then reads the stored object once and sets or clears the click
 * listeners, skipping any view missing from the root.
 */
package com.ixlevio.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bharattrackingais.R;
import com.ixlevio.listeners.FleetSizeCallbacks;

/**
 * Binding of layout fragment_select_fleet_size. Its variable "callbacks" receives the clicks: a
 * tap on size range button N (1 to 4) selects fleet size N, a tap on back goes back.
 */
public class FragmentSelectFleetSizeBinding extends ViewDataBinding {

    @Nullable
    private FleetSizeCallbacks callbacks;
    /**
     * Starts true so hasPendingBindings reports work before the first executeBindings; only
     * executeBindings clears it.
     */
    private boolean dirty = true;

    public FragmentSelectFleetSizeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public FleetSizeCallbacks getCallbacks() {
        return callbacks;
    }

    public void setCallbacks(@Nullable FleetSizeCallbacks callbacks) {
        this.callbacks = callbacks;
        dirty = true;
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    /**
     * The match is by type, not by variableId. Any id paired with a FleetSizeCallbacks is
     * accepted, and anything else, including null, returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable instanceof FleetSizeCallbacks) {
            setCallbacks((FleetSizeCallbacks) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The listeners capture this snapshot, so a later setCallbacks takes effect only after the
        // next rebind replaces them.
        final FleetSizeCallbacks currentCallbacks = callbacks;
        dirty = false;
        int[] sizeRanges = {R.id.size_range_1, R.id.size_range_2, R.id.size_range_3, R.id.size_range_4};
        for (int i = 0; i < sizeRanges.length; i++) {
            // Option ids map to sizes by position: size_range_3, at index 2, reports fleet size 3.
            final int fleetSize = i + 1;
            View option = getRoot().findViewById(sizeRanges[i]);
            if (option != null) {
                // A null callbacks object clears each listener rather than leaving an old one
                // attached.
                option.setOnClickListener(currentCallbacks == null ? null
                        : v -> currentCallbacks.onFleetSizeSelected(fleetSize));
            }
        }
        View back = getRoot().findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(currentCallbacks == null ? null : v -> currentCallbacks.onBackPressed());
        }
    }
}
