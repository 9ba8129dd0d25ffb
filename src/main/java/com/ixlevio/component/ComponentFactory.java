/*
 * Builds one shared object graph for the process by hand and resolves dependencies for it. A chain
 * of explicit providers handles known types, and any other type is built by reflection from its
 * @Inject or smallest constructor, after which its @Inject fields and unset Kotlin late fields are
 * filled. Retrofit, Gson, the handlers and types whose simple name ends in Service, Repository,
 * Client and similar suffixes are cached so each is made once; everything else is made per
 * request. Vehicle and card graphs are replaced on every creation and stay until the matching
 * release or reset call.
 */
package com.ixlevio.component;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bharattrackingais.R;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.ixlevio.ImageEncoder;
import com.ixlevio.ImageEncoderFactory;
import com.ixlevio.ImageEncoderMembersInjector;
import com.ixlevio.common.application.LocoApplication;
import com.ixlevio.core.store.PrefsStore;
import com.ixlevio.core.store.StoreModule;
import com.ixlevio.core.store.dao.ResponseDao;
import com.ixlevio.document.api.DocumentUploader;
import com.ixlevio.document.api.DocumentUploaderInjector;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.factory.ObjectFactory;
import com.ixlevio.fuel.GpsApplier;
import com.ixlevio.fuel.GpsApplierFactory;
import com.ixlevio.fuel.GpsApplierMembersInjector;
import com.ixlevio.landing.landingdashboard.presenter.ContactPresenter;
import com.ixlevio.landing.landingdashboard.presenter.ContactPresenterFactory;
import com.ixlevio.landing.landingdashboard.presenter.ContactPresenterMembersInjector;
import com.ixlevio.landing.updater.UpdateRepository;
import com.ixlevio.landing.updater.UpdateRepository_Factory;
import com.ixlevio.landing.updater.UpdateRepository_MembersInjector;
import com.ixlevio.network.api.IxlevioApiService;
import com.ixlevio.notification.fcmapi.FcmApiClient;
import com.ixlevio.prefs.SharedPrefs;
import com.ixlevio.report.api.ReportRepository;
import com.ixlevio.report.api.ReportRepositoryFactory;
import com.ixlevio.report.api.ReportRepositoryInjector;
import com.ixlevio.report.movement.MovementTimeFormatter;
import com.ixlevio.report.movement.MovementTimeFormatterFactory;
import com.ixlevio.report.movement.MovementTimeFormatterInjector;
import com.ixlevio.utils.MapUtils;
import com.ixlevio.utils.SessionManager;
import com.ixlevio.utils.SessionManager_MembersInjector;
import com.ixlevio.vehicle1.immoblise.MobilizerService;
import com.ixlevio.vehicle1.immoblise.MobilizerService_Factory;
import com.ixlevio.vehicle1.immoblise.MobilizerService_MembersInjector;
import com.ixlevio.vehicle1.performance.PerformanceLoader;
import com.ixlevio.vehicle1.performance.PerformanceLoaderFactory;
import com.ixlevio.vehicle1.performance.PerformanceLoaderMembersInjector;

import dagger.Lazy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and holds the app's object graph: the Retrofit service for the server, the repositories
 * and services made from it, and the graphs that inject screens. The server's base URL comes from
 * the system property ixlevio.api.base_url, else the string resource api_base_url.
 *
 * <p>Services, repositories, clients and stores are made once; other objects are made anew for
 * each injection. A graph scoped to a vehicle or a card lives until its release call.
 */
public class ComponentFactory {

  /**
   * Created on first getInstance call; volatile so another thread never sees a half-built factory
   * through the unlocked first read.
   */
  private static volatile ComponentFactory instance;

  private final Application application;
  private final AppModule appModule;
  /**
   * Cache of once-made objects keyed by their class. Reads are lock-free, while writes happen
   * under the map's own lock in singleton(). ConcurrentHashMap rejects null values, so a provider
   * returning null makes the put throw NullPointerException.
   */
  private final Map<Class<?>, Object> singletons = new ConcurrentHashMap<>();

  private volatile Retrofit retrofit;
  private volatile AppGraph appGraph;
  /**
   * Holds only the most recently made vehicle graph; every vehicleComponent call replaces it.
   */
  private volatile AppGraph vehicleGraph;
  private volatile AppGraph cardGraph;
  /**
   * Kept so cardFragmentManager can reach the card screen's child fragment manager; cleared by
   * reset together with cardGraph.
   */
  private volatile Fragment cardFragment;
  /**
   * Both handlers are guarded by the synchronized accessors below rather than by volatile.
   */
  private Handler mainHandler;
  private Handler backgroundHandler;

  private ComponentFactory(LocoApplication application) {
    this.application = application;
    this.appModule = new AppModule(application);
  }

  public static ComponentFactory getInstance() {
    // Double-checked locking: the volatile field is read once outside the lock and again inside
    // it, so only one factory is ever built.
    ComponentFactory result = instance;
    if (result == null) {
      synchronized (ComponentFactory.class) {
        result = instance;
        if (result == null) {
          instance = result = new ComponentFactory(LocoApplication.getInstance());
        }
      }
    }
    return result;
  }

  // Graphs -----------------------------------------------------------------------------------

  private AppGraph graph() {
    // Same double-checked pattern as getInstance; the app graph has no vehicle id, context or card
    // id, hence the three nulls.
    AppGraph result = appGraph;
    if (result == null) {
      synchronized (this) {
        if (appGraph == null) {
          appGraph = new AppGraph(this, null, null, null);
        }
        result = appGraph;
      }
    }
    return result;
  }

  /**
   * This and every alias below return the same app graph, so screens using different accessor
   * names still share one graph.
   */
  public AppGraph getComponent() {
    return graph();
  }

  public AppGraph component() {
    return graph();
  }

  public AppGraph getAppComponent() {
    return graph();
  }

  public AppGraph appComponent() {
    return graph();
  }

  public AppGraph getGraph() {
    return graph();
  }

  public AppGraph getInjector() {
    return graph();
  }

  public AppGraph activityComponent() {
    return graph();
  }

  public AppGraph getActivityComponent() {
    return graph();
  }

  public AppGraph getDialogComponent() {
    return graph();
  }

  public AppGraph getDriverComponent() {
    return graph();
  }

  public AppGraph getIconComponent() {
    return graph();
  }

  public AppGraph getUiComponent() {
    return graph();
  }

  public AppGraph getViewHolderComponent() {
    return graph();
  }

  public AppGraph viewHolderComponent() {
    return graph();
  }

  public AppGraph getUserComponent() {
    return graph();
  }

  public AppGraph getLoginComponent() {
    return graph();
  }

  public AppGraph loginComponent() {
    return graph();
  }

  public AppGraph getFastagComponent() {
    return graph();
  }

  public AppGraph getPopupComponent() {
    return graph();
  }

  public AppGraph getMobilizerComponent() {
    return graph();
  }

  public AppGraph getWidgetComponent() {
    return graph();
  }

  public AppGraph controllerComponent() {
    return graph();
  }

  public AppGraph assetLocatorComponent() {
    return graph();
  }

  public AppGraph vehicle2() {
    return graph();
  }

  public AppGraph getDashboardComponent() {
    return graph();
  }

  public AppGraph getSupportComponent() {
    return graph();
  }

  public AppGraph getFilterComponent() {
    return graph();
  }

  public AppGraph getManagerComponent() {
    return graph();
  }

  /**
   * The graph of the vehicle shown now, or the app graph when no vehicle graph was made.
   */
  public AppGraph getVehicleComponent() {
    // Read once into a local so a release on another thread between the null check and the return
    // cannot yield null.
    AppGraph result = vehicleGraph;
    return result != null ? result : graph();
  }

  public AppGraph vehicleComponent(long vehicleId, Context context) {
    // Always makes a new graph, even for the same id; callers still holding the previous graph
    // keep using it.
    AppGraph result = new AppGraph(this, vehicleId, context, null);
    vehicleGraph = result;
    return result;
  }

  /**
   * The passbook controller asks before it knows its vehicle (a null id), and again once it does.
   */
  public AppGraph getVehicleComponent(Long vehicleId, Context context) {
    // The boxed Long lets the id be null, giving a graph with no vehicle that the later call with
    // the real id replaces.
    AppGraph result = new AppGraph(this, vehicleId, context, null);
    vehicleGraph = result;
    return result;
  }

  public AppGraph passbookComponent(long vehicleId, Context context) {
    return vehicleComponent(vehicleId, context);
  }

  public AppGraph createVehicleComponent(Fragment fragment, long vehicleId) {
    // Fragment.getContext() is null when the fragment is not attached, and that null is passed
    // into the graph.
    return vehicleComponent(vehicleId, fragment.getContext());
  }

  /**
   * Makes the graph of one card, which its screen's adapters and controllers then share.
   */
  public AppGraph createComponent(Fragment fragment, Long cardId) {
    // A card graph has no vehicle id; storing the fragment alongside it lets cardFragmentManager
    // work for the graph's lifetime.
    AppGraph result = new AppGraph(this, null, fragment.getContext(), cardId);
    cardGraph = result;
    cardFragment = fragment;
    return result;
  }

  /**
   * The fragment manager the card screen's pages and dialogs go to, while a card graph lives.
   */
  FragmentManager cardFragmentManager() {
    Fragment fragment = cardFragment;
    // The child fragment manager is only usable while the fragment is added, so callers get null
    // both after reset and after detachment.
    return fragment != null && fragment.isAdded() ? fragment.getChildFragmentManager() : null;
  }

  public AppGraph provideComponent() {
    // Falls back to the app graph once reset has cleared the card graph, or before any card graph
    // exists.
    AppGraph result = cardGraph;
    return result != null ? result : graph();
  }

  public AppGraph cardSettingComponent() {
    return provideComponent();
  }

  /**
   * Drops the card graph.
   */
  public void reset() {
    // Clearing the fragment too stops the factory from holding the fragment after its screen ends.
    cardGraph = null;
    cardFragment = null;
  }

  /**
   * Drops the vehicle graph.
   */
  public void release() {
    // Graphs already handed out keep working; only later getVehicleComponent calls fall back to
    // the app graph.
    vehicleGraph = null;
  }

  public void releaseVehicleComponent() {
    vehicleGraph = null;
  }

  public void clearVehicleComponent() {
    vehicleGraph = null;
  }

  /**
   * Drops the app graph, so the next screen is injected by a fresh one.
   */
  public void releaseComponent() {
    // The singletons map, Retrofit and the handlers are untouched, so the fresh graph shares the
    // same services and clients.
    appGraph = null;
  }

  public void releaseActivityComponent() {
    appGraph = null;
  }

  public void releaseDashboardComponent() {
    appGraph = null;
  }

  public EventBus getBus() {
    return EventBus.getDefault();
  }

  // Providers --------------------------------------------------------------------------------

  Context context() {
    return application.getApplicationContext();
  }

  ActivityNavigator navigator() {
    // The navigator comes from ObjectFactory rather than from this factory's cache.
    return ObjectFactory.getInstance().get();
  }

  /**
   * Created on first request and reused afterwards; synchronized so two threads cannot each create
   * one.
   */
  synchronized Handler mainHandler() {
    if (mainHandler == null) {
      mainHandler = appModule.createMainHandler();
    }
    return mainHandler;
  }

  synchronized Handler backgroundHandler() {
    if (backgroundHandler == null) {
      backgroundHandler = appModule.createBackgroundHandler();
    }
    return backgroundHandler;
  }

  RequestOptions requestOptions() {
    // Not cached: every call asks the module for new options.
    return appModule.createGlideOptions();
  }

  Gson gson() {
    return singleton(Gson.class, appModule::createGson);
  }

  public IxlevioApiService getApiService() {
    // Building the service also builds Retrofit and its HTTP client on the first call.
    return singleton(IxlevioApiService.class, () -> retrofit().create(IxlevioApiService.class));
  }

  private Retrofit retrofit() {
    Retrofit result = retrofit;
    if (result == null) {
      synchronized (this) {
        if (retrofit == null) {
          // The HTTP client is cached in the singletons map too, so every request shares one
          // OkHttpClient.
          retrofit = new Retrofit.Builder()
              .baseUrl(baseUrl())
              .client(singleton(OkHttpClient.class, this::createHttpClient))
              .addConverterFactory(GsonConverterFactory.create(gson()))
              // As on a device: callbacks run on the main thread.
              .callbackExecutor(new Handler(Looper.getMainLooper())::post)
              .build();
        }
        result = retrofit;
      }
    }
    return result;
  }

  private String baseUrl() {
    // The system property wins when non-empty; an empty value falls through to the string
    // resource.
    String url = System.getProperty("ixlevio.api.base_url");
    if (url == null || url.isEmpty()) {
      url = application.getString(R.string.api_base_url);
    }
    return url.endsWith("/") ? url : url + "/";
  }

  /**
   * Requests carry the signed-in user's token, once there is one.
   */
  private OkHttpClient createHttpClient() {
    return new OkHttpClient.Builder()
        .addInterceptor(chain -> {
          Request request = chain.request();
          // The interceptor runs on every request and reads the token anew, so a token saved after
          // login applies without rebuilding the client. The null check covers requests made
          // before the application instance exists.
          SharedPrefs prefs = LocoApplication.getInstance() != null ? SharedPrefs.getDefault() : null;
          String token = prefs != null ? prefs.getString("authentication_token", null) : null;
          // The raw token is sent as the header value with no prefix. A request that already
          // carries its own Authorization header keeps it.
          if (token != null && !token.isEmpty() && request.header("Authorization") == null) {
            request = request.newBuilder().header("Authorization", token).build();
          }
          return chain.proceed(request);
        })
        .build();
  }

  PrefsStore prefsStore() {
    // Made once and bound to the application context, so it outlives any single screen.
    return singleton(PrefsStore.class, () -> new PrefsStore("ixlevio_store", context(), gson()));
  }

  SQLiteDatabase database() {
    // This provider runs while singleton() holds the map's lock, and the nested singleton call for
    // the DAO re-enters that same monitor. Java monitors are reentrant, so it does not deadlock;
    // the DAO is also cached under its own class.
    return singleton(SQLiteDatabase.class, () -> {
      StoreModule storeModule = new StoreModule();
      ResponseDao responseDao = singleton(ResponseDao.class,
          () -> storeModule.provideResponseDao(context()));
      return storeModule.provideDatabase(responseDao);
    });
  }

  UpdateRepository updateRepository() {
    return singleton(UpdateRepository.class, () -> {
      // The repository is built empty by its factory, then its API service is set through the
      // injector before it is cached.
      UpdateRepository repository = UpdateRepository_Factory.newInstance();
      UpdateRepository_MembersInjector.injectApiService(repository, getApiService());
      return repository;
    });
  }

  MobilizerService mobilizerService() {
    return singleton(MobilizerService.class, () -> {
      MobilizerService service = MobilizerService_Factory.newInstance();
      MobilizerService_MembersInjector.injectIxlevioApiService(service, getApiService());
      return service;
    });
  }

  PerformanceLoader performanceLoader() {
    // Not cached: every call returns a new loader wired to the shared API service.
    PerformanceLoader loader = PerformanceLoaderFactory.provideInstance();
    PerformanceLoaderMembersInjector.injectApiService(loader, getApiService());
    return loader;
  }

  ImageEncoder imageEncoder() {
    ImageEncoder encoder = ImageEncoderFactory.provideInstance();
    // The encoder receives the background handler, not the main one, through this injector.
    ImageEncoderMembersInjector.injectMainHandler(encoder, backgroundHandler());
    return encoder;
  }

  DocumentUploader documentUploader() {
    // construct already resolves the constructor's parameters and any @Inject fields; the two
    // calls after it then set the service and the context explicitly.
    DocumentUploader uploader = construct(DocumentUploader.class);
    DocumentUploaderInjector.injectDocumentService(uploader, getApiService());
    DocumentUploaderInjector.injectContext(uploader, context());
    return uploader;
  }

  GpsApplier gpsApplier() {
    GpsApplier applier = GpsApplierFactory.create();
    // The shared API service is passed to the injector named injectManager.
    GpsApplierMembersInjector.injectManager(applier, getApiService());
    return applier;
  }

  MovementTimeFormatter movementTimeFormatter() {
    MovementTimeFormatter formatter = MovementTimeFormatterFactory.create();
    // MapUtils has no explicit provider, so it goes through get's general path: a Kotlin object
    // instance if there is one, otherwise a new constructed object.
    MovementTimeFormatterInjector.injectTimeConverter(formatter, get(MapUtils.class));
    MovementTimeFormatterInjector.injectContext(formatter, context());
    return formatter;
  }

  ContactPresenter contactPresenter() {
    ContactPresenter presenter = ContactPresenterFactory.newInstance();
    ContactPresenterMembersInjector.injectApi(presenter, getApiService());
    return presenter;
  }

  ReportRepository reportRepository() {
    return singleton(ReportRepository.class, () -> {
      ReportRepository repository = ReportRepositoryFactory.create();
      ReportRepositoryInjector.injectApiService(repository, getApiService());
      return repository;
    });
  }

  SessionManager sessionManager() {
    return singleton(SessionManager.class, () -> {
      // The manager is built reflectively, then given the database, the main handler and the
      // context.
      SessionManager manager = construct(SessionManager.class);
      SessionManager_MembersInjector.injectDatabase(manager, database());
      // The FCM client is wrapped in a Lazy, so it is not built until the manager first uses it;
      // its name ends in Client, so it is then cached as shared.
      SessionManager_MembersInjector.injectNotificationQueue(manager,
          lazy(() -> get(FcmApiClient.class)));
      SessionManager_MembersInjector.injectContext(manager, context());
      SessionManager_MembersInjector.injectHandler(manager, mainHandler());
      return manager;
    });
  }

  // Resolution -------------------------------------------------------------------------------

  static <T> Lazy<T> lazy(Provider<T> provider) {
    // Each Lazy calls its provider at most once once a non-null value is stored. A provider
    // returning null is called again on the next get, because null means unset.
    return new Lazy<T>() {
      private volatile T value;

      @Override
      public T get() {
        T result = value;
        if (result == null) {
          synchronized (this) {
            if (value == null) {
              value = provider.get();
            }
            result = value;
          }
        }
        return result;
      }
    };
  }

  @SuppressWarnings("unchecked")
  private <T> T singleton(Class<T> type, Provider<T> provider) {
    // The provider runs while the map's lock is held, so all singleton creation is serialized and
    // a slow provider delays every other first-time creation.
    Object value = singletons.get(type);
    if (value == null) {
      synchronized (singletons) {
        value = singletons.get(type);
        if (value == null) {
          value = provider.get();
          singletons.put(type, value);
        }
      }
    }
    return (T) value;
  }

  /**
   * The object the graph gives for a type: a provided one, the instance of a Kotlin object, or
   * one made with its constructor, whose parameters and @Inject fields are resolved in turn.
   */
  @SuppressWarnings("unchecked")
  public <T> T get(Class<T> type) {
    // The explicit providers are tried first, so the INSTANCE lookup and reflective construction
    // never apply to types they cover.
    Object provided = provide(type);
    if (provided != null) {
      return (T) provided;
    }
    try {
      // A Kotlin object compiles to a class with a static INSTANCE field of its own type, which
      // this check relies on.
      Field objectInstance = type.getDeclaredField("INSTANCE");
      if (Modifier.isStatic(objectInstance.getModifiers()) && objectInstance.getType() == type) {
        return (T) objectInstance.get(null);
      }
    } catch (NoSuchFieldException | IllegalAccessException ignored) {
      // Not a Kotlin object.
    }
    // Shared status is decided only by the class's simple name, as isShared shows.
    if (isShared(type)) {
      return singleton(type, () -> construct(type));
    }
    // Any other type is made anew on every call, so two injections of it get different objects.
    return construct(type);
  }

  /**
   * Returns null for types it does not know, which tells get to fall back to reflection. Geocoder,
   * RequestOptions and the uncached loaders and presenters are new on every call.
   */
  private Object provide(Class<?> type) {
    if (type == ActivityNavigator.class) {
      return navigator();
    } else if (type == Context.class || type == Application.class) {
      return type == Context.class ? context() : application;
    } else if (type == LocoApplication.class) {
      return application;
    } else if (type == Handler.class) {
      return mainHandler();
    } else if (type == Gson.class) {
      return gson();
    } else if (type == RequestOptions.class) {
      return requestOptions();
    } else if (type == Geocoder.class) {
      return appModule.createGeocoder(context());
    } else if (type == IxlevioApiService.class) {
      return getApiService();
    } else if (type == Retrofit.class) {
      return retrofit();
    } else if (type == EventBus.class) {
      return getBus();
    } else if (type == SQLiteDatabase.class) {
      return database();
    } else if (type == PrefsStore.class) {
      return prefsStore();
    } else if (type == UpdateRepository.class) {
      return updateRepository();
    } else if (type == MobilizerService.class) {
      return mobilizerService();
    } else if (type == PerformanceLoader.class) {
      return performanceLoader();
    } else if (type == ImageEncoder.class) {
      return imageEncoder();
    } else if (type == DocumentUploader.class) {
      return documentUploader();
    } else if (type == GpsApplier.class) {
      return gpsApplier();
    } else if (type == MovementTimeFormatter.class) {
      return movementTimeFormatter();
    } else if (type == ContactPresenter.class) {
      return contactPresenter();
    } else if (type == ReportRepository.class) {
      return reportRepository();
    } else if (type == SessionManager.class) {
      return sessionManager();
    }
    return null;
  }

  private static boolean isShared(Class<?> type) {
    String name = type.getSimpleName();
    // Matching is by suffix and case-sensitive: a class named OrderCache is shared, an
    // OrderPresenter is made anew, and a ServiceLocator is not shared.
    return name.endsWith("Service") || name.endsWith("Repository") || name.endsWith("Client")
        || name.endsWith("Sender") || name.endsWith("Cache") || name.endsWith("Store")
        || name.endsWith("Manager") || name.endsWith("Dao");
  }

  @SuppressWarnings("unchecked")
  private <T> T construct(Class<T> type) {
    // An @Inject constructor wins outright; otherwise the constructor with the fewest parameters
    // is used. On a tie the first one found is kept, and getDeclaredConstructors returns
    // constructors in no set order.
    Constructor<?> chosen = null;
    Constructor<?>[] constructors = type.getDeclaredConstructors();
    for (Constructor<?> constructor : constructors) {
      if (constructor.isAnnotationPresent(Inject.class)) {
        chosen = constructor;
        break;
      }
    }
    if (chosen == null) {
      for (Constructor<?> constructor : constructors) {
        if (chosen == null || constructor.getParameterCount() < chosen.getParameterCount()) {
          chosen = constructor;
        }
      }
    }
    // Interfaces have no constructors, and abstract classes cannot be instantiated, so both end
    // here.
    if (chosen == null || type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
      throw new IllegalStateException("No way to make " + type.getName());
    }
    try {
      // Lets private and package-private constructors be used.
      chosen.setAccessible(true);
      Type[] parameterTypes = chosen.getGenericParameterTypes();
      Object[] arguments = new Object[parameterTypes.length];
      for (int i = 0; i < parameterTypes.length; i++) {
        // Each parameter is resolved through resolve and get, so a constructor's dependencies are
        // built, cached or provided before it is called.
        arguments[i] = resolve(parameterTypes[i]);
      }
      // An exception thrown inside the constructor arrives wrapped in InvocationTargetException,
      // which the catch below rethrows as IllegalStateException.
      T created = (T) chosen.newInstance(arguments);
      // Fields are set after the constructor returns, so the constructor body cannot see injected
      // fields.
      injectMembers(created);
      return created;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Could not make " + type.getName(), e);
    }
  }

  private Object resolve(Type type) {
    if (type instanceof ParameterizedType) {
      ParameterizedType parameterized = (ParameterizedType) type;
      Type raw = parameterized.getRawType();
      // Only the first type argument is used, and a nested generic argument is reduced to its raw
      // class. For example, Lazy<List<X>> resolves List, not X.
      Type argument = parameterized.getActualTypeArguments()[0];
      Class<?> argumentClass = argument instanceof ParameterizedType
          ? (Class<?>) ((ParameterizedType) argument).getRawType() : (Class<?>) argument;
      if (raw == Lazy.class) {
        // Lazy<Foo> defers get(Foo) until its first use and then keeps the result. Provider<Foo>
        // calls get(Foo) on every call, giving a new object each time unless Foo is provided or
        // shared.
        return lazy(() -> get(argumentClass));
      } else if (raw == Provider.class) {
        return (Provider<Object>) () -> get(argumentClass);
      }
      // Any other generic type, for example Map<K, V>, is resolved through its raw class.
      return get((Class<?>) raw);
    }
    return get((Class<?>) type);
  }

  /**
   * Sets every @Inject field the target's classes declare. Kotlin classes declare most of their
   * dependencies as non-private lateinit properties without the annotation; those that are still
   * unset get the graph's object too, when the graph can make one.
   */
  void injectMembers(Object target) {
    // Walks from the concrete class up through its superclasses, so fields declared by app base
    // classes are filled too. It stops at the first java, android, androidx or kotlin class.
    for (Class<?> type = target.getClass(); type != null && !isFrameworkClass(type);
        type = type.getSuperclass()) {
      // Kotlin compiles a kotlin.Metadata annotation onto its classes, and the relaxed rule below
      // applies only to those.
      boolean kotlin = type.isAnnotationPresent(kotlin.Metadata.class);
      for (Field field : type.getDeclaredFields()) {
        int modifiers = field.getModifiers();
        if (Modifier.isStatic(modifiers)) {
          continue;
        }
        try {
          field.setAccessible(true);
          if (field.isAnnotationPresent(Inject.class)) {
            // @Inject fields are always set, replacing any existing value, and a failure to
            // resolve one propagates to the caller.
            field.set(target, resolve(field.getGenericType()));
          } else if (kotlin && isLateDependency(field) && field.get(target) == null) {
            try {
              field.set(target, resolve(field.getGenericType()));
            } catch (RuntimeException notMadeByTheGraph) {
              // left for the class itself to set
            }
          }
        } catch (IllegalAccessException e) {
          // Only IllegalAccessException is wrapped here; resolution failures on @Inject fields
          // pass through unchanged.
          throw new IllegalStateException("Could not inject " + field, e);
        }
      }
    }
  }

  private static boolean isLateDependency(Field field) {
    int modifiers = field.getModifiers();
    Class<?> type = field.getType();
    // Skips fields the graph should not build: private and final fields, primitives, arrays,
    // strings, JDK types, views, dialogs and data bindings. This keeps UI objects and plain values
    // out of injection.
    return !Modifier.isPrivate(modifiers) && !Modifier.isFinal(modifiers) && !type.isPrimitive()
        && !type.isArray() && type != String.class && !type.getName().startsWith("java.")
        && !android.view.View.class.isAssignableFrom(type)
        && !android.app.Dialog.class.isAssignableFrom(type)
        && !androidx.databinding.ViewDataBinding.class.isAssignableFrom(type);
  }

  private static boolean isFrameworkClass(Class<?> type) {
    // These prefixes mark where the superclass walk in injectMembers stops.
    String name = type.getName();
    return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.")
        || name.startsWith("kotlin.");
  }
}
