/*
 * Shows the language list as a single-choice dialog built from two parallel string arrays, matched
 * by index: names for display and codes for storage. A new pick is saved through LanguageManager
 * and announced with two EventBus events, and the dialog stays open for the opener to close.
 * Tapping the current language just dismisses it.
 */
package com.ixlevio.language.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bharattrackingais.R
import com.ixlevio.language.event.LanguageEvent
import com.ixlevio.language.manager.LanguageManager
import com.ixlevio.settings.event.LanguageChangedEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * Lets the user switch the app language from the login screens. A pick is stored and announced,
 * and the screen that opened the dialog closes it and reloads in the new language.
 */
class LanguageDialogFragment @Inject constructor() : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val names = resources.getStringArray(R.array.language_names)
        val codes = resources.getStringArray(R.array.language_codes)
        // indexOf gives -1 when the stored code is not in the array, so no row is checked and any
        // tap counts as a change.
        val current = codes.indexOf(LanguageManager.getLanguage())
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.choose_language)
            .setSingleChoiceItems(names, current) { _, which ->
                if (which in codes.indices && which != current) {
                    LanguageManager.saveLanguage(codes[which])
                    EventBus.getDefault().post(LanguageEvent("Language_change_event"))
                    EventBus.getDefault().post(LanguageChangedEvent("language_changed_from_dialog"))
                } else {
                    dismiss()
                }
            }
            .create()
    }
}
