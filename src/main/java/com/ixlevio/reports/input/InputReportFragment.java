/*
 * Hosts the input report screen. newInstance packs the report type and vehicle ID into the
 * arguments, and setupController reads them back to build the controller that loads and shows the
 * report. The controller is subscribed to the event bus only between onResume and onPause.
 */
package com.ixlevio.reports.input;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bharattrackingais.R;
import com.ixlevio.report.fragment.BaseReportFragment;

public class InputReportFragment extends BaseReportFragment {
    private InputReportFragmentController controller;

    public static InputReportFragment newInstance(String inputType, long vehicleId) {
        Bundle bundle = new Bundle();
        InputReportFragment inputReportFragment = new InputReportFragment();
        // These keys must match the ones read in setupController.
        bundle.putLong("vehicle_id", vehicleId);
        bundle.putString("type", inputType);
        inputReportFragment.setArguments(bundle);
        return inputReportFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return setupUI(inflater, container, R.layout.fragment_input_report);
    }

    @Override
    protected void setupController(View rootView) {
        super.setupController(rootView);
        // The controller inflates list rows with the activity's layout inflater.
        controller = new InputReportFragmentController(
                getArguments().getString("type"), rootView, getActivity()
                .getSupportFragmentManager(), getActivity().getLayoutInflater(),getArguments().getLong("vehicle_id"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with register in onResume, so each resume starts from an unregistered controller.
        controller.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.register();

    }

    @Override
    public String getScreenName() {
        return "Detail_Reports_Input_report";
    }

}
