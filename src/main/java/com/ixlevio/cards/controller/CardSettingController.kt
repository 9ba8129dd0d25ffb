/*
 * Drives a card's settings panel: the block/unblock switch, the notifying-number text and the
 * change-number button. The card is loaded by id from FuelCardManager or FuelDataManager and
 * refreshed from EventBus card-updated events. Toggling the switch posts an approval event, and a
 * decline event puts the switch back. An ongoing action, known through cardDetailInteractor, turns
 * clicks into a toast and stops new approvals. The owner must call onDestroy to unbind the views
 * and unregister from EventBus.
 */
package com.ixlevio.cards.controller

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.bharattrackingais.R
import com.ixlevio.cards.CardDetailInteractor
import com.ixlevio.fastag.view.ChipDataBuilder
import com.ixlevio.cards.dialog.ChangeMobileNumberDialog
import com.ixlevio.cards.exception.ErrorMessageException
import com.ixlevio.cards.exception.MessageException
import com.ixlevio.cards.exception.PayloadException
import com.ixlevio.common.manager.data.AccessConfigManager as PermissionDataManager
import com.ixlevio.fuel.widget.BaseDebitCard
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.component.ComponentFactory
import com.ixlevio.core.event.BaseEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CardSettingController(view: View) {

    @BindView(R.id.block_unblock_switch)
    lateinit var blockUnblockSwitch: Switch

    @BindView(R.id.number_setting_button)
    lateinit var changeNumberButton: LinearLayout

    @BindView(R.id.notifying_number_param_val)
    lateinit var notifyingNumberText: TextView

    @BindView(R.id.unblock_tv)
    lateinit var unblockTv: TextView

    @BindView(R.id.block_tv)
    lateinit var blockTv: TextView


    @BindView(R.id.block_layout)
    lateinit var blockLayout: LinearLayout

    /**
     * A non-null value marks an action as ongoing. It is set from an on_going_listener event, or
     * from the switch tag when the card reports a block or unblock in progress.
     */
    private var cardDetailInteractor: CardDetailInteractor? = null

    lateinit var mContext: Context

    /**
     * When this is null, the change-number dialog is simply not shown.
     */
    @JvmField
    var fragmentManager: FragmentManager? = null

    /**
     * Mirrors cardConfig.isBlocked from the last bind made while no action was in progress.
     */
    private var blocked = false

    /**
     * The card being shown; every bind step dereferences it with !!, so it must be set by
     * loadCardConfig or by a card-updated event.
     */
    private var cardConfig: BaseDebitCard? = null

    @JvmField
    var cardId: Long? = null

    private var unbinder: Unbinder? = null

    /**
     * The view the user last acted on. It is sent with approval events and compared with the
     * switch id when a decline arrives.
     */
    private var selectedView: View? = null

    // Listeners are created before init so that bindListeners() can attach them.
    private val changeNumberClickListener = View.OnClickListener {
        // The dialog opens only when no action is ongoing; otherwise the toast joins the
        // interactor's label with the display name from the clicked view's tag.
        if (cardDetailInteractor == null) {
            selectedView = it
            AnalyticsTracker.trackEvent("Card_Screen_Settings_Notify_Num")
            showChangeNumberDialog()
        } else {
            showToast(it.tag)
        }
    }

    /**
     * The switch is recorded as the selected view before any check, so a later decline event can
     * match it.
     */
    private val blockCheckedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        selectedView = buttonView
        if (cardDetailInteractor == null) {
            // Checked means block and unchecked means unblock. While an action is ongoing nothing
            // is posted and the switch simply stays as toggled.
            if (isChecked) {
                postBlockApproved()
                AnalyticsTracker.trackEvent("Card_Screen_Settings_Block")
            } else {
                postUnblockApproved()
                AnalyticsTracker.trackEvent("Card_Screen_Settings_Unlock")
            }
        }


    }

    /**
     * Order matters: views must be bound before tags and state are set, and injection comes before
     * setupActionTags and bindCardState, which read mContext. loadCardConfig must also precede
     * bindCardState, which needs cardConfig.
     */
    init {
        EventBus.getDefault().register(this)
        bindViews(view)
        injectComponents()
        setupActionTags()
        loadCardConfig()
        bindCardState()
        hideChangeNumberIfNotPermitted()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardNotifyEvent(pubSubEvent: BaseEvent) {

        // Only the two card-updated messages are handled; the event object replaces cardConfig and
        // the whole panel is rebound.
        if (pubSubEvent.message == "notify_single_prepaid_card_updated_success" ||
                pubSubEvent.message == "notify_single_fuel_card_updated_success") {
            cardConfig = pubSubEvent.`object` as BaseDebitCard
            bindCardState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCardControllerBus(cardControllerEventBus: PayloadException) {
        // current_selected_view replaces the selected view, and on_going_listener sets the ongoing
        // interactor, or clears it when the object is null.
        if (cardControllerEventBus.message == "current_selected_view") {
            selectedView = cardControllerEventBus.`object` as View
        } else if (cardControllerEventBus.message == "on_going_listener") {
            cardDetailInteractor = cardControllerEventBus.`object` as CardDetailInteractor?
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSettingDetailEvents(cardDetailEventBus: MessageException) {

        when (cardDetailEventBus.message) {

            "block_card_declined" -> {
                // The switch reverts only when it was the view acted on. Listeners are detached
                // first so that setting isChecked does not re-fire blockCheckedListener and post a
                // new approval; for example, a switch turned on and then block_card_declined goes
                // back to off.
                if (selectedView!!.id == blockUnblockSwitch.id) {
                    unbindListeners()
                    blockUnblockSwitch.isClickable = true
                    blockUnblockSwitch.isChecked = false
                    bindListeners()
                }
            }
            "unblock_card_ceclined" -> {
                // Same revert for a declined unblock, so the switch returns to checked, meaning
                // blocked.
                if (selectedView!!.id == blockUnblockSwitch.id) {
                    unbindListeners()
                    blockUnblockSwitch.isClickable = true
                    blockUnblockSwitch.isChecked = true
                    bindListeners()
                }
            }
        }
    }

    /**
     * Reattaches both listeners and re-enables the switch that unbindListeners made unclickable.
     */
    private fun bindListeners() {
        blockUnblockSwitch.setOnCheckedChangeListener(blockCheckedListener)
        blockUnblockSwitch.isClickable = true
        changeNumberButton.setOnClickListener(changeNumberClickListener)
    }

    /**
     * Besides detaching both listeners, this leaves the switch unclickable until bindListeners
     * runs.
     */
    private fun unbindListeners() {
        blockUnblockSwitch.setOnCheckedChangeListener(null)
        blockUnblockSwitch.isClickable = false
        changeNumberButton.setOnClickListener(null)

    }

    private fun bindCardState() {
        updateBlockLayout()
        // While an action is in progress the controls stay disabled.
        if (cardConfig!!.actionInProgress != null && cardConfig!!.actionInProgress.isInProgress) {
            unbindListeners()
            // For a block or unblock in progress, the switch tag becomes the ongoing interactor
            // and is passed to the detail view as card_setting_to_detail_view.
            if (cardConfig!!.actionInProgress.isInProgress) {
                if ("unblock" == cardConfig!!.actionInProgress.action || "block" == cardConfig!!.actionInProgress.action) {
                    cardDetailInteractor = blockUnblockSwitch.tag as CardDetailInteractor
                    EventBus.getDefault()
                            .post(PayloadException("card_setting_to_detail_view", cardDetailInteractor))
                }
            }
        } else {
            // Listeners are removed before isChecked is set, so restoring the stored state does
            // not post an approval.
            unbindListeners()
            blocked = cardConfig!!.isBlocked
            blockUnblockSwitch.isChecked = blocked
            bindListeners()
        }
        // Shows the no_number_set text when the card has no notifying number.
        val str = cardConfig!!.notifyingNumber ?: mContext.getString(R.string.no_number_set)

        notifyingNumberText.setText(str)
    }

    /**
     * Each tag holds the control's id and its error and in-progress texts; the switch tag is read
     * back as the interactor in bindCardState and the button tag in showToast.
     */
    private fun setupActionTags() {

        val builder = ChipDataBuilder()
        builder.setId("change_block_status")
        builder.setErrorText(mContext.getString(R.string.cant_change_card_stae))
        builder.setInProgressText(mContext.getString(R.string.state_change_progress))
        blockUnblockSwitch.tag = builder.build()


        val builder2 = ChipDataBuilder()
        builder2.setId("change_mobile_number")
        builder2.setErrorText(mContext.getString(R.string.cant_change_mn))
        builder2.setInProgressText(mContext.getString(R.string.mn_progress))
        changeNumberButton.tag = builder2.build()

    }

    private fun updateBlockLayout() {

        // The block section is visible only for prepaid cards.
        if (!cardConfig!!.isPrepaidCard) {
            blockLayout.visibility = View.GONE
        } else {
            blockLayout.visibility = View.VISIBLE
        }
    }


    private fun injectComponents() {
        ComponentFactory.getInstance().cardSettingComponent().inject(this)
    }

    private fun postBlockApproved() {
        EventBus.getDefault().post(ErrorMessageException("block_card_user_approved", selectedView))
    }

    private fun showChangeNumberDialog() {
        // Nothing is shown unless both a fragment manager and a selected view are present; the
        // selected view is passed to the dialog.
        fragmentManager?.let { manager ->
            selectedView?.let { anchor ->
                ChangeMobileNumberDialog.newInstance(anchor).show(manager, "change_mobile_number")
            }
        }
    }

    private fun postUnblockApproved() {
        EventBus.getDefault().post(ErrorMessageException("unblock_card_user_approved", selectedView))
    }

    private fun hideChangeNumberIfNotPermitted() {
        // Hides the change-number button unless the cardMobWrite permission is true.
        if (!PermissionDataManager.getInstance().permissions.cardMobWrite!!) {
            changeNumberButton.visibility = View.GONE
        }
    }

    private fun loadCardConfig() {
        // Checks FuelCardManager first and falls back to FuelDataManager only when that returns
        // null; cardId is used as it stands when init runs.
        cardConfig = com.ixlevio.common.manager.data.FuelCardManager.getInstance()
                .getItemFromId(cardId)
        if (cardConfig == null) {
            cardConfig = com.ixlevio.common.manager.data.FuelDataManager.getInstance()
                    .getItemFromId(cardId)
        }
    }

    private fun showToast(o: Any?) {
        Toast.makeText(mContext, cardDetailInteractor!!.label + (o as CardDetailInteractor).displayName, Toast.LENGTH_SHORT).show()
    }

    private fun bindViews(view: View) {
        unbinder = ButterKnife.bind(this, view)
    }

    /**
     * Releases the ButterKnife bindings, then unregisters only if still registered, so the
     * EventBus step is skipped on a repeated call.
     */
    fun onDestroy() {
        unbinder?.unbind()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object
}
