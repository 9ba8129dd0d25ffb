/*
 * Shows a vehicle's reminders as rows of name and due text, and turns row taps and long presses
 * into calls of the two callbacks with the Reminder at that row. setReminders replaces the whole
 * list and redraws it; the holders look up the same list when clicked, so a click resolves against
 * the current contents. An expired reminder's due text is red, any other light grey.
 */
package com.ixlevio.reminder.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.reminder.model.Reminder
import com.ixlevio.utils.CurrencyFormatter
import com.ixlevio.utils.TimeConstants

/**
 * A vehicle's reminders; a tap on a row hands the reminder to onReminderClick, a long press to
 * onReminderLongClick.
 */
class ReminderFragmentAdapter(
    private val onReminderClick: (Reminder) -> Unit,
    private val onReminderLongClick: (Reminder) -> Unit
) :
    RecyclerView.Adapter<ReminderFragmentAdapter.ReminderViewHolder>() {

    private val reminders = ArrayList<Reminder>()

    inner class ReminderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById<TextView>(R.id.tv_reminder_name)!!
        private val due: TextView = itemView.findViewById<TextView>(R.id.tv_reminder_due)!!

        init {
            // Listeners are set once per holder, not on every bind, and find the reminder by the
            // holder's current position; NO_POSITION, as for a row being removed, is ignored.
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onReminderClick(reminders[position])
            }
            itemView.setOnLongClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onReminderLongClick(reminders[position])
                // Returning true consumes the long press, so a plain click does not also fire
                // after it.
                true
            }
        }

        fun bind(reminder: Reminder) {
            val context = itemView.context
            name.text = reminder.name
            // One line per due condition: date, odometer, both, or an empty text when neither is
            // set.
            val dueTexts = ArrayList<String>()
            // due_date is in epoch milliseconds
            reminder.dueDate?.let {
                dueTexts.add(context.getString(R.string.reminder_due_on, TimeConstants.formatDate(it)))
            }
            reminder.dueOdometer?.let {
                dueTexts.add(context.getString(R.string.reminder_due_at_km, CurrencyFormatter.formatNumber(it)))
            }
            due.text = dueTexts.joinToString("\n")
            due.setTextColor(
                ContextCompat.getColor(context, if (reminder.isExpired) R.color.errortext_red else R.color.smalltext_lightgrey)
            )
        }
    }

    fun setReminders(list: List<Reminder>) {
        reminders.clear()
        reminders.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder =
        ReminderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reminder, parent, false))

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        holder.bind(reminders[position])
    }

    override fun getItemCount(): Int = reminders.size
}
