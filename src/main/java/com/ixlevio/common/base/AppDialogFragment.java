/*
 * Logs the screen name through EventLogger on every onStart, skipping null names. All of its
 * closing variants end in closeDialog.
 */
package com.ixlevio.common.base;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixlevio.analytics3.EventLogger;

/**
 * Dialog that reports its screen name when shown and can close handing a yes/no result to the
 * fragment that opened it.
 */
public abstract class AppDialogFragment extends DialogFragment {

  public abstract String getScreenName();

  @Override
  public void onStart() {
    super.onStart();
    String screenName = getScreenName();
    if (screenName != null) {
      EventLogger.Companion.trackEvent(screenName);
    }
  }

  public void closeDialog() {
    // Nothing happens when the dialog is not added. dismissAllowingStateLoss lets it close even
    // after the state was saved.
    if (isAdded()) {
      dismissAllowingStateLoss();
    }
  }

  /**
   * Closes and, when a target fragment is set, reports RESULT_OK for true and RESULT_CANCELED
   * for false to it.
   */
  public void closeDialog(boolean result) {
    Fragment target = getTargetFragment();
    if (target != null) {
      target.onActivityResult(getTargetRequestCode(),
          result ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
    }
    closeDialog();
  }

  /**
   * Both aliases behave exactly like closeDialog(result).
   */
  public void dismissWithResult(boolean result) {
    closeDialog(result);
  }

  public void dismissDialog(boolean result) {
    closeDialog(result);
  }
}
