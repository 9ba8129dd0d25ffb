/*
 * Fills the injected fields of an existing SessionManager. injectMembers pulls a value from each
 * provider held by this injector. The static inject methods write the package-private fields
 * directly, so they must live in the same package as SessionManager. SessionManager_Factory also
 * calls these static methods after construction.
 */
package com.ixlevio.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.ixlevio.notification.fcmapi.FcmApiClient;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionManager_MembersInjector implements MembersInjector<SessionManager> {
  @Override
  public void injectMembers(SessionManager instance) {
    injectDatabase(instance, databaseProvider.get());
    // Only the FCM client is deferred. The database, context and handler are fetched right away,
    // so their providers must be ready when injection runs.
    injectNotificationQueue(instance, DoubleCheck.lazy(notificationQueueProvider));
    injectContext(instance, contextProvider.get());
    injectHandler(instance, handlerProvider.get());
  }

  public static void injectDatabase(SessionManager instance, SQLiteDatabase database) {
    instance.database = database;
  }

  public static void injectNotificationQueue(SessionManager instance,
      Lazy<FcmApiClient> notificationQueue) {
    instance.notificationQueue = notificationQueue;
  }

  public static void injectContext(SessionManager instance, Context context) {
    instance.context = context;
  }

  public static void injectHandler(SessionManager instance, Handler handler) {
    instance.handler = handler;
  }

  // Set once by the constructor; injectMembers reads them on each call.
  private final Provider<SQLiteDatabase> databaseProvider;

  private final Provider<FcmApiClient> notificationQueueProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Handler> handlerProvider;

  public SessionManager_MembersInjector(Provider<SQLiteDatabase> databaseProvider,
      Provider<FcmApiClient> notificationQueueProvider, Provider<Context> contextProvider,
      Provider<Handler> handlerProvider) {
    this.databaseProvider = databaseProvider;
    this.notificationQueueProvider = notificationQueueProvider;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
  }
}
