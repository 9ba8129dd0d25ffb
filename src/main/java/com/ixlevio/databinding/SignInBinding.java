/*
 * Abstract base for the sign-in screen binding. It holds final references to two contact text
 * views, the go button, the have-account text and the progress bar, which the subclass constructor
 * sets once. Callers reach these views through the fields instead of findViewById.
 */
package com.ixlevio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_number_login (the phone number sign-in screen).
 */
public abstract class SignInBinding extends ViewDataBinding {

    @NonNull
    public final TextView actionCallValue;

    @NonNull
    public final TextView actionEmailValue;

    @NonNull
    public final Button goButton;

    @NonNull
    public final TextView haveAccountTv;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * localFieldCount goes straight to ViewDataBinding, and the views are stored as given, so the
     * NonNull promise depends on the subclass finding each one.
     */
    protected SignInBinding(Object bindingComponent, View root, int localFieldCount,
                            TextView actionCallValue, TextView actionEmailValue, Button goButton,
                            TextView haveAccountTv, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.actionCallValue = actionCallValue;
        this.actionEmailValue = actionEmailValue;
        this.goButton = goButton;
        this.haveAccountTv = haveAccountTv;
        this.progressBar = progressBar;
    }
}
