/*
 * Tracks the one selected row by its position. A tap rebinds both the old and the new row, so only
 * one shows the mark, and then passes the tapped model to the listener. setIssues resets the
 * selection.
 */
package com.ixlevio.issues.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.reportIssue.models.SelectIssuesModel

/**
 * Single-choice list of issue categories; tapping a row marks it and reports it to the listener.
 */
class IssueListAdapter(
    private var issues: List<SelectIssuesModel>,
    private val listener: SelectIssueListener
) : RecyclerView.Adapter<IssueListAdapter.IssueViewHolder>() {

    /**
     * NO_POSITION means nothing is selected, as at the start and after setIssues.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    interface SelectIssueListener {
        fun onIssueSelected(selectIssuesModel: SelectIssuesModel)
    }

    inner class IssueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val option: TextView = itemView.findViewById<TextView>(R.id.tv_option)!!
        private val selectMark: TextView = itemView.findViewById<TextView>(R.id.tv_select)!!

        init {
            itemView.findViewById<View>(R.id.cv_item)!!.setOnClickListener {
                val position = adapterPosition
                // A tap during a layout change has no position and is ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val previousPosition = selectedPosition
                selectedPosition = position
                // Example: with row 2 selected, tapping row 5 rebinds row 2 without the mark and
                // row 5 with it. Tapping the selected row again keeps it selected and calls the
                // listener again.
                if (previousPosition != RecyclerView.NO_POSITION) notifyItemChanged(previousPosition)
                notifyItemChanged(position)
                listener.onIssueSelected(issues[position])
            }
        }

        fun bind(issue: SelectIssuesModel, selected: Boolean) {
            option.text = issue.name
            // bind sets the mark's selected state for every row, so a recycled holder drops a mark
            // left from another row.
            selectMark.isSelected = selected
        }
    }

    /**
     * A new list drops the previous selection.
     */
    fun setIssues(issues: List<SelectIssuesModel>) {
        this.issues = issues
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueViewHolder =
        IssueViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_single_choice, parent, false))

    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) {
        holder.bind(issues[position], position == selectedPosition)
    }

    override fun getItemCount(): Int = issues.size
}
