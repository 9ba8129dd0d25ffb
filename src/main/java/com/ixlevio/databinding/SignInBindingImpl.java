/*
 * The constructor looks up the five sign-in views by id in the given root and hands them to
 * SignInBinding, then tags the root and requests a first rebind. No variables or observable fields
 * are bound, so that rebind writes nothing.
 */
package com.ixlevio.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.bharattrackingais.R;

public class SignInBindingImpl extends SignInBinding {

    public SignInBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The lookups are evaluated before super runs, so the base's final fields are set once
        // from the views found under root, with a field count of 0.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.action_call_value),
                root.findViewById(R.id.action_email_value),
                root.findViewById(R.id.go_button),
                root.findViewById(R.id.have_account_tv),
                root.findViewById(R.id.progress_bar));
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

    @Override
    protected void executeBindings() {
    }
}
