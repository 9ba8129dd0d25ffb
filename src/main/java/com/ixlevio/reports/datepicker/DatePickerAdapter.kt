/*
 * Copies the given list, so setItems and addItem change only the adapter's own copy. The collapsed
 * view and the dropdown rows inflate different layouts but share bind. bind tags each row with its
 * item and writes the label into the first TextView it finds.
 */
package com.ixlevio.reports.datepicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes

/**
 * Adapter of the date range spinner. Every row view carries its item as tag, which the spinner's
 * listener reads.
 */
class DatePickerAdapter(
    context: Context,
    items: List<DatePickerAdapterItem>,
    private val inflater: LayoutInflater,
    @LayoutRes private val dropdownLayout: Int,
    @LayoutRes private val itemLayout: Int
) : BaseAdapter() {
    private val items: MutableList<DatePickerAdapterItem> = ArrayList(items)

    fun setItems(newItems: MutableList<DatePickerAdapterItem>) {
        items.clear()
        items.addAll(newItems)
    }

    fun addItem(index: Int, item: DatePickerAdapterItem) {
        items.add(index, item)
    }

    override fun getCount(): Int = items.size

    /**
     * Returns null for an out-of-range position instead of throwing, unlike bind, which indexes
     * the list directly.
     */
    override fun getItem(position: Int): DatePickerAdapterItem? = items.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        bind(position, convertView ?: inflater.inflate(itemLayout, parent, false))

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View =
        bind(position, convertView ?: inflater.inflate(dropdownLayout, parent, false))

    private fun bind(position: Int, view: View): View {
        val item = items[position]
        // The tag is reset on every bind, so a recycled row always carries its current item.
        view.tag = item
        findTextView(view)?.text = item.label
        return view
    }

    private fun findTextView(view: View): TextView? {
        // Depth-first search: the view itself if it is a TextView, otherwise its children in
        // order. For example, a row holding an ImageView and then a TextView yields that TextView.
        // With no TextView at all, the label is simply not shown.
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findTextView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
