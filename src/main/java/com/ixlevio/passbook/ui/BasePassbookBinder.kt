/*
 * Adapter over one growing list of rows. bindList appends a page, clear and setEmpty(true) drop
 * everything, and each row goes to the subclass's bindViewHolder in the shared passbook row
 * layout.
 */
package com.ixlevio.passbook.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.wallet.viewholder.PassbookViewHolder

/**
 * Paged passbook list: pages are appended with bindList and each row is bound by the subclass.
 */
abstract class BasePassbookBinder<T> : RecyclerView.Adapter<PassbookViewHolder>() {

    private val items = ArrayList<T>()
    private var context: Context? = null

    abstract fun bindViewHolder(holder: PassbookViewHolder, passbookData: T)

    /**
     * Throws until the adapter has been attached to a RecyclerView or has created a view holder,
     * the two places that set context.
     */
    fun ctx(): Context = context!!

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun bindList(list: List<T>) {
        // Appends rather than replaces, so call clear first when reloading from the first page.
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * An empty passbook holds no rows, so the host shows its no-data state.
     */
    fun setEmpty(empty: Boolean) {
        // Passing false leaves the current rows untouched.
        if (empty) {
            clear()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassbookViewHolder {
        context = parent.context
        return PassbookViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_passbook_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PassbookViewHolder, position: Int) {
        bindViewHolder(holder, items[position])
    }

    override fun getItemCount(): Int = items.size
}
