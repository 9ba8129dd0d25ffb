/*
 * Connects a LocationController to the views of its layout and later disconnects them. The
 * constructor looks up each required view by resource id inside the given root view and assigns
 * it, cast to the expected widget type, to a controller field. unbind nulls the same fields so the
 * controller no longer holds the view tree. The two must stay in step: a field bound in the
 * constructor but not cleared in unbind keeps its view alive after unbinding.
 */
package com.ixlevio.vehicle1.location.controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlevio.common.widget.smoothprogressbar.SmoothProgressBar;

public class LocationController_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which marks the binding as used up.
     */
    private LocationController controller;

    /**
     * The view must be the root that contains every listed id. findRequiredViewAsType throws if an
     * id is missing or a view has another type, so one absent view fails the whole binding and
     * leaves the earlier fields already set.
     */
    public LocationController_ViewBinding(LocationController controller, View view) {
        this.controller = controller;
        // The quoted text names the field in the error message, so it should match the field being
        // assigned.
        controller.smoothProgressBar = Utils.findRequiredViewAsType(view, R.id.progressbar, "field 'smoothProgressBar'", SmoothProgressBar.class);
        controller.locationText = Utils.findRequiredViewAsType(view, R.id.location, "field 'locationText'", TextView.class);
        controller.lastMovementText = Utils.findRequiredViewAsType(view, R.id.last_movement, "field 'lastMovementText'", TextView.class);
        controller.bottomSheet = Utils.findRequiredViewAsType(view, R.id.bottom_sheet_cardview, "field 'bottomSheet'", CardView.class);
        controller.frameLayout = Utils.findRequiredViewAsType(view, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        controller.cardView = Utils.findRequiredViewAsType(view, R.id.top_card, "field 'cardView'", CardView.class);
        controller.vehicleInputLayout = Utils.findRequiredViewAsType(view, R.id.vehicle_input, "field 'vehicleInputLayout'", LinearLayout.class);
        controller.relativeLayout = Utils.findRequiredViewAsType(view, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
        controller.speedDistanceCard = Utils.findRequiredViewAsType(view, R.id.speed_distance_card, "field 'speedDistanceCard'", RelativeLayout.class);
        controller.inShortCard = Utils.findRequiredViewAsType(view, R.id.in_short_card, "field 'inShortCard'", RelativeLayout.class);
        controller.fuelImage = Utils.findRequiredViewAsType(view, R.id.fuel_card_image, "field 'fuelImage'", ImageView.class);
        controller.prepaidImage = Utils.findRequiredViewAsType(view, R.id.prepaid_card_image, "field 'prepaidImage'", ImageView.class);
        controller.fuelCardNumber = Utils.findRequiredViewAsType(view, R.id.fuel_card_number, "field 'fuelCardNumber'", TextView.class);
        controller.prepaidCardNumber = Utils.findRequiredViewAsType(view, R.id.prepaid_card_number, "field 'prepaidCardNumber'", TextView.class);
        controller.imageMotion = Utils.findRequiredViewAsType(view, R.id.iv_image_motion, "field 'imageMotion'", ImageView.class);
        controller.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // The recenter, zoom and pump toggle buttons are bound as FloatingActionButtons, so the
        // layout must declare those ids with that widget type.
        controller.recenter = Utils.findRequiredViewAsType(view, R.id.recenter, "field 'recenter'", FloatingActionButton.class);
        controller.zoom = Utils.findRequiredViewAsType(view, R.id.zoom, "field 'zoom'", FloatingActionButton.class);
        controller.pumpToggle = Utils.findRequiredViewAsType(view, R.id.pumps_toggle, "field 'pumpToggle'", FloatingActionButton.class);
        controller.mapToggleButton = Utils.findRequiredViewAsType(view, R.id.button_map_view, "field 'mapToggleButton'", ImageView.class);
        controller.speedValue = Utils.findRequiredViewAsType(view, R.id.speed_value_short_card, "field 'speedValue'", TextView.class);
        controller.movCount = Utils.findRequiredViewAsType(view, R.id.mov_short_card_count, "field 'movCount'", TextView.class);
        controller.viewReportsCard = Utils.findRequiredViewAsType(view, R.id.cv_view_reports, "field 'viewReportsCard'", CardView.class);
        controller.locationLayout = Utils.findRequiredViewAsType(view, R.id.location_layout, "field 'locationLayout'", RelativeLayout.class);
        controller.lastUpdateStatus = Utils.findRequiredViewAsType(view, R.id.tv_last_updated, "field 'lastUpdateStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        LocationController controller = this.controller;
        // A second unbind throws IllegalStateException instead of passing silently, because the
        // first call nulled controller.
        if (controller == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.controller = null;
        // Every field set in the constructor is cleared here in the same order; after this, the
        // controller must not touch these views until it is bound again.
        controller.smoothProgressBar = null;
        controller.locationText = null;
        controller.lastMovementText = null;
        controller.bottomSheet = null;
        controller.frameLayout = null;
        controller.cardView = null;
        controller.vehicleInputLayout = null;
        controller.relativeLayout = null;
        controller.speedDistanceCard = null;
        controller.inShortCard = null;
        controller.fuelImage = null;
        controller.prepaidImage = null;
        controller.fuelCardNumber = null;
        controller.prepaidCardNumber = null;
        controller.imageMotion = null;
        controller.progressBar = null;
        controller.recenter = null;
        controller.zoom = null;
        controller.pumpToggle = null;
        controller.mapToggleButton = null;
        controller.speedValue = null;
        controller.movCount = null;
        controller.viewReportsCard = null;
        controller.locationLayout = null;
        controller.lastUpdateStatus = null;
    }
}
