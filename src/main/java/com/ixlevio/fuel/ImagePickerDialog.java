/*
 * Dialog that offers a choice between camera and gallery. It reports the choice by posting a
 * FuelError with "open_default_camera" or "open_default_gallery" on the default EventBus, then
 * closes itself. No result comes back from the dialog; a subscriber such as the one in
 * ApplyFastagFragment acts on the message.
 */
package com.ixlevio.fuel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.bharattrackingais.R;
import com.ixlevio.common.base.AppDialogFragment;
import com.ixlevio.databinding.DialogImagePickerBinding;

import org.greenrobot.eventbus.EventBus;

public class ImagePickerDialog extends AppDialogFragment {


    /**
     * Kept as a field so onDestroyView can unbind it.
     */
    private DialogImagePickerBinding binding;

    public static ImagePickerDialog newInstance() {
        return new ImagePickerDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The throwaway LinearLayout lets the layout's root parameters resolve while attach stays
        // false, so the view is not added to that parent.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_image_picker, new LinearLayout(getActivity()), false);
        binding = DataBindingUtil.bind(view);

        binding.cameraOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is posted before the dialog closes, so subscribers get it even as
                // the dialog goes away.
                EventBus.getDefault().post(new FuelError("open_default_camera"));
                closeDialog(true);
            }
        });

        binding.galleryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FuelError("open_default_gallery"));
                closeDialog(true);
            }
        });

        // A plain Dialog with its title bar removed, showing the inflated view.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
