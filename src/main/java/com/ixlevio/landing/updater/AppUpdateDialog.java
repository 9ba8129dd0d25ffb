/*
 * Builds the update prompt from two boolean arguments kept in the fragment's Bundle, so they
 * survive recreation. onCreateDialog binds the inflated layout with ButterKnife. For a forced
 * update it then swaps the message, hides Later and blocks cancelling. The OK button leaves the
 * dialog open while the store opens, and onDestroyView releases the bindings.
 */
package com.ixlevio.landing.updater;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharattrackingais.R;
import com.ixlevio.common.base.AppDialogFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's own update prompt, used when Play cannot run the in-app update. "Update" opens the
 * store page; "Later", not offered for a forced update, posts UPDATE_LATER.
 */
public class AppUpdateDialog extends AppDialogFragment {

  private static final String KEY_UPDATE_AVAILABLE = "update_available";
  private static final String KEY_FORCE_UPDATE = "force_update";

  @BindView(R.id.later_button) Button laterButton;
  @BindView(R.id.ok_button) Button okButton;

  private Unbinder unbinder;

  public static AppUpdateDialog newInstance(boolean updateAvailable, boolean forceUpdate) {
    Bundle args = new Bundle();
    args.putBoolean(KEY_UPDATE_AVAILABLE, updateAvailable);
    args.putBoolean(KEY_FORCE_UPDATE, forceUpdate);
    AppUpdateDialog dialog = new AppUpdateDialog();
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Missing arguments read as an optional update.
    boolean forceUpdate = getArguments() != null && getArguments().getBoolean(KEY_FORCE_UPDATE);
    // No parent here: the AlertDialog supplies the container through setView.
    View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_app_update, null);
    unbinder = ButterKnife.bind(this, view);
    if (forceUpdate) {
      ((TextView) view.findViewById(R.id.update_message)).setText(R.string.app_update_forced_message);
      laterButton.setVisibility(View.GONE);
    }
    // A forced prompt ignores back presses and outside taps, so only OK remains.
    setCancelable(!forceUpdate);
    laterButton.setOnClickListener(v -> {
      EventBus.getDefault().post(new UpdateEvent("UPDATE_LATER"));
      // Allows dismissal even after the host has saved its state, where a plain dismiss would
      // throw.
      dismissAllowingStateLoss();
    });
    okButton.setOnClickListener(v -> openStore());
    return new AlertDialog.Builder(requireActivity()).setView(view).create();
  }

  private void openStore() {
    String packageName = requireContext().getPackageName();
    try {
      // Opens the store app first. ActivityNotFoundException means no app handles market links, so
      // the web page is used instead, and a system property can override its base address.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    } catch (ActivityNotFoundException e) {
      String storeUrl = System.getProperty("ixlevio.play_store.url",
          "https://play.google.com/store/apps/details?id=");
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + packageName)));
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulling the unbinder makes a second call a no-op instead of a second unbind.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  @Override
  public String getScreenName() {
    return "App_Update";
  }
}
