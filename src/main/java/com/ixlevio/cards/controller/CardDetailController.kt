/*
 * Drives a card detail screen that shows one prepaid or fuel card, looked up by cardId in one of
 * two card managers, with its balance, last use, vehicle and block state. Taps on the action views
 * open dialogs. The dialogs' approvals come back as ErrorMessageException events on the EventBus,
 * which record the pending action in interactor and call CardService. Results arrive as
 * MessageException events and card refreshes as BaseEvent; both rebind or refetch and then post
 * "on_going_listener" with the current interactor. While interactor is non-null, new taps only
 * show a toast, and release must be called to unregister from the bus and unbind views.
 */
package com.ixlevio.cards.controller

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.bharattrackingais.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.ixlevio.cards.CardDetailInteractor
import com.ixlevio.fastag.view.ChipDataBuilder
import com.ixlevio.cards.adapter.CardPagerAdapter
import com.ixlevio.cards.dialog.ChangeVehicleDialog
import com.ixlevio.cards.dialog.TransactMoneyDialog
import com.ixlevio.cards.exception.ErrorMessageException
import com.ixlevio.cards.exception.MessageException
import com.ixlevio.cards.exception.PayloadException
import com.ixlevio.cards.model.CardTransactionRequest
import com.ixlevio.cards.model.MobileNumberChangeRequest
import com.ixlevio.cards.service.CardService
import com.ixlevio.common.manager.data.FuelDataManager as FuelCardDataManager
import com.ixlevio.common.manager.data.FuelCardManager
import com.ixlevio.common.manager.data.AccessConfigManager as PermissionDataManager
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder
import com.ixlevio.common.widget.dialog.ConfirmDialog
import com.ixlevio.common.widget.dialog.ConfirmDialogListener
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.core.format.DateFormats
import com.ixlevio.component.ComponentFactory
import com.ixlevio.data.AppInitialiser
import com.ixlevio.core.event.BaseEvent
import com.ixlevio.utils.CurrencyFormatter
import com.ixlevio.utils.TimeConstants
import com.ixlevio.utils.ToastUtils
import com.ixlevio.fuel.widget.BaseDebitCard
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.landing.vehicle.manager.VehicleManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

/**
 * Setup runs inside init, so any field that init reads (fragmentManager, requestOptions, cardId)
 * must already hold its value when the constructor runs.
 */
class CardDetailController(
    private var context: Context,
    view: View
) : SwipeRefreshBaseViewHolder(view) {

    /**
     * The lateinit views here are filled by ButterKnife in bindViews; reading any of them before
     * that call throws.
     */
    @BindView(R.id.remove_money_layout)
    lateinit var removeMoneyLayout: LinearLayout


    @BindView(R.id.truck_change_layout)
    lateinit var truckChangeLayout: LinearLayout


    @BindView(R.id.balance)
    lateinit var balance: TextView

    @BindView(R.id.last_txn_ts)
    lateinit var lastTxnTs: TextView

    @BindView(R.id.vehicle_image)
    lateinit var vehicleImage: ImageView

    @BindView(R.id.vehicle_state)
    lateinit var vehicleState: TextView

    @BindView(R.id.img_card)
    lateinit var imgCard: ImageView

    @BindView(R.id.vehicle_number)
    lateinit var vehicleNumber: TextView

    @BindView(R.id.remove_vehicle_action)
    lateinit var removeVehicleAction: TextView

    @BindView(R.id.card_type)
    lateinit var cardType: TextView

    @BindView(R.id.error_ll)
    lateinit var errorLL: LinearLayout
    @BindView(R.id.add_money_layout)
    lateinit var addMoneyLayout: LinearLayout

    @BindView(R.id.alert_text_view)
    lateinit var alertTextView: TextView
    @BindView(R.id.change_vehicle_action)
    lateinit var changeVehicleAction: TextView
    @BindView(R.id.view_pager)
    lateinit var viewPager: ViewPager
    @BindView(R.id.tab_layout)
    lateinit var tabLayout: TabLayout

    /**
     * This is the key for both managers' getItemFromId and for every CardService call; getAndFetch
     * receives it as a string, so a null id becomes the text "null".
     */
    var cardId: Long? = 0L
    /**
     * Every Glide load in bindCardData applies this, so it must be assigned before the first bind
     * or the lateinit read throws.
     */
    lateinit var requestOptions: RequestOptions
    /**
     * setupViewPager dereferences it with !!, while handleActionClick just returns when it is
     * null.
     */
    var fragmentManager: FragmentManager? = null
    /**
     * This is only used by onReceiveCardInternalBus after a user approves an action in a dialog.
     */
    lateinit var cardsHttpApiService: CardService
    /**
     * This is the card currently on screen, replaced by fetchCard and by the BaseEvent handler;
     * bindCardData reads every displayed value from it.
     */
    private var cardConfig: BaseDebitCard? = null
    /**
     * This is the tag of the action awaiting a result. While it is set, the click listener refuses
     * new actions; hideError sets it back to null.
     */
    private var interactor: CardDetailInteractor? = null
    /**
     * This is the last action view tapped. Its tag becomes interactor when the add money, remove
     * money or vehicle approvals arrive.
     */
    private var selectedView: View? = null

    private var unbinder: Unbinder? = null
    /**
     * bindCardData copies this from the card; null makes the remove-vehicle tap open the vehicle
     * picker instead of a confirm dialog.
     */
    private var vehicleIdList: Long? = null

    /**
     * The balance check runs first, even while an action is pending. With nothing pending, the
     * view is remembered, its dialog opens, and the view is posted as "current_selected_view".
     * Otherwise the toast joins the pending action's label with the tapped view's displayName.
     */
    private val onClickListener = View.OnClickListener { v ->
        if (checkBalance(v.id)) {
            if (interactor == null) {
                selectedView = v
                handleActionClick(v.id)
                EventBus.getDefault().post(
                    PayloadException(
                        "current_selected_view",
                        v
                    )
                )
            } else {
                showInteractorMessage(v.tag)
            }
        }
    }

    /**
     * Nothing is set up unless AppInitialiser reports initialised. bindViews must precede the
     * steps that touch views, and injectDependencies must precede any CardService use.
     */
    init {
        if (AppInitialiser.getInstance().isInitialised()) {
            setUp()
            bindViews(view)
            injectDependencies()
            setupActionViews()
            setupViewPager()
            applyPermissions()
            startRefreshing()
            // This lets horizontal drags on the pager avoid triggering pull-to-refresh.
            viewPager.setOnTouchListener { v, event ->
                onSwipeTouch(v, event)
            }
            EventBus.getDefault().register(this)
            // A card is fetched only when one is already cached, because fetchCard needs the
            // cached prepaid flag to choose a manager.
            cardConfig = loadCard()
            if (cardConfig != null)
                fetchCard()
        }
    }

    private fun setupActionViews() {
        addMoneyLayout.setOnClickListener(onClickListener)
        removeMoneyLayout.setOnClickListener(onClickListener)
        changeVehicleAction.setOnClickListener(onClickListener)
        removeVehicleAction.setOnClickListener(onClickListener)
        // Each selected tab's visible text is sent as the analytics event name.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                AnalyticsTracker.trackEvent(tab.text.toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })

        // Each action view's tag is built here. The click listener, bindCardData and the bus
        // handlers later cast these tags to CardDetailInteractor, so build() must yield that type.
        ChipDataBuilder().apply {
            setId("add_money")
            setErrorText(context.getString(R.string.cant_add_monet))
            setInProgressText(context.getString(R.string.money_credit_in_progress))
            addMoneyLayout.tag = build()
        }

        ChipDataBuilder().apply {
            setId("remove_money")
            setErrorText(context.getString(R.string.cant_withdraw_money))
            setInProgressText(context.getString(R.string.money_debit_in_progress))
            removeMoneyLayout.tag = build()
        }

        ChipDataBuilder().apply {
            setId("truck_change")
            setErrorText(context.getString(R.string.cant_change_truck))
            setInProgressText(context.getString(R.string.truck_change_in_progress))
            changeVehicleAction.tag = build()
        }

        ChipDataBuilder().apply {
            setId("reomve_truck")
            setErrorText(context.getString(R.string.cant_remove_truck))
            setInProgressText(context.getString(R.string.truck_removal_in_progress))
            removeVehicleAction.tag = build()
        }
    }

    /**
     * Pull-to-refresh shows the spinner, then refetches; the spinner stops in fetchCard only when
     * a card comes back.
     */
    override fun refresh() {
        startRefreshing()
        fetchCard()
    }

    /**
     * This class is registered for PayloadException, so its own "current_selected_view" and
     * "on_going_listener" posts reach this handler too. Only "card_setting_to_detail_view" is
     * acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTagFromSetting(cardControllerEventBus: PayloadException) {
        if (cardControllerEventBus.message.equals("card_setting_to_detail_view"))
            interactor = cardControllerEventBus.getObject() as CardDetailInteractor
    }

    /**
     * The prepaid manager is tried first, then the fuel manager; the result is null if neither
     * holds cardId.
     */
    private fun loadCard(): BaseDebitCard? =
        FuelCardManager.getInstance().getItemFromId(cardId)
            ?: FuelCardDataManager.getInstance().getItemFromId(cardId)


    /**
     * The cached card, or a fresh lookup, picks the manager. If neither gives a card, the method
     * returns without touching the spinner. A null getAndFetch result leaves cardConfig null and
     * the spinner running until a BaseEvent handler stops it.
     */
    private fun fetchCard() {
        val isPrepaid = (cardConfig ?: loadCard())?.isPrepaidCard ?: return
        if (isPrepaid) {
            cardConfig = FuelCardManager.getInstance().getAndFetch(cardId.toString())
        } else {
            cardConfig = FuelCardDataManager.getInstance().getAndFetch(cardId.toString())
        }
        if (cardConfig != null) {
            bindCardData()
            stopRefreshing()
        }
    }

    /**
     * Any touch on the pager disables swipe refresh, and ACTION_UP re-enables it. Returning false
     * leaves the event to the pager itself.
     */
    private fun onSwipeTouch(v: View, event: MotionEvent): Boolean {
        swipeContainer.setEnabled(false)
        if (event.action == MotionEvent.ACTION_UP) {
            swipeContainer.setEnabled(true)
        }
        return false
    }

    /**
     * Only remove money is gated. For example, a balance of 0 shows the zero-balance toast and
     * blocks the dialog, while a balance of 150 lets it open.
     */
    private fun checkBalance(id: Int): Boolean {
        if (id == removeMoneyLayout.id && cardConfig?.balance!! <= 0) {
            ToastUtils.showToastResource(R.string.zero_balance_text)
            return false
        }
        return true
    }

    /**
     * obj is the tapped view's tag. Its displayName is appended to the pending label with no
     * separator between them.
     */
    private fun showInteractorMessage(obj: Any?) {
        ToastUtils.showShortToast(interactor!!.label + (obj as CardDetailInteractor).displayName)
    }

    /**
     * Clearing interactor here is what re-enables the action taps. INVISIBLE keeps the banner's
     * space in the layout.
     */
    private fun hideError() {
        errorLL.visibility = View.INVISIBLE
        interactor = null
    }

    /**
     * Each false flag hides its action layout. The flags are read with !!, so each must be
     * non-null.
     */
    private fun applyPermissions() {
        if (!(PermissionDataManager.getInstance().getPermissions().cardAdd!!)) {
            addMoneyLayout.visibility = View.GONE
        }

        if (!(PermissionDataManager.getInstance().getPermissions().cardAssign!!)) {
            truckChangeLayout.visibility = View.GONE
        }

        if (!PermissionDataManager.getInstance().getPermissions().cardWithdraw!!) {
            removeMoneyLayout.visibility = View.GONE
        }
    }

    /**
     * TabLayout takes its tabs from the adapter's pages, and pager swipes and tab taps stay in
     * sync.
     */
    private fun setupViewPager() {
        viewPager.adapter = CardPagerAdapter(fragmentManager!!)
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * The whole screen is rebuilt from cardConfig. If a prepaid or debit/credit action is in
     * progress, the pending interactor is also set or cleared here.
     */
    private fun bindCardData() {
        var vehicleNumber2: String = ""
        vehicleIdList = cardConfig?.vehicleIdList
        val drawable =
            if (cardConfig?.isPrepaidCard!!) R.drawable.ic_prepaid_detail else R.drawable.ic_fuel_detail
        val string = if (cardConfig?.isPrepaidCard!!) context.getString(R.string.prepaid_Card_balance) else context.getString(
            R.string.fuel_card_balance
        )
        // Example: with a positive lastTxnTs, this reads the last_used text, then the time-only
        // format of that timestamp, a comma, and TimeConstants.formatTime of it. A value of 0 or
        // less gives the no_transactions text.
        var string2 =
            if (cardConfig?.lastTxnTs!! > 0) "${context.getString(R.string.last_used)} ${DateFormats.timeOnlyFormat()
                .format(Date(cardConfig?.lastTxnTs!!))}, ${TimeConstants.formatTime(
                cardConfig?.lastTxnTs
            )}" else
                context.getString(R.string.no_transactions)
        // The vehicle number stays empty when the card has no vehicle id or VehicleManager has no
        // match for it.
        if (cardConfig?.vehicleIdList != null) {
            VehicleManager.getInstance().getItemFromId(vehicleIdList)?.let {
                vehicleNumber2 = it.vehicleNumber
            }
        }
        // State 1 takes the unassigned layout: the remove action is relabelled as assign, and the
        // change action is hidden.
        if (cardConfig?.state == 1) {
            vehicleState.visibility = View.GONE
            Glide.with(context).load(R.drawable.ic_vehicle_1_unassigned)
                .apply(requestOptions)
                .into(vehicleImage)
            vehicleNumber.setText(R.string.no_vehicle)
            removeVehicleAction.setText(R.string.assign_vehicle)
            changeVehicleAction.visibility = View.GONE
        } else {
            vehicleState.visibility = View.VISIBLE
            Glide.with(context).load(R.drawable.ic_vehicle_1_black)
                .apply(requestOptions)
                .into(vehicleImage)
            vehicleNumber.text = vehicleNumber2
            removeVehicleAction.setText(R.string.remove_text)
            changeVehicleAction.visibility = View.VISIBLE
            changeVehicleAction.setText(R.string.change_text)
        }
        Glide.with(context).load(drawable).apply(requestOptions).into(imgCard)
        cardType.text = string
        // The amount from CurrencyFormatter follows the escaped currency symbol and a space.
        balance.text =
            String.format("\u20B9 %s", CurrencyFormatter.formatAmount(cardConfig?.balance!!))
        lastTxnTs.text = string2
        // A blocked card posts "show_block_status", shows the wait banner and opens pager page 1;
        // otherwise page 0 is shown.
        if (cardConfig?.isBlocked!!) {
            EventBus.getDefault()
                .post(ErrorMessageException("show_block_status"))
            showErrorMessage(context.getString(R.string.card_block_wait))
            viewPager.currentItem = 1
        } else {
            viewPager.currentItem = 0
        }
        // Only debit and credit also set interactor, using the money views' tags, so those taps
        // stay locked until the result arrives.
        if (cardConfig?.actionInProgress != null && cardConfig?.actionInProgress?.isInProgress!!) {
            when (cardConfig?.actionInProgress?.action!!) {
                "block" -> showErrorMessage(context.getString(R.string.block_request_wait))
                "unblock" -> showErrorMessage(context.getString(R.string.unblock_req_wait))
                "debit" -> {
                    showErrorMessage(context.getString(R.string.debit_req_wait))
                    interactor = removeMoneyLayout.tag as CardDetailInteractor
                }
                "credit" -> {
                    showErrorMessage(context.getString(R.string.creadit_req_wait))
                    interactor = addMoneyLayout.tag as CardDetailInteractor
                }
                else -> showErrorMessage(context.getString(R.string.req_wait))
            }
        } else {
            hideError()
        }
    }

    /**
     * Checking registration first keeps this safe to call when init skipped setup and never
     * registered.
     */
    override fun release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        unbinder?.unbind()
    }

    /**
     * The Unbinder is kept so release can clear the view bindings.
     */
    protected fun bindViews(view: View) {
        unbinder = ButterKnife.bind(this, view)
    }

    /**
     * On success, the card carried in the event replaces cardConfig. On failure, the cached copy
     * is reloaded from the manager matching the current card's type. Other messages return before
     * any rebind, post or spinner change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardNotifyevents(cardManagerNotifier: BaseEvent) {
        when (cardManagerNotifier.message) {
            "notify_single_prepaid_card_updated_success",
            "notify_single_fuel_card_updated_success" -> {
                cardConfig = cardManagerNotifier.getObject() as BaseDebitCard
            }
            "notify_single_prepaid_card_updated_failure",
            "notify_single_fuel_card_updated_failure" -> {
                if (cardConfig?.isPrepaidCard!!) {
                    cardConfig = FuelCardManager.getInstance().getItemFromId(cardId)
                } else {
                    cardConfig = FuelCardDataManager.getInstance().getItemFromId(cardId)
                }
            }
            else -> return
        }
        bindCardData()
        EventBus.getDefault().post(PayloadException("on_going_listener", interactor))
        stopRefreshing()
    }

    /**
     * Each approval shows the requesting banner, records the acting view's tag as interactor, then
     * calls the service. Unmatched messages, including this class's own "show_block_status", still
     * reach the final post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCardInternalBus(cardInternalEventBus: ErrorMessageException) {
        when (cardInternalEventBus.message) {
            "remove_vehicle_user_approved" -> {
                showErrorMessage(context.getString(R.string.requesting))
                interactor = selectedView!!.tag as CardDetailInteractor
                // The payload is the vehicle id that the remove confirm dialog posted.
                cardsHttpApiService.disassociateVehicle(
                    cardId, cardInternalEventBus.getObject() as Long
                )
            }
            "add_money_user_approved" -> {
                showErrorMessage(context.getString(R.string.requesting))
                interactor = selectedView!!.tag as CardDetailInteractor
                cardsHttpApiService.addMoney(
                    cardId,
                    cardInternalEventBus.getObject() as CardTransactionRequest
                )
            }
            "remove_money_user_approved" -> {
                showErrorMessage(context.getString(R.string.requesting))
                interactor = selectedView!!.tag as CardDetailInteractor
                cardsHttpApiService.removeMoney(
                    cardId,
                    cardInternalEventBus.getObject() as CardTransactionRequest
                )
            }
            "change_mobile_nunmber_user_approved" -> {
                showErrorMessage(context.getString(R.string.requesting))
                // The mobile-number request carries its own selected view, so this case does not
                // rely on selectedView.
                interactor = (cardInternalEventBus.getObject() as MobileNumberChangeRequest)
                    .getCurrentSelectedView()?.tag as CardDetailInteractor
                cardsHttpApiService.changeNotifyingMobileNumber(
                    cardId,
                    cardInternalEventBus.getObject() as MobileNumberChangeRequest
                )
            }
            "block_card_user_approved" -> {
                showErrorMessage(context.getString(R.string.requesting))
                // For block and unblock, the event object is the tapped view itself.
                interactor = (cardInternalEventBus.getObject() as View).tag as CardDetailInteractor
                cardsHttpApiService.blockCard(cardId)
            }
            "unblock_card_user_approved" -> {
                showErrorMessage(context.getString(R.string.requesting))
                interactor = (cardInternalEventBus.getObject() as View).tag as CardDetailInteractor
                cardsHttpApiService.unblockCard(cardId)
            }
            "add_vehicle_user_approved" -> {
                showErrorMessage(context.getString(R.string.requesting))
                interactor = selectedView!!.tag as CardDetailInteractor
                // Add and change both send the chosen vehicle's unique id, converted to Long, to
                // the same service call.
                val position = cardInternalEventBus.getObject() as Vehicle
                cardsHttpApiService.updateAssociatedVehicle(
                    cardId,
                    position.getUniqueId().toLong()
                )
            }
            "change_vehicle_user_approved" -> {
                showErrorMessage(context.getString(R.string.requesting))
                interactor = selectedView!!.tag as CardDetailInteractor
                val position = cardInternalEventBus.getObject() as Vehicle
                cardsHttpApiService.updateAssociatedVehicle(
                    cardId,
                    position.getUniqueId().toLong()
                )
            }
            else -> {
            }
        }
        EventBus.getDefault().post(PayloadException("on_going_listener", interactor))
    }

    /**
     * Approvals clear the banner and refetch; declines toast the event's text when present,
     * otherwise a fallback resource, then clear. Message strings must match the posting side
     * exactly, spelling included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCardDetailEvents(cardDetailEventBus: MessageException) {
        when (cardDetailEventBus.getMessage()) {
            "remove_money_approved" -> {
                hideError()
                fetchCard()
            }
            "add_money_approved" -> {
                hideError()
                fetchCard()
            }
            "add_money_declined" -> {
                if (cardDetailEventBus.getObject() != null) {
                    ToastUtils.showShortToast(cardDetailEventBus.getObject() as String)
                } else {
                    ToastUtils.showToastResource(R.string.unable_to_block_card)
                }
                hideError()
            }
            "remove_money_declined" -> {
                if (cardDetailEventBus.getObject() != null) {
                    ToastUtils.showShortToast(cardDetailEventBus.getObject() as String)
                } else {
                    ToastUtils.showToastResource(R.string.unable_to_block_card)
                }
                hideError()
            }
            "vehicle_updation_approved" -> {
                fetchCard()
                hideError()
            }
            "vehicle_updation_declined" -> {
                ToastUtils.showShortToast(cardDetailEventBus.getObject() as String)
                hideError()
            }
            "change_mobile_number_approved" -> {
                ToastUtils.showToastResource(R.string.number_changed_successfully)
                fetchCard()
                hideError()
            }
            "change_mobile_number_declined" -> {
                ToastUtils.showShortToast(cardDetailEventBus.getObject() as String)
                hideError()
            }
            "vehicle_deletion_approved" -> {
                fetchCard()
                hideError()
            }
            "vehicle_deletion_declined" -> {
                ToastUtils.showShortToast(cardDetailEventBus.getObject() as String)
                hideError()
            }
            "block_card_approved" -> {
                // The pending label stays in the banner and interactor is not cleared here; the
                // next bind decides whether the banner remains.
                showInteractorError()
                fetchCard()
            }
            "block_card_declined" -> {
                if (cardDetailEventBus.getObject() != null) {
                    ToastUtils.showShortToast(cardDetailEventBus.getObject() as String)
                } else {
                    ToastUtils.showToastResource(R.string.unable_to_block_card)
                }
                hideError()
            }
            "unblock_card_approved" -> {
                showInteractorError()
                fetchCard()
            }
            "unblock_card_ceclined" -> {
                if (cardDetailEventBus.getObject() != null) {
                    ToastUtils.showShortToast(cardDetailEventBus.getObject() as String)
                } else {
                    ToastUtils.showToastResource(R.string.unable_to_block_card)
                }
                hideError()
            }
            else -> {
            }
        }
        // This runs for every message, unmatched ones included, so listeners always learn the
        // current pending action and the spinner stops.
        EventBus.getDefault().post(PayloadException("on_going_listener", interactor))
        stopRefreshing()
    }

    /**
     * The action is chosen by view id. Nothing happens without a fragmentManager, and dialog
     * results arrive later as bus events.
     */
    private fun handleActionClick(i: Int) {
        val fragmentManager = fragmentManager ?: return
        when {
            i == addMoneyLayout.id -> {
                AnalyticsTracker.trackEvent("Card_Screen_Add_Money")
                TransactMoneyDialog.newInstance("add_money").show(
                    fragmentManager,
                    "add_money"
                )
            }
            i == removeMoneyLayout.id -> {
                AnalyticsTracker.trackEvent("Card_Screen_Remove_Money")
                TransactMoneyDialog.newInstance("remove_money").show(
                    fragmentManager,
                    "remove_money"
                )
            }
            i == changeVehicleAction.id -> {
                AnalyticsTracker.trackEvent("Card_Screen_Change_Veh")
                ChangeVehicleDialog.newInstance().show(
                    fragmentManager,
                    "truck_change"
                )
            }
            // With no vehicle assigned, the remove action opens the vehicle picker instead
            (removeVehicleAction.id == i) && vehicleIdList == null -> {
                AnalyticsTracker.trackEvent("Card_Screen_Change_Veh")
                ChangeVehicleDialog.newInstance().show(
                    fragmentManager,
                    "truck_change"
                )
            }
            (i == removeVehicleAction.id) && (vehicleIdList != null) -> {
                AnalyticsTracker.trackEvent("Card_Screen_Remove_Veh")
                ConfirmDialog(
                    context, context.getString(R.string.remove_vehicle),
                    context.getString(R.string.remove_vehicle_message),
                    context.getString(R.string.ok_text),
                    context.getString(R.string.cancel_text),
                    object : ConfirmDialogListener {
                        // vehicleIdList is read when OK is tapped, not when the dialog was built;
                        // onReceiveCardInternalBus then handles the event.
                        override fun onPositiveClick() {
                            EventBus.getDefault().post(
                                ErrorMessageException(
                                    "remove_vehicle_user_approved",
                                    vehicleIdList
                                )
                            )
                        }

                        override fun onNegativeClick() {
                        }

                    })
            }
        }
    }

    /**
     * This requires interactor to be set; it shows that action's label as the banner text.
     */
    private fun showInteractorError() {
        errorLL.visibility = View.VISIBLE
        alertTextView.text = interactor!!.label
    }

    /**
     * Unlike hideError, this leaves interactor unchanged.
     */
    private fun showErrorMessage(message: String) {
        errorLL.visibility = View.VISIBLE
        alertTextView.text = message
    }

    /**
     * This must run before any use of cardsHttpApiService, which is lateinit.
     */
    private fun injectDependencies() {
        ComponentFactory.getInstance().getComponent().inject(this)
    }

}
