/*
 * Holds the views of one vehicle icon row: the constructor finds the icon image, label and radio
 * button in the row view, and bind fills the image and label from a VehicleIcon, leaving the radio
 * button for the adapter to check and listen to.
 */
package com.ixlevio.vehicle1.icon.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.R;

import com.ixlevio.vehicle1.icon.factory.VehicleIcon;

public class IconViewHolder extends RecyclerView.ViewHolder {
    View view;
    private Context context;
    private ImageView iconImage;
    private TextView iconText;
    /**
     * Package-private so the adapter can set its checked state and listeners directly.
     */
    RadioButton radioButton;

    public IconViewHolder(View view, Context context) {
        super(view);
        ButterKnife.bind(this, view);
        this.view = view;
        this.context = context;
        iconImage = view.findViewById(R.id.icon);
        iconText = view.findViewById(R.id.text);
        radioButton = view.findViewById(com.bharattrackingais.R.id.radio_button);
    }

    public void bind(VehicleIcon vehicleIcon) {
        // The image comes from the icon's horizontal drawable resource and the label from its name
        // string resource.
        iconImage.setImageDrawable(context.getResources().getDrawable(vehicleIcon.getHorizontalIconRes()));
        iconText.setText(vehicleIcon.getNameRes());
    }
}
