/*
 * Holds the strings that name Mixpanel events and property keys; AnalyticsTracker, UserAnalytics
 * and ScreenTracker read them while building EventProperties. Keys come in three forms. Const vals
 * are static fields to Java. Plain functions are reached from Java only through INSTANCE.
 * @JvmStatic members can be called statically from Java. Several texts exist more than once under
 * different names or in both objects, such as "Search", "View", "name" and "Screen_Exit", so
 * changing one spelling leaves the others sending the old text. The text is what gets recorded, so
 * editing a value starts a new event or key rather than renaming the old one.
 */
package com.ixlevio.analytics3

/**
 * Names of the events and property keys sent through Analytics.
 */
object AnalyticsKeys {

    /**
     * These values are sent exactly as written, so case and underscores are part of the event
     * name.
     */
    const val BACK_PRESSED_TIME_SPENT = "back_pressed_time_spent"
    const val FUEL_PASSBOOK = "Fuel_Passbook"
    const val PPD_PASSBOOK = "Prepaid_Passbook"
    const val YES_PASSBOOK = "Yes_Wallet_Passbook"
    const val YES_PASSBOOK_CLOSED = "Yes_Wallet_Passbook_Closed"
    const val LOAD_WALLET_CLICKED = "Load_Wallet_Clicked"
    const val PASSBOOK_FILTER_CLEARED = "Passbook_Filter_Cleared"
    const val PASSBOOK_FILTER_CLICKED = "Passbook_Filter_Clicked"
    const val PASSBOOK_FILTER_CLOSED = "Passbook_Filter_Closed"

    /**
     * Lower-camel consts behave exactly like the upper-case ones: compile-time constants, and
     * static fields when read from Java.
     */
    const val etaEvent = "ETA_Clicked"
    const val navigateEvent = "Navigate_Clicked"
    const val nearestVehicleEvent = "Nearest_Vehicle_Clicked"
    const val shareLocationEvent = "Share_Location_Clicked"
    /**
     * Unlike its neighbours, this is a lower-case key rather than an event name.
     */
    const val vehicleStatus = "vehicle_status"
    /**
     * Holds the same text as AnalyticsEvents.screenExitEvent; changing only one of them splits the
     * exit event in two.
     */
    const val screenExitEvent = "Screen_Exit"
    /**
     * timeSpentKey() below and AnalyticsEvents.timeSpentKey both resolve to this constant, so
     * editing it changes all three.
     */
    const val timeSpentKey = "time_spent"

    /**
     * Plain functions: Kotlin calls them as AnalyticsKeys.categoryKey(), while Java must go
     * through AnalyticsKeys.INSTANCE.
     */
    fun categoryKey() = "category"
    fun clientIdKey() = "client_id"
    fun contactNumberKey() = "contact_number"
    /**
     * The name AnalyticsTracker.trackEvent falls back to when it is given a null event name.
     */
    fun defaultEventName() = "Event"
    fun defaultNotificationTitle() = "Notification"
    fun defaultParentId() = "0"
    fun detailKey() = "detail"
    fun deviceIdKey() = "device_id"
    fun distinctIdKey() = "distinct_id"
    /**
     * Same text as AnalyticsEvents.durationKey(), and detailKey() above likewise matches
     * AnalyticsEvents.detailKey().
     */
    fun durationKey() = "duration"
    fun emailKey() = "email"
    fun entityKey() = "entity"
    /**
     * The key under which UserAnalytics records the login id on both sign-up and login events.
     */
    fun loginIdKey() = "login_id"
    fun movementsReportEvent() = "Movements_Report"
    /**
     * AnalyticsTracker.setUserProperties uses this key for the user-name super property.
     * AnalyticsEvents.nameKey() has the same text, and trackTiming and trackScreen fill it with
     * other values, so one key "name" carries both.
     */
    fun nameKey() = "name"
    fun notificationOpenedEvent() = "Notification_Opened"
    fun notificationReceivedEvent() = "Notification_Received"
    fun notificationTitleKey() = "notification_title"
    fun parentIdKey() = "parent_id"
    /**
     * The super-property key whose value setUserProperties fills with the app's package name.
     */
    fun primaryKey() = "primary"
    /**
     * Same text as AnalyticsEvents.searchEvent().
     */
    fun searchEventName() = "Search"
    fun sessionEventName() = "Session"
    /**
     * Returns the const of the same name; Kotlin allows the pair because one is called and the
     * other is read.
     */
    fun timeSpentKey() = timeSpentKey
    fun titleKey() = "title"
    fun transporterRoleKey() = "transporter_role"
    fun transporterTypeKey() = "transporter_type"
    fun visitedEvent() = "Screen_Visited"
    fun passbookSlideEvent() = "Passbook_Slide"
    fun slideDirectionKey() = "slide_direction"

    object EVENTS {
        @JvmStatic
        fun createLimitClick() = "Fastag_Create_Limit_Click"

        @JvmStatic
        fun limitDetailClick() = "Fastag_Limit_Detail_Click"

        @JvmStatic
        fun blockFastagToggle() = "Fastag_Block_Toggle"

        @JvmStatic
        fun unblockFastagToggle() = "Fastag_Unblock_Toggle"
    }

    object AnalyticsEvents {

        const val BACK_PRESSED = "back_pressed"
        const val PG_CHECK_STATUS_SCREEN = "PG_Check_Status_Screen"
        const val SCREEN_TIME = "screen_time"
        const val SESSION_TIME = "session_time"
        const val TRACKING_ID = "tracking_id"

        /**
         * Same text as actionKey(), the key AnalyticsTracker uses for the action property.
         */
        const val action = "action"
        /**
         * Returned by screenKey(), the key for the screen value in trackScreen and
         * trackWalletRefresh.
         */
        const val screen = "screen"
        const val assignDriver = "Assign_Driver"
        const val assignDuty = "Assign_Duty"
        const val callDriver = "Call_Driver"
        const val changeDriver = "Change_Driver"
        const val endDuty = "End_Duty"
        /**
         * collapse and expand are what collapseAction() and expandAction() return.
         */
        const val collapse = "Collapse"
        const val expand = "Expand"
        const val driverConsignerToggle = "Driver_Consigner_Toggle"
        const val eventName = "App_Event"
        const val attachmentsCountKey = "attachments_count"
        const val failureMessageKey = "failure_message"
        const val failureReasonKey = "failure_reason"
        const val filterAllEvent = "Issue_Filter_All"
        const val filterClosedEvent = "Issue_Filter_Closed"
        const val filterDefaultEvent = "Issue_Filter_Default"
        const val filterOpenEvent = "Issue_Filter_Open"
        const val filterKey = "filter"
        const val hasRemarksKey = "has_remarks"
        const val isRegisteredPhoneKey = "is_registered_phone"
        const val issueFilterEvent = "Issue_Filter"
        const val issueIdKey = "issue_id"
        const val issueSubmitEvent = "Issue_Submit"
        const val requestTypeKey = "request_type"
        /**
         * Duplicates the outer AnalyticsKeys.screenExitEvent.
         */
        const val screenExitEvent = "Screen_Exit"
        const val screenNameKey = "screen_name"
        const val submitEvent = "Submit"
        /**
         * The event UserAnalytics.trackSignUp records.
         */
        const val submitSuccessEvent = "Submit_Success"
        const val unknownErrorMessage = "Unknown error"
        const val uploadFailureEvent = "Upload_Failure"
        /**
         * vehicleCountKey and vehicleTypeKey are super-property keys in setUserProperties, and
         * vehicleTypeKey carries an icon type id (an Int), not text.
         */
        const val vehicleCountKey = "vehicle_count"
        const val vehicleTypeKey = "vehicle_type"

        @JvmStatic
        val sourceKey = "source"

        /**
         * Initialised from the outer const, so both hold the same text.
         */
        @JvmStatic
        val timeSpentKey = AnalyticsKeys.timeSpentKey

        /**
         * The starting value of ScreenTracker.lastScreenName.
         */
        fun defaultTrackingId() = "Unknown"
        fun deeplinkTrackingId() = "Deeplink"
        fun missingValue() = "NA"
        fun simpleEvent() = "Simple_Event"
        /**
         * The event name AnalyticsTracker.trackScreen sends.
         */
        fun screenViewEvent() = "Screen_View"
        fun screenActionEvent() = "Screen_Action"
        fun paramsEvent() = "Params_Event"
        fun keyedEvent() = "Keyed_Event"
        fun pairEvent() = "Pair_Event"
        /**
         * The key for the simple class name of the activity, in both trackScreen and
         * setUserProperties.
         */
        fun parentScreenKey() = "parent_screen"
        fun subTypeKey() = "sub_type"
        /**
         * Holds trackTiming's name and trackScreen's class name, and matches the outer
         * AnalyticsKeys.nameKey().
         */
        fun nameKey() = "name"

        fun actionCountEvent() = "Action_Count"
        fun actionEvent() = "Action"
        /**
         * The key of the action in both trackEvent(category, action) overloads.
         */
        fun actionKey() = "action"
        fun addDriverEvent() = "Add_Driver"
        fun addGeofenceEvent() = "Add_Geofence"
        fun addMoneyClickEvent() = "Add_Money_Click"
        /**
         * The event of AnalyticsTracker.trackClick; the button's name goes under buttonNameKey().
         */
        fun buttonClickEventName() = "Button_Click"
        fun buttonNameKey() = "button_name"
        fun campaignNameKey() = "campaign_name"
        fun closeDialogEvent() = "Close_Dialog"
        /**
         * Returns the collapse const instead of a second literal, so the two cannot drift apart;
         * expandAction() does the same with expand.
         */
        fun collapseAction() = collapse
        /**
         * The key for the count in trackEvent(category, action, count).
         */
        fun countKey() = "count"
        fun countedEvent() = "Counted_Event"
        fun deleteEvent() = "Delete"
        fun detailKey() = "detail"
        fun durationKey() = "duration"
        fun editDriverEvent() = "Edit_Driver"
        fun editGeofenceEvent() = "Edit_Geofence"
        fun expandAction() = expand
        fun feeKey() = "fee"
        fun geofenceListingEvent() = "Geofence_Listing"
        fun kindKey() = "kind"
        fun labelEvent() = "Label"
        fun labelKey() = "label"
        fun loadMoneyClickEvent() = "Load_Money_Click"
        fun loadTimeDurationKey() = "load_time_duration"
        /**
         * The event UserAnalytics.trackLogin records.
         */
        fun loginEventName() = "Login"
        fun mapConfigFabClicked() = "Map_Config_Fab_Clicked"
        fun maxTimesKey() = "max_times"
        fun payableAmountScreenEvent() = "Payable_Amount_Screen"
        fun profileDetailEvent() = "Profile_Detail"
        fun profileEvent() = "Profile"
        fun reportKindEvent() = "Report_Kind"
        fun reportLabelEvent() = "Report_Label"
        fun satelliteClicked() = "Satellite_Clicked"
        /**
         * The event trackTabSelected sends, with the tab name under tabKey().
         */
        fun screenEvent() = "Screen"
        /**
         * Returns the screen const, "screen". screenNameKey() below returns "screen_name", a
         * different key.
         */
        fun screenKey() = screen
        fun screenNameKey() = screenNameKey
        fun screenTimeEvent() = "Screen_Time"
        /**
         * AnalyticsTracker.logEventWithFlag uses this as a property key, not as an event name, so
         * its flag is sent under "Search".
         */
        fun searchEvent() = "Search"
        fun shareEvent() = "Share"
        fun startEvent() = "Start"
        /**
         * The key under which logSheetEvent sends the raw sheet state Int.
         */
        fun statusKey() = "status"
        fun stopEvent() = "Stop"
        fun tabKey() = "tab"
        fun terrainClicked() = "Terrain_Clicked"
        fun timeElapsedKey() = "time_elapsed"
        /**
         * The key for trackTiming's millis, sent without unit conversion.
         */
        fun timeKey() = "time"
        fun timeSpentKey() = timeSpentKey
        fun trafficClicked() = "Traffic_Clicked"
        fun trafficEnabledKey() = "traffic_enabled"
        fun typeEvent() = "Type"
        /**
         * typeKey() and updateEvent() below make up trackWalletRefresh: the event "Update" with
         * the wallet type under "type".
         */
        fun typeKey() = "type"
        fun updateEvent() = "Update"
        fun valueEvent() = "Value"
        fun valueKey() = "value"
        fun vehicleControlClickEvent() = "Vehicle_Control_Click"
        /**
         * viewEvent() and viewEventName() both return "View".
         */
        fun viewEvent() = "View"
        fun viewEventName() = "View"

        @JvmStatic
        fun requestIdKey() = "request_id"

        /**
         * Returns the const of the same name; Java can read either the static field or this
         * method, and both give "request_type".
         */
        @JvmStatic
        fun requestTypeKey() = requestTypeKey

        @JvmStatic
        fun extraDataKey() = "extra_data"

        /**
         * These are Kotlin functions with a get prefix, not properties, so Kotlin code calls
         * getBannerOrigin() and has no bannerOrigin to read.
         */
        @JvmStatic
        fun getBannerOrigin() = "Dashboard_Banner"

        @JvmStatic
        fun getOriginKey() = "origin"

        /**
         * Tab event names for the cards, vehicles, dashboard and reports tabs;
         * getDashboardTabKey() is the key that goes with them.
         */
        @JvmStatic
        fun getCardsEvent() = "Cards_Tab"

        @JvmStatic
        fun getVehiclesEvent() = "Vehicles_Tab"

        @JvmStatic
        fun getDashboardEvent() = "Dashboard_Tab"

        @JvmStatic
        fun getReportsEvent() = "Reports_Tab"

        @JvmStatic
        fun getDashboardTabKey() = "dashboard_tab"

        @JvmStatic
        fun getChartEventName() = "Chart_Legend_Clicked"

        @JvmStatic
        fun getChartLegendKey() = "chart_legend"

        @JvmStatic
        fun getReportUrlKey() = "report_url"

        @JvmStatic
        fun getExpenseCardPopup() = "Expense_Card_Popup"

        @JvmStatic
        fun getGpsPopup() = "Gps_Popup"

        @JvmStatic
        fun getInsurancePopup() = "Insurance_Popup"

        @JvmStatic
        fun getExpiredWithGpsCountKey() = "expired_with_gps_count"

        @JvmStatic
        fun getNonExpiredCountKey() = "non_expired_count"

        /**
         * Filter values whose text follows the method name, e.g. getFilterNoData() gives
         * "No_Data".
         */
        @JvmStatic
        fun getFilterAll() = "All"

        @JvmStatic
        fun getFilterCustom() = "Custom"

        @JvmStatic
        fun getFilterExpired() = "Expired"

        @JvmStatic
        fun getFilterHalt() = "Halt"

        @JvmStatic
        fun getFilterNoData() = "No_Data"

        @JvmStatic
        fun getFilterNoDevice() = "No_Device"

        @JvmStatic
        fun getFilterOff() = "Off"

        @JvmStatic
        fun getFilterRunning() = "Running"
    }
}
