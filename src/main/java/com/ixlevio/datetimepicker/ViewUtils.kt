/*
 * Static helpers, callable from Java, that enable the picker's done menu item or switch a view
 * between visible and gone.
 */
package com.ixlevio.datetimepicker

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.bharattrackingais.R

object ViewUtils {
    @JvmStatic
    fun setDoneItemEnabled(v: Toolbar, enabled: Boolean) {
        v.menu.findItem(R.id.dateTimeRangePickerDoneItem)!!.isEnabled = enabled
    }

    @JvmStatic
    fun setVisible(v: View, visible: Boolean) {
        v.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
