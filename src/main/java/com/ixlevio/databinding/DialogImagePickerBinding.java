/*
 * Data binding for the image picker dialog layout. It exposes the camera and gallery option views,
 * found by id once at construction, and binds no variables, so every binding hook reports no work.
 */
package com.ixlevio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bharattrackingais.R;

/**
 * Binding of layout dialog_image_picker: the camera and gallery options.
 */
public class DialogImagePickerBinding extends ViewDataBinding {

    @NonNull
    public final View cameraOption;

    @NonNull
    public final View galleryOption;

    public DialogImagePickerBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable fields this binding watches.
        super(bindingComponent, root, 0);
        // Both views are looked up once from the root, so callers set listeners on these fields
        // instead of searching again.
        this.cameraOption = root.findViewById(R.id.camera_option);
        this.galleryOption = root.findViewById(R.id.gallery_option);
        // Tags the root with this binding so DataBindingUtil.getBinding(root) can find it.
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
        // false tells the caller this binding has no variable with that id.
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
