/*
 * On each broadcast, passes the intent on to AppUpdateIntentService as job id 100, but only if
 * NetworkUtils reports a connection; otherwise the broadcast is dropped.
 */
package com.ixlevio.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.ixlevio.common.application.LocoApplication;
import com.ixlevio.common.async.AppUpdateIntentService;
import com.ixlevio.network.NetworkUtils;

public class AppUpdateReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if (NetworkUtils.isConnected())
      try {
        JobIntentService.enqueueWork(LocoApplication.getInstance(), AppUpdateIntentService.class, 100, intent);
      } catch (Exception e) {}
    }

}
