/*
 * Keeps the owner's filter map as two lists, the group keys and the selected group's options, each
 * shown by a ChoiceAdapter that reads them live through items(). The owner must call
 * setSelectedFilter and then notifyFilters: the first only swaps the data, and the second redraws
 * both lists. Option taps edit the owner's applied list in place and redraw only the options.
 */
package com.ixlevio.passbook

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlevio.passbook.error.FilterError
import com.ixlevio.passbook.filter.PassbookFilters
import com.ixlevio.passbook.listener.PassbookListener
import com.ixlevio.wallet.model.FilterModel
import org.greenrobot.eventbus.EventBus

/**
 * Passbook filter sheet: the filter groups on one side, the options of the chosen group on the
 * other. Tapping a group is posted as a FilterError carrying it, and the owner answers with
 * setSelectedFilter; tapped options are toggled in the applied list the owner handed over.
 * "Apply" reports onReset (the owner then loads with the picked filters), "Clear" reports
 * onDismiss, and closing the sheet otherwise reports onApply.
 */
class FilterPresenter(private val listener: PassbookListener) : BottomSheetDialogFragment() {

    /**
     * Group keys are copied from the filter map, so their order follows the map's iteration order.
     */
    private var groups: List<FilterModel> = emptyList()
    private var options: List<FilterModel> = emptyList()
    private var selectedGroup: FilterModel? = null
    /**
     * The very list passed to setSelectedFilter, not a copy, so toggles made here are visible to
     * the owner without a callback.
     */
    private var appliedOptions: ArrayList<FilterModel> = ArrayList()
    private val groupAdapter = ChoiceAdapter(true)
    private val optionAdapter = ChoiceAdapter(false)

    fun setSelectedFilter(
        filters: HashMap<FilterModel, ArrayList<FilterModel>>,
        selected: FilterModel?,
        applied: ArrayList<FilterModel>
    ) {
        groups = ArrayList(filters.keys)
        selectedGroup = selected
        // With no selected group, or a group missing from the map, the option list is empty.
        options = selected?.let { filters[it] } ?: emptyList()
        appliedOptions = applied
    }

    fun notifyFilters() {
        groupAdapter.notifyDataSetChanged()
        optionAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sheet_passbook_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_filter_groups)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }
        view.findViewById<RecyclerView>(R.id.rv_filter_options)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = optionAdapter
        }
        view.findViewById<View>(R.id.btn_filter_apply)!!.setOnClickListener { listener.onReset() }
        view.findViewById<View>(R.id.btn_filter_clear)!!.setOnClickListener { listener.onDismiss() }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only a user cancel, such as back or a tap outside the sheet, reaches onCancel; a
        // dismiss() call from code does not report here.
        listener.onApply()
    }

    private fun onGroupClicked(group: FilterModel) {
        // The sheet does not change selectedGroup itself. The highlight moves only when the owner
        // answers through setSelectedFilter and notifyFilters.
        EventBus.getDefault().post(FilterError().apply { selectedFilter = group })
    }

    /**
     * Picking "all" stands for the whole group, so it replaces the other options and is replaced
     * by any of them.
     */
    private fun onOptionClicked(option: FilterModel) {
        // Example: with applied [all], tapping A removes all and gives [A], and tapping B gives
        // [A, B]. Tapping all then clears them to [all], and tapping all again leaves [].
        if (appliedOptions.contains(option)) {
            appliedOptions.remove(option)
        } else {
            if (option.code == PassbookFilters.allFilterKey) {
                appliedOptions.clear()
            } else {
                appliedOptions.removeAll { it.code == PassbookFilters.allFilterKey }
            }
            appliedOptions.add(option)
        }
        // Only the options redraw, because group highlighting does not depend on the applied
        // options.
        optionAdapter.notifyDataSetChanged()
    }

    private inner class ChoiceAdapter(private val forGroups: Boolean) :
        RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder>() {

        /**
         * Read on every bind and click, so replacing groups or options takes effect on the next
         * notify without rebuilding the adapters.
         */
        private fun items(): List<FilterModel> = if (forGroups) groups else options

        inner class ChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val option: TextView = itemView.findViewById<TextView>(R.id.tv_option)!!
            val selectMark: TextView = itemView.findViewById<TextView>(R.id.tv_select)!!

            init {
                itemView.findViewById<View>(R.id.cv_item)!!.setOnClickListener {
                    val position = adapterPosition
                    // Taps on rows that are mid-layout or being removed are ignored.
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    val item = items()[position]
                    if (forGroups) onGroupClicked(item) else onOptionClicked(item)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder =
            ChoiceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_single_choice, parent, false))

        override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
            val item = items()[position]
            holder.option.text = item.name
            // isSelected drives the mark's selected state. Groups match by equality with
            // selectedGroup and options by membership in the applied list, so both depend on how
            // FilterModel defines equality.
            holder.selectMark.isSelected = if (forGroups) item == selectedGroup else appliedOptions.contains(item)
        }

        override fun getItemCount(): Int = items().size
    }
}
