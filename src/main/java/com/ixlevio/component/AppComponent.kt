/*
 * Declares the application-wide Dagger graph, built from AppModule, and the entry points that fill
 * @Inject fields in screens, adapters, dialogs and helpers. Each inject method takes one concrete
 * class, and Dagger generates code for exactly that type. A subclass passed through a parent's
 * method only receives the parent's fields, so a new class needs its own method here. The one
 * method with module parameters instead creates the child graph that API and store code draw from.
 * A caller must run the matching inject before it reads any injected field, or the lateinit access
 * throws.
 */
package com.ixlevio.component

import com.ixlevio.activity.module.ActivityModule
import com.ixlevio.common.widget.date_time_picker.DateRangeItemBuilder
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.core.store.StoreModule
import com.ixlevio.dashboard.performance.sorting.dialog.SortingDialog
import com.ixlevio.di.ApiComponent
import com.ixlevio.di.ApiModule
import com.ixlevio.document.activity.DocumentDisplayActivity
import com.ixlevio.document.activity.DocumentOperationsActivity
import com.ixlevio.document.adapter.display.DocumentDisplayAdapterVIewHodler
import com.ixlevio.document.adapter.list.DocumentListAdapterVIewHolder
import com.ixlevio.drivers.controller.DriverCardController
import com.ixlevio.drivers.edit.EditDriverFragment
import com.ixlevio.drivers.fragment.DriversFragment
import com.ixlevio.fuel.ApplyFastagFragment
import com.ixlevio.fuel.ExpenseCardDialog
import com.ixlevio.fuel.FastagPopupDialog
import com.ixlevio.fuel.GpsDialog
import com.ixlevio.fuel.PrepaidCardViewHolder
import com.ixlevio.injection.session.FleetTypeAdapter
import com.ixlevio.language.SelectLanguageFragment
import com.ixlevio.notification.LocoNotificationManager
import com.ixlevio.notification.receivers.DeepLinkReceiver
import com.ixlevio.onboarding.activities.FleetInfoInputActivity
import com.ixlevio.report.movement.MovementReportFragment
import com.ixlevio.reports.adapter.SuggestionsAdapter
import com.ixlevio.reports.dialog.CheckOnMapsDialog
import com.ixlevio.reports.input.InputHeaderViewHolder
import com.ixlevio.reports.movement.adapter.NewMovementRequestAdapter
import com.ixlevio.splash.SplashActivity
import com.ixlevio.user.data.EnterOtpActivityLight
import com.ixlevio.user.geofence.controller.GeofenceItemController
import com.ixlevio.user.geofence.controller.GeofenceListController
import com.ixlevio.user.geofence.fragment.CreateGeofenceFragment
import com.ixlevio.user.login.LoginFragment
import com.ixlevio.user.login.forgotpassword.UserNotFoundDialog
import com.ixlevio.vehicle1.history.HistoryMarkerAnimator
import com.ixlevio.vehicle1.icon.adapter.VehicleIconAdapter
import com.ixlevio.vehicle1.icon.controller.SelectIconController
import com.ixlevio.vehicle1.icon.fragment.SelectIconFragment
import com.ixlevio.vehicle1.location.fragment.VehicleCtaBuilder
import com.ixlevio.vehicle1.location.fragment.VehicleLiveViewFragment
import com.ixlevio.vehicle1.passbook.VehiclePassbookAdapter
import dagger.Component
import javax.inject.Singleton

/**
 * Singleton marks the graph's scope, but AppModule's providers carry no scope, so each request for
 * a Handler, Gson or Geocoder gets a fresh object rather than one shared instance.
 */
@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {

    /**
     * This method returns a type and takes module instances, which Dagger accepts only as a
     * subcomponent factory. The returned ApiComponent is built from the given ApiModule and
     * StoreModule and can also resolve every binding of this graph.
     */
    fun inject(apiModule: ApiModule, storeModule: StoreModule): ApiComponent

    fun inject(target: DatePickerFragment)
    fun inject(target: DateRangeItemBuilder)
    fun inject(target: SortingDialog)
    fun inject(target: DocumentDisplayActivity)
    fun inject(target: DocumentOperationsActivity)
    fun inject(target: DocumentDisplayAdapterVIewHodler)
    fun inject(target: DocumentListAdapterVIewHolder)
    fun inject(target: DriverCardController)
    fun inject(target: EditDriverFragment)
    fun inject(target: DriversFragment)
    fun inject(target: ActivityModule)
    fun inject(target: PrepaidCardViewHolder)
    fun inject(target: FastagPopupDialog)
    fun inject(target: ExpenseCardDialog)
    fun inject(target: GpsDialog)
    fun inject(target: ApplyFastagFragment)
    fun inject(target: FleetTypeAdapter)
    fun inject(target: SelectLanguageFragment)
    fun inject(target: LocoNotificationManager)
    fun inject(target: DeepLinkReceiver)
    fun inject(target: MovementReportFragment)
    fun inject(target: FleetInfoInputActivity)
    fun inject(target: SuggestionsAdapter)
    fun inject(target: CheckOnMapsDialog)
    fun inject(target: InputHeaderViewHolder)
    fun inject(target: NewMovementRequestAdapter)
    fun inject(target: SplashActivity)
    fun inject(target: EnterOtpActivityLight)
    fun inject(target: GeofenceListController)
    fun inject(target: GeofenceItemController)
    fun inject(target: CreateGeofenceFragment)
    fun inject(target: LoginFragment)
    fun inject(target: UserNotFoundDialog)
    fun inject(target: HistoryMarkerAnimator)
    fun inject(target: SelectIconController)
    fun inject(target: SelectIconFragment)
    fun inject(target: VehicleLiveViewFragment)
    fun inject(target: VehicleCtaBuilder)
    fun inject(target: VehicleIconAdapter)
    fun inject(target: VehiclePassbookAdapter)
}
