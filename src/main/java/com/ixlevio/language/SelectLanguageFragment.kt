/*
 * Lists languages from two parallel resource arrays, names for display and codes for storage,
 * paired by index. A row tap moves the selection mark; onLanguagePicked then saves the code, logs
 * an analytics event such as Language_selected_hi, and leaves. The login source continues
 * onboarding, while any other source posts LanguageChangedEvent and finishes the activity. The
 * source lives in the fragment arguments, so it survives recreation.
 */
package com.ixlevio.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.language.manager.LanguageManager
import com.ixlevio.settings.event.LanguageChangedEvent
import com.ixlevio.utils.OnboardingNavigator
import org.greenrobot.eventbus.EventBus

/**
 * Language palette: the languages the app speaks, the current one marked. A tap stores the pick;
 * when opened from onboarding the next onboarding step (or the dashboard) follows, otherwise the
 * host closes and the screens listening reload in the new language.
 */
class SelectLanguageFragment : Fragment() {

    private lateinit var names: Array<String>
    private lateinit var codes: Array<String>
    /**
     * Row index of the stored language. indexOf returns -1, the same as NO_POSITION, when the
     * stored code is not listed, so no row is marked.
     */
    private var selected = RecyclerView.NO_POSITION

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.content_language_palette, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        names = resources.getStringArray(R.array.language_names)
        codes = resources.getStringArray(R.array.language_codes)
        selected = codes.indexOf(LanguageManager.getLanguage())
        view.findViewById<RecyclerView>(R.id.rv_languages)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = LanguageAdapter()
        }
    }

    private fun onLanguagePicked() {
        // Nothing happens once the fragment is detached from its activity.
        val activity = activity ?: return
        // The tap handler sets selected to a valid row first; the default language covers an
        // out-of-range index.
        val code = if (selected in codes.indices) codes[selected] else LanguageManager.DEFAULT_LANGUAGE
        LanguageManager.saveLanguage(code)
        AnalyticsTracker.trackEvent("Language_selected_$code")
        if (arguments?.getString(SOURCE) == SOURCE_LOGIN) {
            // The next steps open in the new language; the login screens left below are not
            // told, as a restart of theirs would clear the task.
            if (!OnboardingNavigator.navigateOnboarding(activity)) {
                // Reached when navigateOnboarding returns false; the dashboard opens and the
                // language screen closes.
                ActivityNavigator.navigateToDashboard(activity)
                activity.finish()
            }
        } else {
            EventBus.getDefault().post(LanguageChangedEvent("language_changed_from_palette"))
            activity.finish()
        }
    }

    /**
     * Inner, so rows read the fragment's names, codes and selected directly.
     */
    private inner class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

        inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val name: TextView = itemView.findViewById<TextView>(R.id.tv_option)!!
            val selectMark: TextView = itemView.findViewById<TextView>(R.id.tv_select)!!

            init {
                itemView.findViewById<View>(R.id.cv_item)!!.setOnClickListener {
                    val position = adapterPosition
                    // NO_POSITION means the row is being removed or laid out, so the tap is
                    // ignored.
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    val previous = selected
                    selected = position
                    // The old and new rows are redrawn so the mark moves; every tap then saves and
                    // leaves, even on the language already in use.
                    if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
                    notifyItemChanged(position)
                    onLanguagePicked()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder =
            LanguageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_single_choice, parent, false))

        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            holder.name.text = names[position]
            holder.selectMark.isSelected = position == selected
        }

        /**
         * Uses the shorter array, so 5 names and 4 codes give 4 rows and no row indexes past
         * either.
         */
        override fun getItemCount(): Int = minOf(names.size, codes.size)
    }

    companion object {
        const val SOURCE = "source"
        const val SOURCE_LOGIN = "login"

        fun newInstance(source: String?): SelectLanguageFragment {
            return SelectLanguageFragment().apply {
                // A null source is stored as is and never equals SOURCE_LOGIN.
                arguments = Bundle().apply { putString(SOURCE, source) }
            }
        }
    }
}
