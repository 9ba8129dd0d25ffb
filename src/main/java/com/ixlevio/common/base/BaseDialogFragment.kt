/*
 * Subclasses supply the layout id and two setup hooks; the base class inflates the layout and
 * calls the hooks in order.
 */
package com.ixlevio.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * Dialog whose content is the layout named by getLayoutId; once the view exists the subclass
 * configures the dialog window and then sets up its views.
 */
abstract class BaseDialogFragment : DialogFragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun configureDialog()

    abstract fun initViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // configureDialog runs before initViews each time a view is created, so the window
        // settings are in place when the views are set up.
        configureDialog()
        initViews()
    }

    /**
     * For a dialog already added: hides it when it is showing, shows it again otherwise.
     */
    fun toggle() {
        // Does nothing when no dialog has been created yet.
        val shown = dialog ?: return
        if (shown.isShowing) dismiss() else shown.show()
    }
}
