/*
 * Offers a two-option chooser, camera or gallery, as a title-less dialog with a transparent
 * background. Tapping either option posts a CameraEvent carrying "open_camera" or "open_gallery"
 * on the default EventBus and then dismisses, so the choice reaches whichever subscriber handles
 * CameraEvent rather than being returned to the caller.
 */
package com.ixlevio.document.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.common.base.AppDialogFragment;
import com.ixlevio.camera.picker.events.CameraEvent;

import org.greenrobot.eventbus.EventBus;

public class ChooseDocAddModeDialog extends AppDialogFragment {

  @BindView(R.id.camera) LinearLayout camera;
  @BindView(R.id.gallery) LinearLayout gallery;

  public static ChooseDocAddModeDialog newInstance() {
    return new ChooseDocAddModeDialog();
  }

  @Override public String getScreenName() {
    return null;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    setupComponent();

    // Inflated against a throwaway LinearLayout with attach set to false, so the root's layout
    // params are resolved without adding the view to any parent; the Dialog receives it through
    // setContentView.
    View view = getActivity().getLayoutInflater()
        .inflate(R.layout.dialog_choose_document_input, new LinearLayout(getActivity()), false);
    ButterKnife.bind(this, view);

    //Listeners
    camera.setOnClickListener(onClickListener -> {
      EventBus.getDefault().post(new CameraEvent("open_camera"));
      dismissDialog(true);
    });

    gallery.setOnClickListener(onClickListener -> {
      EventBus.getDefault().post(new CameraEvent("open_gallery"));
      dismissDialog(true);
    });

    Dialog d = new Dialog(getActivity());
    // Must come before setContentView, because window features cannot be requested once content is
    // set.
    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (d.getWindow() != null) {
      // Color 0 is fully transparent, so only the inflated layout's own background shows.
      d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
    d.setContentView(view);
    return d;
  }

  private void setupComponent() {
  }
}
