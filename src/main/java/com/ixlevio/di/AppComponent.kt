/*
 * Declares the app-wide injection entry points: a set of overloaded inject methods that each
 * accept one kind of object, plus five that take a module or EmptyStub and return a narrower
 * component or injector. A caller gets an AppComponent and passes in the object whose @Inject
 * fields it expects to be filled. FleetTypeAdapter gets one through
 * ComponentFactory.getInstance().getAppComponent() and reads its injected context right after the
 * call. Every method is named inject, so the argument's compile-time type alone decides which one
 * runs. The interface holds no state and declares no required order among its calls.
 */
package com.ixlevio.di

import com.ixlevio.AllVehicleMapActivity
import com.ixlevio.alerts.inject.AlertsComponent
import com.ixlevio.alerts.inject.AlertsModule
import com.ixlevio.alerts.list.view.AlertListController
import com.ixlevio.appconfig.FeatureGatingManager
import com.ixlevio.assetlocator.AssetLocatorPresenter
import com.ixlevio.checkout.payment.dialog.PaymentConfirmationDialog
import com.ixlevio.common.async.AppUpdateIntentService
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.common.manager.data.DriverDataManager
import com.ixlevio.common.manager.data.FasTagDataManager
import com.ixlevio.common.manager.data.FuelCardManager
import com.ixlevio.common.manager.data.FuelDataManager
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.core.injection.session.SessionComponent
import com.ixlevio.core.injection.session.SessionModule
import com.ixlevio.core.publicinfo.PublicInfoRepository
import com.ixlevio.core.repository.FasTagRepository
import com.ixlevio.core.repository.WalletRepository
import com.ixlevio.core.store.article.BaseRepository
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.LoadMoneyRequestViewModel
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.SelectPaymentModeViewModel
import com.ixlevio.dashboard.moneyrequestlist.fragment.MoneyRequestListFragmentController
import com.ixlevio.drivers.controller.DriversFragmentController
import com.ixlevio.drivers.edit.EditDriverController
import com.ixlevio.fastag.ConfirmAddVehiclesDialog
import com.ixlevio.fastag.view.AddVehiclesController
import com.ixlevio.fastag.view.FastagDetailController
import com.ixlevio.fastag.view.FastagListController
import com.ixlevio.fleetselection.FleetSizeFragment
import com.ixlevio.fuel.ApplyFastagController
import com.ixlevio.fuel.ApplyGpsFragment
import com.ixlevio.fuel.AttachFastagDialog
import com.ixlevio.fuel.BlockUnblockFastagController
import com.ixlevio.fuel.BuySellPopupDialog
import com.ixlevio.fuel.FastagCardViewHolder
import com.ixlevio.fuel.FastagCertificateFragment
import com.ixlevio.fuel.FuelCardViewHolder
import com.ixlevio.fuel.InsuranceDialog
import com.ixlevio.fuel.TransactionController
import com.ixlevio.fuel.TyresPopupDialog
import com.ixlevio.fuel.widget.FuelWidgetController
import com.ixlevio.geo.rating.RatingDialog
import com.ixlevio.geo.rating.RatingViewModel
import com.ixlevio.geo.search.PlaceSearchController
import com.ixlevio.injection.DashboardInjector
import com.ixlevio.injection.EmptyStub
import com.ixlevio.landing.dashboard.controller.topstories.TopStoryController
import com.ixlevio.landing.dashboard.wallet.BaseWalletViewController
import com.ixlevio.landing.updater.AppUpdateController
import com.ixlevio.notification.InAppNotificationFragment
import com.ixlevio.notification.NotificationWorker
import com.ixlevio.notification.fcm.LocoFcmListenerService
import com.ixlevio.onboarding.activities.SelectRegionActivity
import com.ixlevio.payment.PgCheckStatusSheet
import com.ixlevio.reminder.adapter.ReminderFragmentAdapter
import com.ixlevio.reminder.fragment.ReminderFragmentController
import com.ixlevio.report.movement.inject.MovementComponent
import com.ixlevio.report.movement.inject.MovementModule
import com.ixlevio.report.stoppage.StoppageController
import com.ixlevio.report.summary.SummaryController
import com.ixlevio.report.trip.view.TripViewController
import com.ixlevio.reportIssue.viewmodels.ExistingIssueActivityViewModel
import com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel
import com.ixlevio.reports.input.InputReportFragmentController
import com.ixlevio.requestform.RequestFormActivity
import com.ixlevio.signup.SignUpRepository
import com.ixlevio.user.geofence.controller.AddGeofenceController
import com.ixlevio.user.login.ChangePasswordFragment
import com.ixlevio.user.login.LoginPresenter
import com.ixlevio.user.login.NumberLoginFragment
import com.ixlevio.user.login.EnterOTPFragment as OtpLoginFragment
import com.ixlevio.user.login.VerifyPhoneFragment
import com.ixlevio.user.login.forgotpassword.ForgotPasswordFragment
import com.ixlevio.user.login.forgotpassword.OtpConfirmFragment
import com.ixlevio.user.login.forgotpassword.RaiseTicketFragment
import com.ixlevio.user.profile.edit.EditProfileController
import com.ixlevio.vehicle1.consigner.DriverConsignerPresenter
import com.ixlevio.vehicle1.controllers.DriverConsignerController
import com.ixlevio.vehicle1.controllers.VehicleControlController
import com.ixlevio.vehicle1.immoblise.MobilizerController
import com.ixlevio.vehicle1.injection.VehicleInjector
import com.ixlevio.vehicle1.injection.vehicle.VehicleModule
import com.ixlevio.vehicle1.location.controller.DriverController
import com.ixlevio.vehicle1.location.controller.FuelPumpOverlay
import com.ixlevio.vehicle1.location.controller.LocationController
import com.ixlevio.vehicle1.location.fragment.LiveViewFragment
import com.ixlevio.vehicle1.location.fragment.LocationFragment1ViewModel
import com.ixlevio.vehicle1.namelist.fragment.VehicleNameListFragment
import com.ixlevio.wallet.fragment.BasePassbookController
import com.ixlevio.webview.drivinglicense.DrivingLicenseWebActivity

/**
 * Contains only abstract functions, so it carries no state. An implementation must provide every
 * overload, and a caller reaches each one only by passing an argument of the matching type.
 */
interface AppComponent {
    fun inject(target: AllVehicleMapActivity)
    /**
     * Overloads are resolved from the declared type of the argument, not its runtime class. An
     * object held in a variable typed as BaseActivity resolves here even if its real class also
     * had an overload of its own.
     */
    fun inject(target: BaseActivity)
    /**
     * A subclass with no overload of its own resolves to the most specific listed supertype. It
     * fails to compile if none applies, and the call is ambiguous if two unrelated listed types
     * both match.
     */
    fun inject(target: WalletDataManager)
    fun inject(target: DriverDataManager)
    fun inject(target: FuelDataManager)
    fun inject(target: FuelCardManager)
    fun inject(target: FasTagDataManager)
    fun inject(target: FasTagRepository)
    fun inject(target: LoadMoneyRequestViewModel)
    fun inject(target: MoneyRequestListFragmentController)
    fun inject(target: PhoneNumberController)

    fun inject(target: FeatureGatingManager)

    fun inject(target: ChangePasswordFragment)
    fun inject(target: LoginPresenter)
    fun inject(target: NumberLoginFragment)
    fun inject(target: ForgotPasswordFragment)
    fun inject(target: RaiseTicketFragment)
    fun inject(target: OtpConfirmFragment)
    fun inject(target: VerifyPhoneFragment)

    fun inject(target: LocationFragment1ViewModel)
    fun inject(target: VehicleNameListFragment)
    fun inject(target: PublicInfoRepository)
    fun inject(target: InputReportFragmentController)
    fun inject(target: ReportIssueActivityViewModel)
    fun inject(target: ExistingIssueActivityViewModel)
    fun inject(target: RequestFormActivity)
    fun inject(target: TopStoryController)
    fun inject(target: PgCheckStatusSheet)
    fun inject(target: ApplyGpsFragment)
    fun inject(target: ApplyFastagController)
    fun inject(target: BuySellPopupDialog)
    /**
     * Parameter names differ between overloads (target, targets, vehicle1 and others). Positional
     * calls ignore them, but a call with a named argument such as inject(target = x) only matches
     * overloads whose parameter has that exact name.
     */
    fun inject(targets: SignUpRepository)
    fun inject(target: BlockUnblockFastagController)
    fun inject(target: EditDriverController)
    fun inject(target: DriversFragmentController)
    fun inject(targets: ReminderFragmentAdapter)
    fun inject(targets: ReminderFragmentController)
    /**
     * Unlike the Unit-returning overloads, this one takes a MovementModule instance and returns a
     * MovementComponent. Nothing in this interface stores the result, so the caller has to keep
     * it.
     */
    fun inject(module: MovementModule): MovementComponent
    fun inject(target: ConfirmAddVehiclesDialog)
    fun inject(target: FleetSizeFragment)
    fun inject(target: AttachFastagDialog)
    fun inject(targets: SummaryController)
    fun inject(targets: StoppageController)
    fun inject(targets: TripViewController)
    fun inject(target: MobilizerController)
    fun inject(vehicle1: DriverConsignerController)
    fun inject(vehicle1: VehicleControlController)
    fun inject(target: DriverConsignerPresenter)
    fun inject(target: TransactionController)
    fun inject(target: FastagListController)
    /**
     * Follows the same module-in, component-out shape. Callers get back a VehicleInjector and use
     * whatever that type declares, not the overloads listed here.
     */
    fun inject(module: VehicleModule): VehicleInjector
    fun inject(target: FastagDetailController)
    fun inject(target: AddVehiclesController)
    fun inject(target: AppUpdateController)
    fun inject(target: InAppNotificationFragment)
    fun inject(target: NotificationWorker)
    fun inject(fuelWidgetController: FuelWidgetController)
    fun inject(ratingViewModel: RatingViewModel)
    fun inject(target: TyresPopupDialog)
    fun inject(target: InsuranceDialog)
    fun inject(target: DriverController)
    fun inject(locationController: LocationController)
    fun inject(codeActivity: AddGeofenceController)
    fun inject(target: AssetLocatorPresenter)
    fun inject(target: FastagCardViewHolder)
    fun inject(target: FastagCertificateFragment)
    fun inject(target: EditProfileController)
    fun inject(target: WalletRepository)

    /**
     * The argument type EmptyStub is what selects this overload among the inject methods. The call
     * returns a DashboardInjector to the caller.
     */
    fun inject(emptyStub: EmptyStub): DashboardInjector
    /**
     * Takes an AlertsModule and returns an AlertsComponent, the fourth of the five methods here
     * that return a value rather than Unit.
     */
    fun inject(module: AlertsModule): AlertsComponent

    fun inject(dialog: RatingDialog)
    fun inject(target: PaymentConfirmationDialog)
    fun inject(target: AlertListController)
    fun inject(target: PlaceSearchController)
    /**
     * Takes a SessionModule and returns a SessionComponent. Like the other four value-returning
     * overloads, it hands the built component back to the caller instead of filling the argument.
     */
    fun inject(module: SessionModule): SessionComponent
    fun inject(target: BaseWalletViewController)
    fun inject(target: AppUpdateIntentService)
    fun inject(target: BaseRepository)
    /**
     * OtpLoginFragment is the import alias for EnterOTPFragment from user.login. It is a different
     * type from the forgotpassword OtpConfirmFragment overload above.
     */
    fun inject(target: OtpLoginFragment)
    /**
     * The parameter is named baseRepository, but its type is BasePassbookController, and only the
     * type decides which overload a positional call reaches.
     */
    fun inject(baseRepository: BasePassbookController)
    fun inject(target: LocoFcmListenerService)
    fun inject(target: SelectRegionActivity)
    fun inject(target: FuelCardViewHolder)
    fun inject(target: FuelPumpOverlay)
    fun inject(inputMode: SelectPaymentModeViewModel)
    fun inject(target: DrivingLicenseWebActivity)
    /**
     * Returns nothing, like every Unit overload here. Any effect of the call shows up only in the
     * target's own fields after it returns.
     */
    fun inject(target: LiveViewFragment)
}
