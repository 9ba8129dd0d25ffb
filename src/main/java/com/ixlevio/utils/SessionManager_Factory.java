/*
 * Builds SessionManager instances for dependency injection. get() creates one through the
 * no-argument constructor and then sets its four injected fields through
 * SessionManager_MembersInjector, taking fresh values from the providers on every call. The FCM
 * client is wrapped in DoubleCheck.lazy, so it is created only on that instance's first
 * notificationQueue.get() and reused afterwards.
 */
package com.ixlevio.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.ixlevio.notification.fcmapi.FcmApiClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<SQLiteDatabase> databaseProvider;

  private final Provider<FcmApiClient> notificationQueueProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Handler> handlerProvider;

  public SessionManager_Factory(Provider<SQLiteDatabase> databaseProvider,
      Provider<FcmApiClient> notificationQueueProvider, Provider<Context> contextProvider,
      Provider<Handler> handlerProvider) {
    this.databaseProvider = databaseProvider;
    this.notificationQueueProvider = notificationQueueProvider;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public SessionManager get() {
    SessionManager instance = newInstance();
    SessionManager_MembersInjector.injectDatabase(instance, databaseProvider.get());
    // Each SessionManager gets its own Lazy, so two instances may hold different FCM clients
    // unless the provider itself always returns the same one.
    SessionManager_MembersInjector.injectNotificationQueue(instance, DoubleCheck.lazy(notificationQueueProvider));
    SessionManager_MembersInjector.injectContext(instance, contextProvider.get());
    SessionManager_MembersInjector.injectHandler(instance, handlerProvider.get());
    return instance;
  }

  public static SessionManager_Factory create(Provider<SQLiteDatabase> databaseProvider,
      Provider<FcmApiClient> notificationQueueProvider, Provider<Context> contextProvider,
      Provider<Handler> handlerProvider) {
    return new SessionManager_Factory(databaseProvider, notificationQueueProvider, contextProvider, handlerProvider);
  }

  public static SessionManager newInstance() {
    // Returns an instance whose injected fields are null; only get() fills them.
    return new SessionManager();
  }
}
