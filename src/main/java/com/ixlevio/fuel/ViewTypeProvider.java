/*
 * Base for list items that report an integer view type. BitmapViewType, for example, returns 1.
 */
package com.ixlevio.fuel;

public abstract class ViewTypeProvider
    {
        public abstract int getViewType();
    }
