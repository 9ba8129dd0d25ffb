/*
 * Static helpers that BaseFragment2 calls with its child fragment manager to show, remove or
 * dismiss the in-app notification fragment, found by one fixed tag. show puts it in the container
 * and records in InAppNotificationManager that a notification was shown. dismissIfFinished removes
 * it once the manager reports that it was dismissed or holds no notification.
 */
package com.ixlevio.common.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixlevio.appconfig.InAppNotificationManager;
import com.ixlevio.notification.InAppNotificationFragment;

/**
 * Adds and removes the in-app notification fragment in a screen's notification container.
 */
final class InAppNotifHost {

  /**
   * show, remove and dismissIfFinished all look the fragment up by this tag, which keeps one
   * notification per fragment manager.
   */
  private static final String TAG = "in_app_notification";

  private InAppNotifHost() {
  }

  static void show(FragmentManager fragmentManager, int containerId, String tabName) {
    // Returns when the state is saved, since a commit would throw, or when a notification is
    // already there, so the manager's flag is set only when a fragment is actually added.
    if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(TAG) != null) {
      return;
    }
    fragmentManager.beginTransaction()
        .replace(containerId, InAppNotificationFragment.Companion.newInstance(tabName), TAG)
        .commit();
    InAppNotificationManager.INSTANCE.setNotificationShown(true);
  }

  static void remove(FragmentManager fragmentManager) {
    Fragment fragment = fragmentManager.findFragmentByTag(TAG);
    // A saved state skips the removal, and a later call can retry it.
    if (fragment != null && !fragmentManager.isStateSaved()) {
      fragmentManager.beginTransaction().remove(fragment).commit();
    }
  }

  /**
   * Removes the notification once it was closed or there is none left to show.
   */
  static void dismissIfFinished(FragmentManager fragmentManager) {
    if (InAppNotificationManager.INSTANCE.getDismissed()
        || InAppNotificationManager.INSTANCE.getNotification() == null) {
      remove(fragmentManager);
    }
  }
}
