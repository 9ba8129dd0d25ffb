/*
 * Keeps the full ticket list and a second list of the tickets the current filter accepts, and the
 * RecyclerView reads only the second. Every change of data or filter rebuilds the second list
 * through refresh and redraws the whole list.
 */
package com.ixlevio.issues.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.common.base.Filter
import com.ixlevio.reportIssue.models.ExistingIssuesModel
import com.ixlevio.utils.TimeConstants

/**
 * A vehicle's tickets, showing those the current filter keeps.
 */
class ExistingIssueAdapter(private val issues: ArrayList<ExistingIssuesModel>) :
    RecyclerView.Adapter<ExistingIssueAdapter.IssueViewHolder>() {

    /**
     * Null until applyFilter is called, and a null filter keeps every ticket.
     */
    private var filter: Filter<ExistingIssuesModel>? = null
    /**
     * Starts as a copy of all tickets, which matches the no-filter state.
     */
    private val shownIssues = ArrayList<ExistingIssuesModel>(issues)

    class IssueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The !! makes a layout without one of these views fail at once when the holder is built.
        private val title: TextView = itemView.findViewById<TextView>(R.id.tv_issue_title)!!
        private val description: TextView = itemView.findViewById<TextView>(R.id.tv_issue_description)!!
        private val status: TextView = itemView.findViewById<TextView>(R.id.tv_issue_status)!!
        private val date: TextView = itemView.findViewById<TextView>(R.id.tv_issue_date)!!

        fun bind(issue: ExistingIssuesModel) {
            title.text = issue.title
            description.text = issue.description
            // Hides the line for a null, empty or whitespace-only description, so no blank gap
            // shows.
            description.visibility = if (issue.description.isNullOrBlank()) View.GONE else View.VISIBLE
            status.text = issue.status
            status.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (issue.isClosed()) R.color.successtext_green else R.color.alerttext_orange
                )
            )
            // created_at comes in epoch seconds
            date.text = issue.createdAt?.let { TimeConstants.formatTimestamp(it * 1000) } ?: ""
        }
    }

    fun setIssues(issues: List<ExistingIssuesModel>) {
        // The constructor's list is cleared and refilled in place, so the list the caller passed
        // at construction changes too.
        this.issues.clear()
        this.issues.addAll(issues)
        refresh()
    }

    fun applyFilter(filter: Filter<ExistingIssuesModel>) {
        this.filter = filter
        refresh()
    }

    private fun refresh() {
        shownIssues.clear()
        issues.filterTo(shownIssues) { filter?.matches(it) ?: true }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueViewHolder =
        IssueViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_existing_issue, parent, false))

    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) {
        holder.bind(shownIssues[position])
    }

    override fun getItemCount(): Int = shownIssues.size
}
