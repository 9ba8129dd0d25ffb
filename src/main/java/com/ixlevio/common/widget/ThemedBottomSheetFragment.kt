/*
 * Dialog fragment base that shows its content in a Material BottomSheetDialog styled with the
 * white bottom-sheet theme returned by getTheme.
 */
package com.ixlevio.common.widget

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixlevio.R
import com.ixlevio.common.base.BaseDialogFragment

abstract class ThemedBottomSheetFragment : BaseDialogFragment() {
    override fun onCreateDialog(bundle: Bundle?): Dialog =
            BottomSheetDialog(context!!, getTheme())

    override fun getTheme(): Int = R.style.BottomSheetDialogThemeWhite
}
