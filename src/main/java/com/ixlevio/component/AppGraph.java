/*
 * Gets every dependency from the ComponentFactory it was built with; the graph itself only routes
 * calls. Sub-component methods and the component accessors mostly return this same object, so they
 * all share one factory, while vehicle-scoped graphs come from factory.vehicleComponent. Each
 * members-injection overload first runs the factory's members pass on the target. For some types
 * it then sets further fields through their injector classes, using values taken from the factory,
 * so those later values are what the target ends up holding. The vehicleId and cardId given at
 * construction feed the few overloads that need them.
 */
package com.ixlevio.component;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.injection.DashboardInjector;
import com.ixlevio.injection.EmptyStub;
import com.ixlevio.report.movement.inject.MovementComponent;
import com.ixlevio.report.movement.inject.MovementModule;
import com.ixlevio.vehicle1.injection.VehicleInjector;
import com.ixlevio.vehicle1.injection.vehicle.VehicleModule;

import dagger.Lazy;

import javax.inject.Provider;

/**
 * The object graph handed out by ComponentFactory. It implements every component interface of the
 * app: each inject overload fills the target's fields through its generated members injector where
 * the target has one, and sets its @Inject fields otherwise. A graph may be scoped to one vehicle
 * (vehicleId) or one card (cardId).
 */
public class AppGraph implements com.ixlevio.component.AppComponent, com.ixlevio.di.AppComponent,
    DashboardInjector, VehicleInjector, MovementComponent, com.ixlevio.di.ApiComponent,
    com.ixlevio.alerts.inject.AlertsComponent, com.ixlevio.core.injection.session.SessionComponent {

  /**
   * The single source of every dependency and of release. Apart from the three scope fields, the
   * graph keeps no other state.
   */
  private final ComponentFactory factory;
  /**
   * A boxed Long, so a graph built without a vehicle carries null here. PerformanceFragment and
   * DocumentFragmentController receive the value as it stands.
   */
  final Long vehicleId;
  final Context vehicleContext;
  /**
   * Only CardTransactionAdapter receives this value. The card controllers read cardId from
   * factory.provideComponent() instead of from this graph.
   */
  final Long cardId;

  /**
   * Package-private, so graphs can be created only from inside com.ixlevio.component.
   */
  AppGraph(ComponentFactory factory, Long vehicleId, Context vehicleContext, Long cardId) {
    this.factory = factory;
    this.vehicleId = vehicleId;
    this.vehicleContext = vehicleContext;
    this.cardId = cardId;
  }

  /**
   * Asks the factory on every call; the graph caches nothing.
   */
  private ActivityNavigator navigator() {
    return factory.navigator();
  }

  /**
   * A lookup keyed by class; every call goes to the factory and nothing is kept here.
   */
  private <T> T get(Class<T> type) {
    return factory.get(type);
  }

  private void members(Object target) {
    factory.injectMembers(target);
  }

  /**
   * A static helper that turns a Provider into the Lazy that some injectors take, through
   * ComponentFactory.lazy.
   */
  private static <T> Lazy<T> lazy(Provider<T> provider) {
    return ComponentFactory.lazy(provider);
  }

  public Long getVehicleId() {
    return vehicleId;
  }

  public Long getCardId() {
    return cardId;
  }

  // The accessors callers reach this graph through; each hands out this same graph.

  public AppGraph getInjector() {
    // Every accessor here returns this object. Components obtained through different accessors
    // therefore share the factory and the scope fields.
    return this;
  }

  public AppGraph getViewComponent() {
    return this;
  }

  public AppGraph getAdapterComponent() {
    return this;
  }

  public AppGraph getFragmentComponent() {
    return this;
  }

  public AppGraph createComponent(long vehicleId, Context context) {
    // Uses the given id and context, not this graph's vehicleId or vehicleContext.
    // historyComponent does the same through the same factory call.
    return factory.vehicleComponent(vehicleId, context);
  }

  public AppGraph historyComponent(long vehicleId, Context context) {
    return factory.vehicleComponent(vehicleId, context);
  }

  public void release() {
    // clear below makes the same factory call, so the two names have the same effect.
    factory.release();
  }

  public void clear() {
    factory.release();
  }

  public void releaseComponent() {
    // Calls a different factory method from the one behind release and clear.
    factory.releaseComponent();
  }

  // Sub-components built from modules.

  public com.ixlevio.di.ApiComponent inject(com.ixlevio.di.ApiModule apiModule,
      com.ixlevio.core.store.StoreModule storeModule) {
    // This graph also serves as the ApiComponent, so its lookups go to the same factory as every
    // other component here.
    return this;
  }

  public MovementComponent inject(MovementModule module) {
    // Held in a local for the lambda to capture, so the returned component keeps this module.
    MovementModule source = module;
    // Because a lambda can stand for it, MovementComponent has a single abstract method, and the
    // lambda is the component. Each inject call on it runs the members pass on the holder and then
    // sets the movement model.
    return holder -> {
      members(holder);
      // provideMovementSource runs on every inject call with the factory's current API service.
      // Holders injected at different times each get the result of their own call.
      com.ixlevio.report.movement.inject.MovementModelInjector.injectModel(holder,
          source.provideMovementSource(factory.getApiService()));
    };
  }

  public VehicleInjector inject(VehicleModule module) {
    // Built from the module's vehicle id and context rather than from this graph's vehicleId or
    // vehicleContext.
    return factory.vehicleComponent(module.provideVehicleId(), module.provideContext());
  }

  public DashboardInjector inject(EmptyStub emptyStub) {
    // The dashboard injector is this graph itself, and so are the alerts and session components
    // below.
    return this;
  }

  public com.ixlevio.alerts.inject.AlertsComponent inject(com.ixlevio.alerts.inject.AlertsModule module) {
    return this;
  }

  public com.ixlevio.core.injection.session.SessionComponent inject(
      com.ixlevio.core.injection.session.SessionModule module) {
    return this;
  }

  // Members injection, one overload per target type.

  public void inject(com.ixlevio.AllVehicleMapActivity t) {
    // Many overloads do only this and leave every field of the target to the factory's members
    // pass. Where an overload sets more fields, it always does so after this call.
    members(t);
  }

  public void inject(com.ixlevio.activity.module.ActivityModule t) {
    members(t);
  }

  public void inject(com.ixlevio.alerts.list.view.AlertListController t) {
    members(t);
  }

  public void inject(com.ixlevio.appconfig.FeatureGatingManager t) {
    members(t);
    // Runs after the members pass, so this is the value the target keeps even if that pass set the
    // same field. The prefs store is handed over as a Lazy built from factory::prefsStore.
    com.ixlevio.appconfig.SearchMembersInjector.injectSearchView(t, lazy(factory::prefsStore));
  }

  public void inject(com.ixlevio.assetlocator.AssetLocatorPresenter t) {
    members(t);
  }

  public void inject(com.ixlevio.checkout.payment.dialog.PaymentConfirmationDialog t) {
    members(t);
  }

  public void inject(com.ixlevio.common.async.AppUpdateIntentService t) {
    members(t);
  }

  public void inject(com.ixlevio.common.base.BaseActivity t) {
    members(t);
  }

  public void inject(com.ixlevio.common.controller.PhoneNumberController t) {
    members(t);
  }

  public void inject(com.ixlevio.common.manager.data.DriverDataManager t) {
    members(t);
  }

  public void inject(com.ixlevio.common.manager.data.FasTagDataManager t) {
    members(t);
  }

  public void inject(com.ixlevio.common.manager.data.FuelCardManager t) {
    members(t);
  }

  public void inject(com.ixlevio.common.manager.data.FuelDataManager t) {
    members(t);
  }

  public void inject(com.ixlevio.common.manager.data.WalletDataManager t) {
    members(t);
  }

  public void inject(com.ixlevio.common.widget.date_time_picker.DatePickerFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.common.widget.date_time_picker.DateRangeItemBuilder t) {
    members(t);
  }

  public void inject(com.ixlevio.core.publicinfo.PublicInfoRepository t) {
    members(t);
  }

  public void inject(com.ixlevio.core.repository.FasTagRepository t) {
    members(t);
  }

  public void inject(com.ixlevio.core.repository.WalletRepository t) {
    members(t);
  }

  public void inject(com.ixlevio.core.store.article.BaseRepository t) {
    members(t);
  }

  public void inject(com.ixlevio.dashboard.moneyrequest.fragment.CheckPaymentLoadingFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.dashboard.moneyrequest.fragment.IxlevioAccountDetailController t) {
    members(t);
  }

  public void inject(com.ixlevio.dashboard.moneyrequest.fragment.LoadMoneyRequestController t) {
    members(t);
  }

  public void inject(com.ixlevio.dashboard.moneyrequest.fragment.PgAddMoneyController t) {
    members(t);
  }

  public void inject(com.ixlevio.dashboard.moneyrequest.fragment.LoadMoneyRequestFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.LoadMoneyRequestViewModel t) {
    members(t);
  }

  public void inject(com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.SelectPaymentModeViewModel t) {
    members(t);
  }

  public void inject(com.ixlevio.dashboard.moneyrequestlist.fragment.MoneyRequestListFragmentController t) {
    members(t);
  }

  public void inject(com.ixlevio.dashboard.performance.fragment.PerformanceController t) {
    members(t);
  }

  public void inject(com.ixlevio.dashboard.performance.sorting.dialog.SortingDialog t) {
    members(t);
    // The sort option provider comes from a type lookup and is set after the members pass.
    com.ixlevio.dashboard.performance.sorting.dialog.SortingDialog_MembersInjector.injectDataProvider(t, get(com.ixlevio.sorting.provider.SortOptionProvider.class));
  }

  public void inject(com.ixlevio.document.activity.DocumentDisplayActivity t) {
    members(t);
  }

  public void inject(com.ixlevio.document.activity.DocumentOperationsActivity t) {
    members(t);
  }

  public void inject(com.ixlevio.document.adapter.display.DocumentDisplayAdapterVIewHodler t) {
    members(t);
  }

  public void inject(com.ixlevio.document.adapter.list.DocumentListAdapterVIewHolder t) {
    members(t);
  }

  public void inject(com.ixlevio.drivers.controller.DriverCardController t) {
    members(t);
  }

  public void inject(com.ixlevio.drivers.controller.DriversFragmentController t) {
    members(t);
  }

  public void inject(com.ixlevio.drivers.edit.EditDriverController t) {
    members(t);
  }

  public void inject(com.ixlevio.drivers.edit.EditDriverFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.drivers.fragment.DriversFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.fastag.ConfirmAddVehiclesDialog t) {
    members(t);
  }

  public void inject(com.ixlevio.fastag.view.AddVehiclesController t) {
    members(t);
    // The FastagHttpApiService comes from a type lookup; the same lookup serves every
    // fastag-related target below.
    com.ixlevio.fastag.view.FastagControllerInjector.injectFastagApi(t, get(com.ixlevio.fastag.FastagHttpApiService.class));
    // The ActivityNavigator is handed over through injectUserProvider. Many targets receive the
    // same navigator under different injector method names.
    com.ixlevio.fastag.view.FastagControllerInjector.injectUserProvider(t, navigator());
  }

  public void inject(com.ixlevio.fastag.view.FastagDetailController t) {
    members(t);
  }

  public void inject(com.ixlevio.fastag.view.FastagListController t) {
    members(t);
  }

  public void inject(com.ixlevio.fleetselection.FleetSizeFragment t) {
    members(t);
    com.ixlevio.fleetselection.FuelRepositoryInjector.injectFuelRepository(t, get(com.ixlevio.fleet.api.FuelRepository.class));
    com.ixlevio.fleetselection.FuelRepositoryInjector.injectNavigator(t, navigator());
  }

  public void inject(com.ixlevio.fuel.ApplyFastagController t) {
    members(t);
    // The main and background handlers come from two separate factory calls, and the target gets
    // one of each.
    com.ixlevio.fuel.ApplyFastagControllerMembersInjector.injectMainHandler(t, factory.mainHandler());
    com.ixlevio.fuel.ApplyFastagControllerMembersInjector.injectBackgroundHandler(t, factory.backgroundHandler());
    com.ixlevio.fuel.ApplyFastagControllerMembersInjector.injectApiService(t, get(com.ixlevio.fastag.FastagHttpApiService.class));
    // injectDataManager receives the factory's image encoder.
    com.ixlevio.fuel.ApplyFastagControllerMembersInjector.injectDataManager(t, factory.imageEncoder());
  }

  public void inject(com.ixlevio.fuel.ApplyFastagFragment t) {
    members(t);
    // The navigator is handed over through injectHandler.
    com.ixlevio.fuel.HandlerMembersInjector.injectHandler(t, navigator());
  }

  public void inject(com.ixlevio.fuel.ApplyGpsFragment t) {
    members(t);
    // The same factory.gpsApplier() call also feeds BuySellPopupDialog, InsuranceDialog and
    // TyresPopupDialog below, once per injection.
    com.ixlevio.fuel.GpsFragmentMembersInjector.injectGpsApplier(t, factory.gpsApplier());
  }

  public void inject(com.ixlevio.fuel.AttachFastagDialog t) {
    members(t);
    com.ixlevio.fuel.AttachFastagDialogMembersInjector.injectFastagApi(t, get(com.ixlevio.fastag.FastagHttpApiService.class));
    com.ixlevio.fuel.AttachFastagDialogMembersInjector.injectListener(t, navigator());
  }

  public void inject(com.ixlevio.fuel.BlockUnblockFastagController t) {
    members(t);
    com.ixlevio.fuel.BlockUnblockFastagControllerMembersInjector.injectFastagApi(t, get(com.ixlevio.fastag.FastagHttpApiService.class));
    com.ixlevio.fuel.BlockUnblockFastagControllerMembersInjector.injectListener(t, navigator());
  }

  public void inject(com.ixlevio.fuel.BuySellPopupDialog t) {
    members(t);
    com.ixlevio.fuel.BuySellPopupDialogMembersInjector.injectModel(t, factory.gpsApplier());
    com.ixlevio.fuel.BuySellPopupDialogMembersInjector.injectListener(t, navigator());
  }

  public void inject(com.ixlevio.fuel.ExpenseCardDialog t) {
    members(t);
    com.ixlevio.fuel.ExpenseCardDialogMembersInjector.injectNavigator(t, navigator());
  }

  public void inject(com.ixlevio.fuel.FastagCardViewHolder t) {
    members(t);
    com.ixlevio.fuel.FastagCardViewHolderMembersInjector.injectNavigator(t, navigator());
    com.ixlevio.fuel.FastagCardViewHolderMembersInjector.injectApiService(t, get(com.ixlevio.fastag.FastagHttpApiService.class));
  }

  public void inject(com.ixlevio.fuel.FastagCertificateFragment t) {
    members(t);
    com.ixlevio.fuel.ApiServiceMembersInjector.injectApiService(t, get(com.ixlevio.fastag.FastagHttpApiService.class));
  }

  public void inject(com.ixlevio.fuel.FastagPopupDialog t) {
    members(t);
    com.ixlevio.fuel.FastagPopupDialogMembersInjector.injectListener(t, navigator());
  }

  public void inject(com.ixlevio.fuel.FuelCardViewHolder t) {
    members(t);
    // The request options come from the factory. PrepaidCardViewHolder and TransactionViewHolder
    // take the same call.
    com.ixlevio.fuel.FuelCardViewHolderMembersInjector.injectRequestManager(t, factory.requestOptions());
  }

  public void inject(com.ixlevio.fuel.GpsDialog t) {
    members(t);
    com.ixlevio.fuel.GpsDialogMembersInjector.injectNavigator(t, navigator());
  }

  public void inject(com.ixlevio.fuel.InsuranceDialog t) {
    members(t);
    // The gps applier goes to injectPresenter, then the navigator to injectNavigator.
    com.ixlevio.fuel.InsuranceDialogMembersInjector.injectPresenter(t, factory.gpsApplier());
    com.ixlevio.fuel.InsuranceDialogMembersInjector.injectNavigator(t, navigator());
  }

  public void inject(com.ixlevio.fuel.PrepaidCardViewHolder t) {
    members(t);
    com.ixlevio.fuel.PrepaidCardViewHolderMembersInjector.injectRequestManager(t, factory.requestOptions());
  }

  public void inject(com.ixlevio.fuel.TransactionController t) {
    members(t);
    com.ixlevio.fuel.TransactionControllerMembersInjector.injectListener(t, navigator());
    com.ixlevio.fuel.TransactionControllerMembersInjector.injectFastagApi(t, get(com.ixlevio.fastag.FastagHttpApiService.class));
  }

  public void inject(com.ixlevio.fuel.TyresPopupDialog t) {
    members(t);
    com.ixlevio.fuel.TyresPopupDialogMembersInjector.injectModel(t, factory.gpsApplier());
    com.ixlevio.fuel.TyresPopupDialogMembersInjector.injectListener(t, navigator());
  }

  public void inject(com.ixlevio.fuel.widget.FuelWidgetController t) {
    members(t);
  }

  public void inject(com.ixlevio.geo.rating.RatingDialog t) {
    members(t);
  }

  public void inject(com.ixlevio.geo.rating.RatingViewModel t) {
    members(t);
  }

  public void inject(com.ixlevio.geo.search.PlaceSearchController t) {
    members(t);
  }

  public void inject(com.ixlevio.injection.session.FleetTypeAdapter t) {
    members(t);
    // The navigator is passed as the session and factory.context() as the context.
    com.ixlevio.injection.session.SessionContextInjector.injectSession(t, navigator());
    com.ixlevio.injection.session.SessionContextInjector.injectContext(t, factory.context());
  }

  public void inject(com.ixlevio.landing.dashboard.adapter.PerformanceDataAdapter t) {
    members(t);
  }

  public void inject(com.ixlevio.landing.dashboard.controller.dashboardcards.AssetLocatorController t) {
    members(t);
  }

  public void inject(com.ixlevio.landing.dashboard.controller.dashboardcards.PerformanceAssetController t) {
    members(t);
  }

  public void inject(com.ixlevio.landing.dashboard.controller.dashboardcards.PerformanceDynamicController t) {
    members(t);
  }

  public void inject(com.ixlevio.landing.dashboard.controller.topstories.TopStoryController t) {
    members(t);
    // Two type lookups: the article API service goes to the widget provider and the fuel widget
    // cache to the story repository.
    com.ixlevio.landing.dashboard.controller.topstories.TopStoryControllerInjector.injectWidgetProvider(t, get(com.ixlevio.fuel.widget.ArticleApiService.class));
    com.ixlevio.landing.dashboard.controller.topstories.TopStoryControllerInjector.injectStoryRepository(t, get(com.ixlevio.fuel.widgetcache.FuelWidgetCache.class));
  }

  public void inject(com.ixlevio.landing.dashboard.fragment.DashboardFragment t) {
    members(t);
    // Sets three fields after the members pass: first the navigator, then the user repository and
    // the dashboard repository, both found by type.
    com.ixlevio.landing.dashboard.fragment.DashboardFragmentInjector.injectVerifyDriverHelper(t, navigator());
    com.ixlevio.landing.dashboard.fragment.DashboardFragmentInjector.injectUserDataManager(t, get(com.ixlevio.user.data.UserRepository.class));
    com.ixlevio.landing.dashboard.fragment.DashboardFragmentInjector.injectCampaignManager(t, get(com.ixlevio.dashboard.api.DashboardRepository.class));
  }

  public void inject(com.ixlevio.landing.dashboard.wallet.BaseWalletViewController t) {
    members(t);
    // The dashboard repository is used as the wallet presenter, and the time-ago formatter as the
    // date formatter.
    com.ixlevio.landing.dashboard.wallet.BaseWalletViewControllerMembersInjector.injectWalletPresenter(t, get(com.ixlevio.dashboard.api.DashboardRepository.class));
    com.ixlevio.landing.dashboard.wallet.BaseWalletViewControllerMembersInjector.injectDateFormatter(t, get(com.ixlevio.landing.util.time.TimeAgoFormatter.class));
  }

  public void inject(com.ixlevio.landing.updater.AppUpdateController t) {
    members(t);
  }

  public void inject(com.ixlevio.language.SelectLanguageFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.notification.InAppNotificationFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.notification.LocoNotificationManager t) {
    members(t);
    // The context comes from a type lookup through get, not from factory.context(). It is set
    // through the target's own setter after the members pass.
    t.setContext(get(Context.class));
  }

  public void inject(com.ixlevio.notification.NotificationWorker t) {
    members(t);
  }

  public void inject(com.ixlevio.notification.fcm.LocoFcmListenerService t) {
    members(t);
  }

  public void inject(com.ixlevio.notification.receivers.DeepLinkReceiver t) {
    members(t);
  }

  public void inject(com.ixlevio.onboarding.activities.FleetInfoInputActivity t) {
    members(t);
    com.ixlevio.onboarding.activities.FleetInfoInputActivityInjector.injectNavigator(t, navigator());
  }

  public void inject(com.ixlevio.onboarding.activities.SelectRegionActivity t) {
    members(t);
    // The user repository is handed over as a Lazy whose provider does the type lookup, so the
    // lookup runs when that provider is called, not here.
    com.ixlevio.onboarding.activities.SelectRegionActivityInjector.injectUserRepository(t, lazy(() -> get(com.ixlevio.user.data.UserRepository.class)));
    com.ixlevio.onboarding.activities.SelectRegionActivityInjector.injectNavigator(t, navigator());
  }

  public void inject(com.ixlevio.payment.PgCheckStatusSheet t) {
    members(t);
  }

  public void inject(com.ixlevio.reminder.adapter.ReminderFragmentAdapter t) {
    members(t);
  }

  public void inject(com.ixlevio.reminder.fragment.ReminderFragment t) {
    members(t);
  }

  public void injectReminderFragment(com.ixlevio.reminder.fragment.ReminderFragment t) {
    // An alias for inject(ReminderFragment). The other aliases below forward the same way, so each
    // pair behaves the same.
    inject(t);
  }

  public void inject(com.ixlevio.reminder.fragment.ReminderFragmentController t) {
    members(t);
  }

  public void inject(com.ixlevio.report.movement.MovementReportFragment t) {
    members(t);
    // TimeHelper and MapUtils come from type lookups; the formatter has its own factory call.
    com.ixlevio.report.movement.MovementPresenterInjector.injectTimeHelper(t, get(com.ixlevio.report.time.TimeHelper.class));
    com.ixlevio.report.movement.MovementPresenterInjector.injectFormatter(t, factory.movementTimeFormatter());
    com.ixlevio.report.movement.MovementPresenterInjector.injectHelper(t, get(com.ixlevio.utils.MapUtils.class));
  }

  public void inject(com.ixlevio.report.stoppage.StoppageController t) {
    members(t);
  }

  public void inject(com.ixlevio.report.summary.SummaryController t) {
    members(t);
  }

  public void inject(com.ixlevio.report.trip.view.TripViewController t) {
    members(t);
  }

  public void inject(com.ixlevio.reportIssue.viewmodels.ExistingIssueActivityViewModel t) {
    members(t);
  }

  public void inject(com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel t) {
    members(t);
  }

  public void inject(com.ixlevio.reports.adapter.SuggestionsAdapter t) {
    members(t);
  }

  public void inject(com.ixlevio.reports.dialog.CheckOnMapsDialog t) {
    members(t);
  }

  public void inject(com.ixlevio.reports.input.InputHeaderViewHolder t) {
    members(t);
  }

  public void inject(com.ixlevio.reports.input.InputReportFragmentController t) {
    members(t);
    // Sets five fields in order after the members pass. The report repository goes to
    // injectRequester and the TimeHelper lookup to injectPreferences.
    com.ixlevio.reports.input.InputReportFragmentController_MembersInjector.injectContext(t, factory.context());
    com.ixlevio.reports.input.InputReportFragmentController_MembersInjector.injectChartHelper(t, get(com.ixlevio.search.charts.ReportChartRenderer.class));
    com.ixlevio.reports.input.InputReportFragmentController_MembersInjector.injectGrouper(t, get(com.ixlevio.reports.input.InputReportGrouper.class));
    com.ixlevio.reports.input.InputReportFragmentController_MembersInjector.injectRequester(t, factory.reportRepository());
    com.ixlevio.reports.input.InputReportFragmentController_MembersInjector.injectPreferences(t, get(com.ixlevio.report.time.TimeHelper.class));
  }

  public void inject(com.ixlevio.reports.movement.adapter.NewMovementRequestAdapter t) {
    members(t);
  }

  public void inject(com.ixlevio.requestform.RequestFormActivity t) {
    members(t);
    // The form API service is found by type.
    com.ixlevio.requestform.RequestFormActivityInjector.injectDependency(t, get(com.ixlevio.requestform.FormHttpApiService.class));
  }

  public void inject(com.ixlevio.signup.SignUpRepository t) {
    members(t);
  }

  public void inject(com.ixlevio.splash.SplashActivity t) {
    members(t);
    // Both providers run only when they are called, not here: this::navigator for the user
    // provider and the IconFactory lookup for the vehicle provider.
    com.ixlevio.splash.SplashActivityInjector.injectUserProvider(t, lazy(this::navigator));
    com.ixlevio.splash.SplashActivityInjector.injectVehicleProvider(t, lazy(() -> get(com.ixlevio.vehicle1.icon.factory.IconFactory.class)));
  }

  public void inject(com.ixlevio.support.SupportFragmentController t) {
    members(t);
    // The support request sender is passed as the listener, followed by the factory context.
    com.ixlevio.support.SupportFragmentControllerInjector.injectListener(t, get(com.ixlevio.support.network.SupportRequestSender.class));
    com.ixlevio.support.SupportFragmentControllerInjector.injectContext(t, factory.context());
  }

  public void inject(com.ixlevio.support.sub.SupportFragment t) {
    members(t);
    // The navigator is passed as the user provider.
    com.ixlevio.support.sub.SupportSubControllerInjector.injectUserProvider(t, navigator());
  }

  public void inject(com.ixlevio.user.data.EnterOtpActivityLight t) {
    members(t);
  }

  public void inject(com.ixlevio.user.geofence.controller.AddGeofenceController t) {
    members(t);
  }

  public void inject(com.ixlevio.user.geofence.controller.GeofenceItemController t) {
    members(t);
  }

  public void inject(com.ixlevio.user.geofence.controller.GeofenceListController t) {
    members(t);
  }

  public void inject(com.ixlevio.user.geofence.fragment.CreateGeofenceFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.user.login.ChangePasswordFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.user.login.LoginFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.user.login.LoginPresenter t) {
    members(t);
  }

  public void inject(com.ixlevio.user.login.NumberLoginFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.user.login.EnterOTPFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.user.login.VerifyPhoneFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.user.login.forgotpassword.ForgotPasswordFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.user.login.forgotpassword.OtpConfirmFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.user.login.forgotpassword.RaiseTicketFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.user.login.forgotpassword.UserNotFoundDialog t) {
    members(t);
  }

  public void inject(com.ixlevio.user.profile.edit.EditProfileController t) {
    members(t);
  }

  public void inject(com.ixlevio.vehicle1.activity.VehicleDetailActivity t) {
    members(t);
  }

  public void injectVehicleDetailActivity(com.ixlevio.vehicle1.activity.VehicleDetailActivity t) {
    // Forwards to inject(VehicleDetailActivity), which runs only the members pass.
    inject(t);
  }

  public void inject(com.ixlevio.vehicle1.consigner.DriverConsignerPresenter t) {
    members(t);
  }

  public void inject(com.ixlevio.vehicle1.controllers.DriverConsignerController t) {
    members(t);
  }

  public void inject(com.ixlevio.vehicle1.controllers.VehicleControlController t) {
    members(t);
  }

  public void inject(com.ixlevio.vehicle1.eta.ETA t) {
    members(t);
  }

  public void injectEta(com.ixlevio.vehicle1.eta.ETA t) {
    inject(t);
  }

  public void inject(com.ixlevio.vehicle1.history.HistoryController t) {
    members(t);
    // CardService and TimeHelper come from type lookups, with TimeHelper passed to
    // injectDataRepository.
    com.ixlevio.vehicle1.history.HistoryController_MembersInjector.injectCardService(t, get(com.ixlevio.cards.service.CardService.class));
    com.ixlevio.vehicle1.history.HistoryController_MembersInjector.injectDataRepository(t, get(com.ixlevio.report.time.TimeHelper.class));
  }

  public void injectHistoryController(com.ixlevio.vehicle1.history.HistoryController t) {
    inject(t);
  }

  public void inject(com.ixlevio.vehicle1.history.HistoryFragment t) {
    members(t);
    // Sets the main handler, then MapUtils through injectNavigator.
    com.ixlevio.vehicle1.history.HistoryFragment_MembersInjector.injectHandler(t, factory.mainHandler());
    com.ixlevio.vehicle1.history.HistoryFragment_MembersInjector.injectNavigator(t, get(com.ixlevio.utils.MapUtils.class));
  }

  public void injectHistoryFragment(com.ixlevio.vehicle1.history.HistoryFragment t) {
    inject(t);
  }

  public void inject(com.ixlevio.vehicle1.history.HistoryMarkerAnimator t) {
    members(t);
    // MapUtils goes in through HistoryData_MembersInjector.injectNavigator.
    com.ixlevio.vehicle1.history.HistoryData_MembersInjector.injectNavigator(t, get(com.ixlevio.utils.MapUtils.class));
  }

  public void inject(com.ixlevio.vehicle1.history.HistoryPlaybackController t) {
    members(t);
    // Three type lookups after the members pass: MapUtils, CardService and IconFactory.
    com.ixlevio.vehicle1.history.HistoryPresenter_MembersInjector.injectNavigator(t, get(com.ixlevio.utils.MapUtils.class));
    com.ixlevio.vehicle1.history.HistoryPresenter_MembersInjector.injectCardService(t, get(com.ixlevio.cards.service.CardService.class));
    com.ixlevio.vehicle1.history.HistoryPresenter_MembersInjector.injectIconFactory(t, get(com.ixlevio.vehicle1.icon.factory.IconFactory.class));
  }

  public void injectHistoryPresenter(com.ixlevio.vehicle1.history.HistoryPlaybackController t) {
    inject(t);
  }

  public void inject(com.ixlevio.vehicle1.history.HistoryView t) {
    members(t);
    // CardService goes to injectHistoryService and MapUtils to injectMapHelper.
    com.ixlevio.vehicle1.history.HistoryPresenterMembersInjector.injectHistoryService(t, get(com.ixlevio.cards.service.CardService.class));
    com.ixlevio.vehicle1.history.HistoryPresenterMembersInjector.injectMapHelper(t, get(com.ixlevio.utils.MapUtils.class));
  }

  public void injectHistoryView(com.ixlevio.vehicle1.history.HistoryView t) {
    inject(t);
  }

  public void inject(com.ixlevio.vehicle1.icon.adapter.VehicleIconAdapter t) {
    members(t);
    // Every icon-related target below gets IconFactory through the same type lookup.
    com.ixlevio.vehicle1.icon.adapter.VehicleIconAdapterInjector.injectIconSource(t, get(com.ixlevio.vehicle1.icon.factory.IconFactory.class));
  }

  public void inject(com.ixlevio.vehicle1.icon.controller.SelectIconController t) {
    members(t);
    com.ixlevio.vehicle1.icon.controller.SelectIconController_MembersInjector.injectIconRepository(t, get(com.ixlevio.vehicle1.icon.factory.IconFactory.class));
  }

  public void inject(com.ixlevio.vehicle1.icon.fragment.SelectIconFragment t) {
    members(t);
    // The navigator is passed as the settings provider, before the icon repository.
    com.ixlevio.vehicle1.icon.fragment.SelectIconFragment_MembersInjector.injectSettingsProvider(t, navigator());
    com.ixlevio.vehicle1.icon.fragment.SelectIconFragment_MembersInjector.injectIconRepository(t, get(com.ixlevio.vehicle1.icon.factory.IconFactory.class));
  }

  public void inject(com.ixlevio.vehicle1.immoblise.MobilizerController t) {
    members(t);
    // The mobilizer service has its own factory call, and the navigator is used as the settings
    // provider.
    com.ixlevio.vehicle1.immoblise.MobilizerController_MembersInjector.injectMobilizerService(t, factory.mobilizerService());
    com.ixlevio.vehicle1.immoblise.MobilizerController_MembersInjector.injectSettingsProvider(t, navigator());
  }

  public void inject(com.ixlevio.vehicle1.location.controller.DriverController t) {
    members(t);
    // These injector methods are set-prefixed. They receive the drivers API service, the navigator
    // and CardService, in that order.
    com.ixlevio.vehicle1.location.controller.DriverController_MembersInjector.setAccountManager(t, get(com.ixlevio.driver.service.DriversHttpApiService.class));
    com.ixlevio.vehicle1.location.controller.DriverController_MembersInjector.setVehicleDataHelper(t, navigator());
    com.ixlevio.vehicle1.location.controller.DriverController_MembersInjector.setCardService(t, get(com.ixlevio.cards.service.CardService.class));
  }

  public void inject(com.ixlevio.vehicle1.location.controller.FuelPumpOverlay t) {
    members(t);
    // Sets four fields: the factory context, the main handler, the fuel pump presenter found by
    // type, and the navigator as the dialog helper.
    com.ixlevio.vehicle1.location.controller.FuelPumpOverlay_MembersInjector.setContext(t, factory.context());
    com.ixlevio.vehicle1.location.controller.FuelPumpOverlay_MembersInjector.setHandler(t, factory.mainHandler());
    com.ixlevio.vehicle1.location.controller.FuelPumpOverlay_MembersInjector.setPresenter(t, get(com.ixlevio.fuel.nearby.FuelPumpPresenter.class));
    com.ixlevio.vehicle1.location.controller.FuelPumpOverlay_MembersInjector.setDialogHelper(t, navigator());
  }

  public void inject(com.ixlevio.vehicle1.location.controller.LocationController t) {
    members(t);
    // Sets six fields in a fixed order after the members pass, ending with the main handler.
    // CardService goes to setAccountManager, MapUtils to setUserPreferences and the navigator to
    // setUnitConverter.
    com.ixlevio.vehicle1.location.controller.LocationController_MembersInjector.setAccountManager(t, get(com.ixlevio.cards.service.CardService.class));
    com.ixlevio.vehicle1.location.controller.LocationController_MembersInjector.setUserPreferences(t, get(com.ixlevio.utils.MapUtils.class));
    com.ixlevio.vehicle1.location.controller.LocationController_MembersInjector.setSensorViewBinder(t, get(com.ixlevio.vehicle1.sensor.SensorViewBinder.class));
    com.ixlevio.vehicle1.location.controller.LocationController_MembersInjector.setMarkerIconProvider(t, get(com.ixlevio.vehicle1.icon.factory.IconFactory.class));
    com.ixlevio.vehicle1.location.controller.LocationController_MembersInjector.setUnitConverter(t, navigator());
    com.ixlevio.vehicle1.location.controller.LocationController_MembersInjector.setHandler(t, factory.mainHandler());
  }

  public void inject(com.ixlevio.vehicle1.location.fragment.LiveViewFragment t) {
    members(t);
    // The location presenter is found by type, then the navigator follows.
    com.ixlevio.vehicle1.location.fragment.LiveViewFragmentInjector.injectLocationPresenter(t, get(com.ixlevio.vehicle1.presenter.LocationPresenter.class));
    com.ixlevio.vehicle1.location.fragment.LiveViewFragmentInjector.injectNavigator(t, navigator());
  }

  public void inject(com.ixlevio.vehicle1.location.fragment.LocationFragment1ViewModel t) {
    members(t);
    // Uses factory.getApiService(), the same call the movement sources are built from.
    com.ixlevio.vehicle1.location.fragment.LocationFragment1ViewModelInjector.injectHttpApiService(t, factory.getApiService());
    com.ixlevio.vehicle1.location.fragment.LocationFragment1ViewModelInjector.injectContext(t, factory.context());
    com.ixlevio.vehicle1.location.fragment.LocationFragment1ViewModelInjector.injectHandler(t, factory.mainHandler());
  }

  public void inject(com.ixlevio.vehicle1.location.fragment.VehicleCtaBuilder t) {
    members(t);
    // The navigator is passed through NavigatorInjector.
    com.ixlevio.vehicle1.location.fragment.NavigatorInjector.injectNavigator(t, navigator());
  }

  public void inject(com.ixlevio.vehicle1.location.fragment.VehicleLiveViewFragment t) {
    members(t);
    // Sets MapUtils, the navigator and IconFactory, in that order.
    com.ixlevio.vehicle1.location.fragment.LocationFragmentInjector.injectMapUtils(t, get(com.ixlevio.utils.MapUtils.class));
    com.ixlevio.vehicle1.location.fragment.LocationFragmentInjector.injectActivityNavigator(t, navigator());
    com.ixlevio.vehicle1.location.fragment.LocationFragmentInjector.injectIconFactory(t, get(com.ixlevio.vehicle1.icon.factory.IconFactory.class));
  }

  public void inject(com.ixlevio.vehicle1.namelist.fragment.VehicleNameListFragment t) {
    members(t);
    // The navigator is passed as the presenter.
    com.ixlevio.vehicle1.namelist.fragment.VehicleNameListFragment_MembersInjector.injectPresenter(t, navigator());
  }

  public void inject(com.ixlevio.vehicle1.passbook.NewVehiclePassbookController t) {
    members(t);
    // Sets CardService and the main handler; VehiclePassbookController below takes the same pair.
    com.ixlevio.vehicle1.passbook.NewVehiclePassbookInjector.injectCardService(t, get(com.ixlevio.cards.service.CardService.class));
    com.ixlevio.vehicle1.passbook.NewVehiclePassbookInjector.injectHandler(t, factory.mainHandler());
  }

  public void injectNewVehiclePassbookController(com.ixlevio.vehicle1.passbook.NewVehiclePassbookController t) {
    // Forwards to inject(NewVehiclePassbookController).
    inject(t);
  }

  public void inject(com.ixlevio.vehicle1.passbook.VehiclePassbookAdapter t) {
    members(t);
  }

  public void inject(com.ixlevio.vehicle1.passbook.VehiclePassbookController t) {
    members(t);
    com.ixlevio.vehicle1.passbook.VehiclePassbookInjector.injectCardService(t, get(com.ixlevio.cards.service.CardService.class));
    com.ixlevio.vehicle1.passbook.VehiclePassbookInjector.injectHandler(t, factory.mainHandler());
  }

  public void injectVehiclePassbookController(com.ixlevio.vehicle1.passbook.VehiclePassbookController t) {
    inject(t);
  }

  public void inject(com.ixlevio.vehicle1.performance.PerformanceFragment t) {
    members(t);
    // Receives this graph's own vehicleId, which is null when the graph was built without one.
    com.ixlevio.vehicle1.performance.PerformanceFragmentMembersInjector.injectVehicleId(t, vehicleId);
    // The performance loader comes from its own factory call.
    com.ixlevio.vehicle1.performance.PerformanceFragmentMembersInjector.injectPerformanceLoader(t, factory.performanceLoader());
    com.ixlevio.vehicle1.performance.PerformanceFragmentMembersInjector.injectNavigator(t, navigator());
  }

  public void injectPerformanceFragment(com.ixlevio.vehicle1.performance.PerformanceFragment t) {
    inject(t);
  }

  public void inject(com.ixlevio.vehicle1.setting.VehicleSettingFragment t) {
    members(t);
  }

  public void injectVehicleSettingFragment(com.ixlevio.vehicle1.setting.VehicleSettingFragment t) {
    inject(t);
  }

  public void inject(com.ixlevio.vehicle1.sharelocation.ShareLocationDialog t) {
    members(t);
  }

  public void injectShareLocationDialog(com.ixlevio.vehicle1.sharelocation.ShareLocationDialog t) {
    inject(t);
  }

  public void inject(com.ixlevio.wallet.fragment.BasePassbookController t) {
    members(t);
  }

  public void inject(com.ixlevio.webview.drivinglicense.DrivingLicenseWebActivity t) {
    members(t);
  }

  public void inject(com.ixlevio.cards.controller.CardDetailController t) {
    members(t);
    // The card id comes from the component the factory provides, not from this graph's cardId.
    // Whatever card that component holds is what the controller gets.
    t.setCardId(factory.provideComponent().cardId);
    // The fragment manager comes from its own factory call.
    t.setFragmentManager(factory.cardFragmentManager());
  }

  public void inject(com.ixlevio.landing.cardfragment.fragment.CardListFragment t) {
    members(t);
    // The navigator is passed as the presenter.
    com.ixlevio.landing.cardfragment.fragment.CardListFragmentInjector.injectPresenter(t, navigator());
  }

  public void inject(com.ixlevio.landing.vehiclefragment.fragment.VehicleListFragment t) {
    // Unlike most overloads this one has no members pass, so the phone dialer is the only field it
    // sets.
    com.ixlevio.landing.vehiclefragment.fragment.VehicleListFragment_MembersInjector.injectPhoneDialer(t, navigator());
  }

  public void inject(com.ixlevio.assetlocator.NearestAssetLocator t) {
    members(t);
  }

  public void inject(com.ixlevio.cards.dialog.TransactMoneyDialog t) {
    members(t);
  }

  public void inject(com.ixlevio.landing.landingdashboard.LandingActivity t) {
    members(t);
    // Sets seven fields. factory.mainHandler() is called twice, once for injectMainHandler and
    // once for injectUiHandler.
    com.ixlevio.landing.landingdashboard.LandingActivityMembersInjector.injectNavigator(t, navigator());
    com.ixlevio.landing.landingdashboard.LandingActivityMembersInjector.injectMainHandler(t, factory.mainHandler());
    com.ixlevio.landing.landingdashboard.LandingActivityMembersInjector.injectReportNavigator(t, get(com.ixlevio.report.navigation.ReportNavigator.class));
    com.ixlevio.landing.landingdashboard.LandingActivityMembersInjector.injectLanguageManager(t, get(com.ixlevio.language.manager.LanguageManager.class));
    com.ixlevio.landing.landingdashboard.LandingActivityMembersInjector.injectContactPresenter(t, factory.contactPresenter());
    com.ixlevio.landing.landingdashboard.LandingActivityMembersInjector.injectTracker(t, get(com.ixlevio.data.AppRatingManager.class));
    com.ixlevio.landing.landingdashboard.LandingActivityMembersInjector.injectUiHandler(t, factory.mainHandler());
  }

  public void inject(com.ixlevio.user.profile.EditProfileFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.user.profile.ProfileFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.user.data.UserPropertyActivity t) {
    members(t);
  }

  public void inject(com.ixlevio.document.dialog.DocumentCategoryDialog t) {
    members(t);
  }

  public void inject(com.ixlevio.document.fragment.dashboard.DocumentFragmentController t) {
    // This target gets no members pass either, so these four fields are all it receives, starting
    // with this graph's vehicleId.
    com.ixlevio.document.fragment.dashboard.DocumentFragmentController_MembersInjector.injectVehicleId(t, vehicleId);
    com.ixlevio.document.fragment.dashboard.DocumentFragmentController_MembersInjector.injectPresenter(t, navigator());
    com.ixlevio.document.fragment.dashboard.DocumentFragmentController_MembersInjector.injectDocumentProcessor(t, get(com.ixlevio.document.group.DocumentGrouper.class));
    com.ixlevio.document.fragment.dashboard.DocumentFragmentController_MembersInjector.injectAlertManager(t, factory.documentUploader());
  }

  public void inject(com.ixlevio.vehicle1.injection2.VehicleMapPresenter t) {
    members(t);
    // Sets five fields after the members pass: the location service, MapUtils as the session, the
    // factory context, IconFactory, and the navigator as the user.
    com.ixlevio.vehicle1.injection2.ControllerInjector.injectLocator(t, get(com.ixlevio.assetlocator.NalLocationService.class));
    com.ixlevio.vehicle1.injection2.ControllerInjector.injectSession(t, get(com.ixlevio.utils.MapUtils.class));
    com.ixlevio.vehicle1.injection2.ControllerInjector.injectContext(t, factory.context());
    com.ixlevio.vehicle1.injection2.ControllerInjector.injectIconFactory(t, get(com.ixlevio.vehicle1.icon.factory.IconFactory.class));
    com.ixlevio.vehicle1.injection2.ControllerInjector.injectUser(t, navigator());
  }

  public void inject(com.ixlevio.cards.adapter.CardPagerAdapter t) {
    members(t);
    // Beyond the members pass, only the factory context is set.
    com.ixlevio.cards.adapter.ContextInjector.injectContext(t, factory.context());
  }

  public void inject(com.ixlevio.cards.adapter.CardTransactionAdapter t) {
    members(t);
    // Takes this graph's own cardId, which stays null when the graph was built without a card.
    com.ixlevio.cards.adapter.LongValueInjector.injectLongValue(t, cardId);
  }

  public void inject(com.ixlevio.cards.adapter.CardTransactionAdapter.TransactionViewHolder t) {
    members(t);
    // The request options come from the same factory call that the fuel card view holders use.
    com.ixlevio.cards.adapter.RequestOptionsInjector.injectRequestOptions(t, factory.requestOptions());
  }

  public void inject(com.ixlevio.cards.ui.PassbookFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.cards.ui.SettingsFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.cards.controller.CardSettingController t) {
    members(t);
    // Uses the same sources as CardDetailController, but writes straight to the target's fields
    // instead of going through setters.
    t.cardId = factory.provideComponent().cardId;
    t.fragmentManager = factory.cardFragmentManager();
  }

  public void inject(com.ixlevio.cards.ui.CardDetailFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.document.fragment.dashboard.VehicleDocumentFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.landing.vehicle.filter.GpsMovingVehicleFilter t) {
    members(t);
  }

  public void inject(com.ixlevio.landing.vehicle.filter.OfflineVehicleFilter t) {
    members(t);
    // OfflineVehicleFilter and StoppedVehicleFilter each get the factory context, while
    // GpsMovingVehicleFilter gets only the members pass.
    com.ixlevio.landing.vehicle.filter.OfflineVehicleMembersInjector.injectContext(t, factory.context());
  }

  public void inject(com.ixlevio.landing.vehicle.filter.StoppedVehicleFilter t) {
    members(t);
    com.ixlevio.landing.vehicle.filter.StoppedVehicleMembersInjector.injectContext(t, factory.context());
  }

  public void inject(com.ixlevio.landing.vehicle.manager.VehicleManager t) {
    members(t);
    // CardService and MapUtils come from type lookups, and the main handler comes from the factory
    // in between.
    com.ixlevio.landing.vehicle.manager.VehicleManagerMembersInjector.injectCardsService(t, get(com.ixlevio.cards.service.CardService.class));
    com.ixlevio.landing.vehicle.manager.VehicleManagerMembersInjector.injectHandler(t, factory.mainHandler());
    com.ixlevio.landing.vehicle.manager.VehicleManagerMembersInjector.injectAddressResolver(t, get(com.ixlevio.utils.MapUtils.class));
  }

  public void inject(com.ixlevio.core.data.VehicleDataManager t) {
    members(t);
  }

  public void inject(com.ixlevio.landing.landingdashboard.LandingActivityViewHolder t) {
    members(t);
    // The navigator is passed as the analytics helper.
    com.ixlevio.landing.landingdashboard.LandingActivityViewHolder_MembersInjector.injectAnalyticsHelper(t, navigator());
  }

  public void inject(com.ixlevio.reports.fragment.ReportFragment t) {
    members(t);
    // Takes the report repository from the factory. AssetReportFragment below takes the same call,
    // plus the chart renderer and TimeHelper.
    com.ixlevio.reports.fragment.ReportFragment_MembersInjector.injectRequester(t, factory.reportRepository());
  }

  public void inject(com.ixlevio.report.summary.SummaryReportFragment t) {
    members(t);
  }

  public void inject(com.ixlevio.reports.asset.detail.AssetReportFragment t) {
    members(t);
    com.ixlevio.reports.asset.detail.AssetReportFragment_MembersInjector.injectRequester(t, factory.reportRepository());
    com.ixlevio.reports.asset.detail.AssetReportFragment_MembersInjector.injectChartHelper(t, get(com.ixlevio.search.charts.ReportChartRenderer.class));
    com.ixlevio.reports.asset.detail.AssetReportFragment_MembersInjector.injectTimeHelper(t, get(com.ixlevio.report.time.TimeHelper.class));
  }

  public void inject(com.ixlevio.landing.vehiclefragment.adapter.VehicleFilterSpinnerAdapter t) {
    members(t);
  }

  public void injectVehicleFilterSpinnerAdapter(com.ixlevio.landing.vehiclefragment.adapter.VehicleFilterSpinnerAdapter t) {
    // Forwards to inject(VehicleFilterSpinnerAdapter).
    inject(t);
  }

  public void inject(com.ixlevio.landing.vehiclefragment.adapter.VehicleListViewHolder t) {
    members(t);
    // SensorViewBinder is found by type and passed through injectNavigator.
    com.ixlevio.landing.vehiclefragment.adapter.VehicleListViewHolder_MembersInjector.injectNavigator(t, get(com.ixlevio.vehicle1.sensor.SensorViewBinder.class));
  }

  public void injectVehicleListViewHolder(com.ixlevio.landing.vehiclefragment.adapter.VehicleListViewHolder t) {
    inject(t);
  }

  public void inject(com.ixlevio.report.movement.inject.MovementModelHolder t) {
    members(t);
    // Builds a new MovementModule on every call, unlike inject(MovementModule), which keeps the
    // caller's module. The movement source then comes from factory.getApiService().
    com.ixlevio.report.movement.inject.MovementModelInjector.injectModel(t,
        new MovementModule().provideMovementSource(factory.getApiService()));
  }
}
