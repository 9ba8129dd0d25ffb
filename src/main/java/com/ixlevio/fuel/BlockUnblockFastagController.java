/*
 * Runs a FASTag detail panel inside a given root view: it shows the vehicle number, the block
 * state and a spending limit summary, and turns switch and row taps into dialogs, screens and API
 * calls. The constructor only loads data; bind must then register on EventBus, bind the views,
 * inject dependencies and draw, and unbind reverses the registration and the view binding.
 * Blocking is a round trip: the switch opens a confirmation dialog, and a block, unblock or cancel
 * message later arrives over EventBus. That message calls apiService, and the API call's success
 * refetches the tag, whose update message redraws through refreshUi. Tag and vehicle data are read
 * from the FasTagDataManager and VehicleManager singletons.
 */
package com.ixlevio.fuel;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharattrackingais.R;
import com.google.gson.Gson;
import com.ixlevio.common.manager.data.FasTagDataManager;
import com.ixlevio.geo.ErrorLogger;
import com.ixlevio.analytics3.AnalyticsKeys;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.common.application.LocoApplication;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.utils.TimeConstants;
import com.ixlevio.utils.ToastUtils;
import com.ixlevio.dashboard.activity.DashboardActivity;
import com.ixlevio.fastag.FastagHttpApiService;
import com.ixlevio.fastag.ui.FastagEvent;
import com.ixlevio.fastag.data.LimitingAttributes;
import com.ixlevio.fastag.model.FasTag;
import com.ixlevio.initlializer.notify.FastagManagerNotifier;
import com.ixlevio.reports.adapter.VehicleItem;
import com.ixlevio.landing.vehicle.manager.VehicleManager;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlockUnblockFastagController {

    /**
     * These are fragment manager tags for the two confirmation dialogs.
     */
    private static String unblockDialogTag = "unblock_fastag_dialog";
    private static String blockDialogTag = "block_fastag_dialog";

    @BindView(R.id.tv_block)
    TextView tvBlock;

    @BindView(R.id.tv_vehicle_number)
    TextView tvVehicleNumber;

    @BindView(R.id.limitTv)
    TextView limitTv;

    @BindView(R.id.usedTillNowTv)
    TextView usedTillNowTv;

    @BindView(R.id.activeSinceTv)
    TextView activeSinceTv;

    @BindView(R.id.activeSinceTitleTv)
    TextView activeSinceTitleTv;

    @BindView(R.id.createNewLimitRl)
    RelativeLayout createLimitRl;

    @BindView(R.id.limitingLinearLayout)
    LinearLayout limitingLl;

    @BindView(R.id.block_switch_layout)
    LinearLayout blockSwitchLayout;

    @BindView(R.id.block_unblock_switch)
    SwitchCompat blockUnblockSwitch;

    /**
     * vehicleNumber starts empty and stays empty when loadFastag cannot find the assigned vehicle;
     * it is passed as-is to the confirmation dialogs.
     */
    private String fastagId, vehicleNumber = "";
    /**
     * Parsed from the tag's limit attributes in refreshUi and read later by limitingClickListener.
     */
    private LimitingAttributes limitInfo;

    private Unbinder unbinder;
    /**
     * Set by loadFastag and read again on every refreshUi; limitingClickListener uses this copy
     * rather than looking the tag up again.
     */
    private FasTag fastag;
    private View rootView;
    private FragmentManager fragmentManager;

    /**
     * Both injected fields stay null until bind runs the injection.
     */
    @Inject
    ActivityNavigator limitHelper;
    @Inject
    FastagHttpApiService apiService;

    /**
     * Acts only when the id is non-empty and all digits (for example "1234" passes, while "" or
     * "ab12" does nothing). The tag is looked up again at tap time, and the analytics event is
     * logged only once that lookup finds it.
     */
    private View.OnClickListener createLimitClickListener = view -> {
        if (!TextUtils.isEmpty(fastagId) && TextUtils.isDigitsOnly(fastagId)) {
            FasTag fastag = FasTagDataManager.getInstance().getItemFromId(fastagId);
            // A tag still loading does nothing. A blocked tag posts an event instead of opening
            // limit creation.
            if (fastag == null) return;
            if (fastag.isAdminBlocked() || fastag.isUserBlocked()) {
                EventBus.getDefault().post(new FastagEvent("CREATE_LIMIT_DIALOG"));
            } else
                limitHelper.openCreateLimit(rootView.getContext(), fastagId);
            FastagAnalytics.INSTANCE.logAction(AnalyticsKeys.EVENTS.createLimitClick());
        }
    };

    /**
     * Needs parsed limit info. The last argument is 1 when the tag is blocked by the user or an
     * admin, and 0 otherwise.
     */
    private View.OnClickListener limitingClickListener = view -> {
        if (!TextUtils.isEmpty(fastagId) && TextUtils.isDigitsOnly(fastagId) && limitInfo != null) {
            limitHelper.openLimitDetail(rootView.getContext(),
                    limitInfo.getStatus(),
                    fastagId,
                    limitInfo,
                    (fastag.isUserBlocked() || fastag.isAdminBlocked()) ? 1 : 0);
            FastagAnalytics.INSTANCE.logAction(AnalyticsKeys.EVENTS.limitDetailClick());
        }
    };

    /**
     * The switch has already flipped when this runs. Checked opens the dialog in mode 0 (block)
     * and unchecked opens it in mode 1 (unblock), so a cancel or a failure must later put the
     * switch back.
     */
    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            String type = "";
            if (isChecked) {
                BlockUnblockFastagDialog.Companion
                        .newInstance(0, vehicleNumber)
                        .show(fragmentManager, blockDialogTag);
                AnalyticsTracker.trackEvent("Fatsag_Detail_block");
                type = AnalyticsKeys.EVENTS.blockFastagToggle();
            } else {
                BlockUnblockFastagDialog.Companion
                        .newInstance(1, vehicleNumber)
                        .show(fragmentManager, unblockDialogTag);
                AnalyticsTracker.trackEvent("Fatsag_Detail_Unblock");
                type = AnalyticsKeys.EVENTS.unblockFastagToggle();
            }
            FastagAnalytics.INSTANCE.logEvent(type);
        }
    };

    /**
     * Only loads the tag and vehicle number; the views, the injection and the EventBus
     * registration wait for bind.
     */
    public BlockUnblockFastagController(View rootView, String id, FragmentManager fragmentManager) {
        this.rootView = rootView;
        this.fastagId = id;
        this.fragmentManager = fragmentManager;
        loadFastag(id);
    }

    private void bindListeners() {
        blockUnblockSwitch.setOnCheckedChangeListener(switchListener);
        createLimitRl.setOnClickListener(createLimitClickListener);
        limitingLl.setOnClickListener(limitingClickListener);
    }

    private void removeSwitchListener() {
        blockUnblockSwitch.setOnCheckedChangeListener(null);
    }

    // Resets the switch without triggering the block/unblock dialog
    private void revertBlockSwitch() {
        // The listener is detached before setChecked and attached again after it, so the
        // programmatic change does not open a dialog.
        blockUnblockSwitch.setOnCheckedChangeListener(null);
        blockUnblockSwitch.setChecked(false);
        blockUnblockSwitch.setOnCheckedChangeListener(switchListener);
    }

    /**
     * The switch listener is removed first so that the setChecked calls below do not open dialogs,
     * and both exit paths attach it again through bindListeners. When the tag is not found,
     * nothing is redrawn.
     */
    private void refreshUi() {
        removeSwitchListener();
        fastag = FasTagDataManager.getInstance().getItemFromId(fastagId);
        if (fastag == null) {
            bindListeners();
            return;
        }

        // The vehicle text changes only when the assigned vehicle is found; otherwise it keeps its
        // earlier text.
        if (VehicleManager.getInstance().getItemFromId(fastag.getAssignedTo()) != null) {
            tvVehicleNumber.setText(VehicleManager.getInstance().getItemFromId(fastag.getAssignedTo()).getVehicleNumber());
        }

        // A user block shows tvBlock with its current text. An admin block replaces that text,
        // dims the switch row and disables the switch. When both flags are set, the user branch is
        // taken and the switch stays enabled.
        if (fastag.isUserBlocked()) {
            tvBlock.setVisibility(View.VISIBLE);
        } else if (fastag.isAdminBlocked()) {
            tvBlock.setText(R.string.add_money_to_yes_wallet_to_unblock_fastag);
            blockSwitchLayout.setAlpha(0.3f);
            blockUnblockSwitch.setEnabled(false);
            tvBlock.setVisibility(View.VISIBLE);
        } else {
            tvBlock.setVisibility(View.GONE);
        }

        // The switch is checked when either block flag is set.
        if (!fastag.isAdminBlocked() && !fastag.isUserBlocked()) {
            blockUnblockSwitch.setChecked(false);
        } else {
            blockUnblockSwitch.setChecked(true);
        }

        // With no limit attributes, only the create-limit row is shown. Otherwise the create-limit
        // row is hidden and the attributes are parsed with Gson.
        if (fastag.getLimitingReqAtributes() == null || fastag.getLimitingReqAtributes().isJsonNull()) {
            limitingLl.setVisibility(View.GONE);
            createLimitRl.setVisibility(View.VISIBLE);
        } else {
            Gson gson = new Gson();
            limitInfo = gson.fromJson(fastag.getLimitingReqAtributes(), LimitingAttributes.class);
            float existingLimit = limitInfo.getLimit();
            // A limit that truncates to -1 (for example -1.0f or -1.5f) hides the limit summary,
            // which leaves neither limit row visible.
            if (limitInfo != null && (int) existingLimit != -1) {
                limitTv.setText(String.valueOf(limitInfo.getLimit()));
                usedTillNowTv.setText(String.valueOf(limitInfo.getUsedTillNow()));
                // The status picks the title, timestamp and color: active gives active_since in
                // green, breached gives breached_at in red, and any other status gives
                // deactivated_at in grey.
                if (limitInfo.getStatus() == DashboardActivity.LIMIT_STATUS_ACTIVE) {
                    showActiveSince(R.string.active_since, limitInfo.getActiveSince(), R.color.successtext_green);
                } else if (limitInfo.getStatus() == DashboardActivity.LIMIT_STATUS_BREACHED) {
                    showActiveSince(R.string.breached_at, limitInfo.getBreachedAt(), R.color.red);
                } else {
                    showActiveSince(R.string.deactivated_at, limitInfo.getDeactivatedAt(), R.color.smalltext_lightgrey);
                }
                limitingLl.setVisibility(View.VISIBLE);
            } else {
                limitingLl.setVisibility(View.GONE);
            }
            createLimitRl.setVisibility(View.GONE);
        }

        bindListeners();
    }

    /**
     * Restores the checked state after an unblock fails or is cancelled, with the listener
     * detached so no dialog opens.
     */
    private void revertUnblockSwitch() {
        blockUnblockSwitch.setOnCheckedChangeListener(null);
        blockUnblockSwitch.setChecked(true);
        blockUnblockSwitch.setOnCheckedChangeListener(switchListener);
    }

    /**
     * Loads the tag again and then redraws from whatever the data manager holds at that moment.
     */
    public void reload() {
        loadFastag(fastagId);
        refreshUi();
    }

    /**
     * Success messages do not redraw directly; they ask the API for the tag detail, and the redraw
     * happens when the "notify_single_fastag_updated_success" message arrives. Failure messages
     * toast the event object as a String and put the switch back. Unknown messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFastagDataReceived(FastagManagerNotifier fastagManagerNotifier) {
        switch (fastagManagerNotifier.getMessage()) {
            case "fastag_block_success":
                ToastUtils.showToastResource(R.string.fastag_blocked_successfully);
                apiService.getFastagInfoDetail(fastagId);
                break;
            case "fastag_block_failure":
                ToastUtils.showShortToast((String) fastagManagerNotifier.getObject());
                revertBlockSwitch();
                break;
            case "fastag_unblock_success":
                ToastUtils.showToastResource(R.string.fastag_unblocked_successfully);
                apiService.getFastagInfoDetail(fastagId);
                break;
            case "fastag_unblock_failure":
                ToastUtils.showShortToast((String) fastagManagerNotifier.getObject());
                revertUnblockSwitch();
                break;
            case "notify_single_fastag_updated_success":
                refreshUi();
                break;
            case "block_fastag":
                apiService.blockFastag(fastagId);
                break;
            case "unblock_fastag":
                apiService.unblockFastag(fastagId);
                break;
            case "block_cancel":
                revertBlockSwitch();
                break;
            case "unblock_cancel":
                revertUnblockSwitch();
                break;
        }
    }

    /**
     * Logs to ErrorLogger when the tag or its assigned vehicle cannot be found; in either case
     * vehicleNumber keeps its previous value.
     */
    private void loadFastag(String id) {
        fastag = FasTagDataManager.getInstance().getAndFetch(id);
        if (fastag != null) {
            VehicleItem vehicleItem = VehicleManager.getInstance().getItemFromId(fastag.getAssignedTo());
            if (vehicleItem != null) {
                vehicleNumber = vehicleItem.getVehicleNumber();
            } else {
                ErrorLogger.logVehicleIdNotFound(String.valueOf(fastag.getAssignedTo()));
            }
        } else {
            ErrorLogger.logFastagNotFound(id);
        }
    }

    /**
     * Unregisters before the views are nulled, so no later event reaches cleared fields. Must
     * follow bind, because the unbinder is null before that.
     */
    public void unbind() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * EventBus throws if this instance is registered twice, so bind must not run again without an
     * unbind between the two calls.
     */
    public void bind() {
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, rootView);
        LocoApplication
                .getInstance()
                .getAppComponent().inject(this);
        bindListeners();
        refreshUi();
    }

    /**
     * The timestamp is handed to the formatter as its decimal string, for example 1700000000000L
     * becomes "1700000000000". The color is resolved from a resource id through the root view's
     * context.
     */
    private void showActiveSince(Integer status, Long timeStamp, Integer colorId) {
        activeSinceTitleTv.setText(rootView.getContext().getString(status));
        activeSinceTv.setText(TimeConstants.getFormattedDate(String.valueOf(timeStamp)));
        activeSinceTv.setTextColor(ContextCompat.getColor(rootView.getContext(), colorId));
    }
}
