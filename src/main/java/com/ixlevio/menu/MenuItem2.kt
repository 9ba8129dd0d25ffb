/*
 * Menu row model holding an icon, a title and an optional id. The icon can be swapped in place by
 * setHighlighted, and MenuItemAdapter reads it back when it draws the row.
 */
package com.ixlevio.menu

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.bharattrackingais.R
import com.ixlevio.common.application.LocoApplication

class MenuItem2 {
    /**
     * Nullable even though both constructors take a non-null Drawable, because setHighlighted may
     * store the result of ContextCompat.getDrawable.
     */
    private var icon: Drawable?
    private var title: String
    private var itemId: String? = null

    /**
     * Without an id, getItemId returns null.
     */
    constructor(dot: Drawable, title: String) {
        this.icon = dot
        this.title = title
        itemId = null
    }

    constructor(dot: Drawable, title: String, itemId: String) {
        this.icon = dot
        this.title = title
        this.itemId = itemId
    }

    fun getIcon(): Drawable? {
        return icon
    }

    /**
     * Either branch discards the icon passed to the constructor. True loads the red-circle
     * drawable through the application context, and false stores a transparent ColorDrawable.
     */
    fun setHighlighted(isHighlited: Boolean) {
        if (isHighlited) {
            this.icon = ContextCompat.getDrawable(LocoApplication.getApplicationInstance(), R.drawable.circle_red_white_border)
        } else this.icon = ColorDrawable(Color.TRANSPARENT)
    }

    fun getTitle(): String {
        return title
    }

    fun getItemId(): String? {
        return itemId
    }
}
