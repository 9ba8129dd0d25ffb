package com.ixlevio.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bharattrackingais.R;
import com.ixlevio.listeners.FleetSizeCallbacks;

/**
 * Binding of layout fragment_select_fleet_size. Its variable "callbacks" receives the clicks: a
 * tap on a child of size_range_layout whose tag is a number selects that fleet size, a tap on
 * back goes back.
 */
public class FragmentSelectFleetSizeBinding extends ViewDataBinding {

    @Nullable
    private FleetSizeCallbacks callbacks;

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
        requestRebind();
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
        final FleetSizeCallbacks currentCallbacks = callbacks;
        View sizeRange = getRoot().findViewById(R.id.size_range_layout);
        if (sizeRange instanceof ViewGroup) {
            ViewGroup sizeOptions = (ViewGroup) sizeRange;
            for (int i = 0; i < sizeOptions.getChildCount(); i++) {
                View option = sizeOptions.getChildAt(i);
                final Integer fleetSize = parseFleetSize(option.getTag());
                if (fleetSize != null) {
                    option.setOnClickListener(currentCallbacks == null ? null
                            : v -> currentCallbacks.onFleetSizeSelected(fleetSize));
                }
            }
        }
        View back = getRoot().findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(currentCallbacks == null ? null : v -> currentCallbacks.onBackPressed());
        }
    }

    private static Integer parseFleetSize(Object tag) {
        if (tag == null) {
            return null;
        }
        try {
            return Integer.valueOf(tag.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
