/*
 * Base dialog fragment for a service prompt. onCreateDialog inflates dialog_service_dashboard,
 * binds its views and makes the dialog non-cancelable, then hands off to the subclass. The
 * subclass fills the dialog through initViews and the setter helpers, each of which shows its view
 * before setting it. After that the dialog reads the request id and extra data from its arguments,
 * copies them into savedArgs, and logs an analytics event only when getRequestType returns
 * non-null. Action buttons run the supplied listener first and then dismiss when dismissOnClick is
 * set.
 */
package com.ixlevio.fuel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.analytics3.AnalyticsKeys;
import com.ixlevio.analytics3.EventLogger;
import com.ixlevio.common.base.AppDialogFragment;

public abstract class ServiceDialog extends AppDialogFragment {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.sub_title_1)
    TextView tvSubTitle1;

    @BindView(R.id.sub_title_2)
    TextView tvSubtitle2;

    @BindView(R.id.service_image)
    ImageView serviceImageView;

    @BindView(R.id.req_status)
    TextView requestStatusView;

    @BindView(R.id.action_1)
    TextView action1;

    @BindView(R.id.action_2)
    TextView action2;

    @BindView(R.id.img_close)
    ImageView close;

    @BindView(R.id.powered_by)
    TextView poweredBy;

    @BindView(R.id.logo)
    ImageView logo;

    @BindView(R.id.view3)
    View view;

    /**
     * Set by an action's click handler to close the dialog once that handler has run.
     */
    protected boolean dismissOnClick;

    /**
     * Taken from the fragment arguments in readArguments. It stays null when there are no
     * arguments.
     */
    private String requestId;

    private String extraData;

    /**
     * Filled by saveArguments, which runs after initViews, so it is still empty while initViews
     * runs.
     */
    Bundle savedArgs = new Bundle();

    /**
     * Runs after the views are bound and the close listener is set, but before the arguments are
     * read. requestId and extraData are therefore still null here on first creation.
     */
    public abstract void initViews();

    /**
     * Called from the close icon's click, right after dismiss has been requested.
     */
    public abstract void onCloseClicked();

    private void setCloseListener() {
        close.setOnClickListener(view -> {
            dismiss();
            onCloseClicked();
        });
    }

    private void readArguments() {
        // With no arguments, both fields keep their earlier values, which are null on first
        // creation, and they are still saved.
        if (getArguments() != null) {
            requestId = getArguments().getString(AnalyticsKeys.AnalyticsEvents.requestIdKey());
            extraData = getArguments().getString(AnalyticsKeys.AnalyticsEvents.extraDataKey());
        }
        saveArguments();
    }

    private void trackEvent() {
        // Nothing is logged unless a subclass overrides getRequestType to return a non-null value.
        if (getRequestType() != null) {
            EventLogger.Companion
                    .logEvent(requestId, getRequestType(), extraData);
        }
    }

    private void saveArguments() {
        savedArgs.putString(AnalyticsKeys.AnalyticsEvents.requestIdKey(), requestId);
        // The request type comes from getRequestType, so it is null unless a subclass overrides
        // it.
        savedArgs.putString(AnalyticsKeys.AnalyticsEvents.requestTypeKey(), getRequestType());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View dialogView = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_service_dashboard,
                new LinearLayout(getActivity()), false);

        ButterKnife.bind(this, dialogView);

        // A non-cancelable dialog ignores back presses and outside touches. In this class it
        // closes through the close icon, or through an action when dismissOnClick is set.
        setCancelable(false);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        // Full width, with the height wrapping the content, applied to the dialog's window.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Order matters here. The views are bound before the listener and initViews touch them,
        // and tracking runs last so the arguments have been read.
        setCloseListener();
        initViews();
        readArguments();
        trackEvent();

        return dialog;
    }

    public void setSubTitle1(String subTitle1) {
        tvSubTitle1.setVisibility(View.VISIBLE);
        tvSubTitle1.setText(subTitle1);
    }

    public void setSubTitle2(String subTitle2) {
        tvSubtitle2.setVisibility(View.VISIBLE);
        tvSubtitle2.setText(subTitle2);
    }

    public void setServiceImage(int res) {
        serviceImageView.setVisibility(View.VISIBLE);
        serviceImageView.setImageResource(res);
    }

    public void makeAction1AllCaps() {
        action1.setAllCaps(true);
    }


    public void setTitle(String t) {
        title.setVisibility(View.VISIBLE);
        title.setText(t);
    }


    public void showContainer() {
        view.setVisibility(View.VISIBLE);
    }

    public void showPoweredBy() {
        poweredBy.setVisibility(View.VISIBLE);
        logo.setVisibility(View.VISIBLE);
    }

    public void setAction2(String action, View.OnClickListener
            clickListener) {
        action2.setVisibility(View.VISIBLE);
        action2.setText(action);
        action2.setOnClickListener(v -> onActionClicked(clickListener, v));
    }

    /**
     * Unlike the two actions, this listener is attached directly, so tapping the status never
     * checks dismissOnClick.
     */
    public void setRequestStatus(String status, View.OnClickListener clickListener) {
        requestStatusView.setVisibility(View.VISIBLE);
        requestStatusView.setText(status);
        requestStatusView.setOnClickListener(clickListener);
    }

    public void setAction1(String action, View.OnClickListener
            clickListener) {
        action1.setVisibility(View.VISIBLE);
        action1.setText(action);
        action1.setOnClickListener(v -> onActionClicked(clickListener, v));
    }

    /**
     * Applies to both buttons, even if only one of them was made visible.
     */
    public void setActionsEnabled(boolean enabled) {
        action1.setEnabled(enabled);
        action2.setEnabled(enabled);
    }

    /**
     * dismissOnClick is read after the listener has run, so a listener that sets it closes the
     * dialog on that same click. A null listener still lets dismissOnClick close the dialog.
     */
    private void onActionClicked(View.OnClickListener clickListener, View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        if (dismissOnClick) {
            dismiss();
        }
    }

    @Override
    public String getScreenName() {
        return null;
    }

    /**
     * Returns null by default, which turns off event logging in trackEvent and stores a null
     * request type in savedArgs.
     */
    public String getRequestType() {
        return null;
    }
}
