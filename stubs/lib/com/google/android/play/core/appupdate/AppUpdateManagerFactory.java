// Stand-in for Play Core's AppUpdateManagerFactory (com.google.android.play:core, left out with Play's in-app update service): its managers answer "no update available" unless a test calls setAvailableVersionCode; a started flexible update then reports downloading and downloaded, and completeUpdate installs it.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManagerFactory {
  /** Action of the intent the stand-in starts for an update flow. */
  public static final String ACTION_UPDATE_FLOW = "com.google.android.play.core.appupdate.UPDATE_FLOW";

  /**
   * Listeners, the offered version and the install status are static, so every manager from create
   * shares them instead of each asking Play separately.
   */
  private static final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
  private static int availableVersionCode;
  private static int installStatus = InstallStatus.UNKNOWN;

  public AppUpdateManagerFactory() {
  }

  public static AppUpdateManager create(Context context) {
    return new StandInUpdateManager(context.getPackageName());
  }

  private static void onMainThread(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }

  /** For tests only: the version code Play offers from now on, or 0 for no update. */
  public static void setAvailableVersionCode(int versionCode) {
    availableVersionCode = versionCode;
    installStatus = InstallStatus.UNKNOWN;
  }

  private static void report(int status, String packageName) {
    installStatus = status;
    InstallState state = new InstallState() {
      @Override public int installStatus() {
        return status;
      }

      @Override public int installErrorCode() {
        return 0;
      }

      @Override public String packageName() {
        return packageName;
      }
    };
    for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
      listener.onStateUpdate(state);
    }
  }

  private static final class StandInUpdateManager implements AppUpdateManager {
    private final String packageName;

    StandInUpdateManager(String packageName) {
      this.packageName = packageName;
    }

    @Override public void registerListener(InstallStateUpdatedListener listener) {
      if (!listeners.contains(listener)) listeners.add(listener);
    }

    @Override public void unregisterListener(InstallStateUpdatedListener listener) {
      listeners.remove(listener);
    }

    @Override public Task<AppUpdateInfo> getAppUpdateInfo() {
      int versionCode = availableVersionCode;
      int status = installStatus;
      AppUpdateInfo info = new AppUpdateInfo() {
        @Override public String packageName() {
          return packageName;
        }

        @Override public int availableVersionCode() {
          return versionCode;
        }

        @Override public int updateAvailability() {
          return versionCode > 0 ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
        }

        @Override public int installStatus() {
          return status;
        }

        @Override public boolean isUpdateTypeAllowed(int appUpdateType) {
          // Both update types are allowed whenever a version is offered, while the library's
          // answer depends on what Play permits for the app.
          return versionCode > 0 && (appUpdateType == AppUpdateType.FLEXIBLE || appUpdateType == AppUpdateType.IMMEDIATE);
        }
      };
      return new DoneTask<>(info, null);
    }

    @Override public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
      if (!info.isUpdateTypeAllowed(appUpdateType)) return false;
      Intent intent = new Intent(ACTION_UPDATE_FLOW)
          .putExtra("update_type", appUpdateType)
          .putExtra("version_code", info.availableVersionCode());
      // Starts a plain action intent with the update type and version code as extras instead of
      // Play's update screen.
      activity.startActivityForResult(intent, requestCode);
      // The flexible download is reported at once through two posted callbacks, whatever the
      // started activity returns, while the library downloads only after the user accepts and
      // reports byte progress; an immediate update reports nothing here.
      if (appUpdateType == AppUpdateType.FLEXIBLE) {
        onMainThread(() -> report(InstallStatus.DOWNLOADING, packageName));
        onMainThread(() -> report(InstallStatus.DOWNLOADED, packageName));
      }
      return true;
    }

    @Override public Task<Void> completeUpdate() {
      if (installStatus != InstallStatus.DOWNLOADED) {
        return new DoneTask<>(null, new IllegalStateException("No downloaded update to install"));
      }
      // Installing only reports INSTALLING and INSTALLED and clears the offered version; the
      // library installs the package and restarts the app.
      onMainThread(() -> {
        report(InstallStatus.INSTALLING, packageName);
        availableVersionCode = 0;
        report(InstallStatus.INSTALLED, packageName);
      });
      return new DoneTask<>(null, null);
    }
  }

  /** A finished task; listeners added to it are called on the main thread. */
  private static final class DoneTask<T> extends Task<T> {
    private final T result;
    private final Exception exception;

    DoneTask(T result, Exception exception) {
      this.result = result;
      this.exception = exception;
    }

    @Override public boolean isComplete() {
      return true;
    }

    @Override public boolean isSuccessful() {
      return exception == null;
    }

    @Override public T getResult() {
      if (exception != null) throw new RuntimeException(exception);
      return result;
    }

    @Override public Exception getException() {
      return exception;
    }

    @Override public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
      if (exception == null) onMainThread(() -> listener.onSuccess(result));
      return this;
    }

    @Override public Task<T> addOnFailureListener(OnFailureListener listener) {
      if (exception != null) onMainThread(() -> listener.onFailure(exception));
      return this;
    }
  }
}
