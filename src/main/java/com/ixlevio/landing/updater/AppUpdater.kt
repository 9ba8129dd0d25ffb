/*
 * Holds one AppUpdateManager for the whole process, created lazily from the application context by
 * getInstance with double-checked locking. @Volatile lets other threads see the finished instance,
 * and the second null check inside the lock stops two first callers from building two managers.
 */
package com.ixlevio.landing.updater

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.ixlevio.common.application.LocoApplication

/**
 * The one Play in-app update manager of the app. Screens register to hear when a flexible update
 * has been downloaded and ask it to install.
 */
class AppUpdater private constructor(val appUpdateManager: AppUpdateManager) {

    /**
     * The manager outlives any screen, so each registered listener must be unregistered, or it
     * stays referenced and keeps being called.
     */
    fun register(listener: InstallStateUpdatedListener) {
        appUpdateManager.registerListener(listener)
    }

    fun unregister(listener: InstallStateUpdatedListener) {
        appUpdateManager.unregisterListener(listener)
    }

    /**
     * Installs the downloaded update; the app restarts.
     */
    fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    companion object {
        @Volatile
        private var instance: AppUpdater? = null

        @JvmStatic
        fun getInstance(): AppUpdater = instance ?: synchronized(AppUpdater::class.java) {
            instance ?: AppUpdater(AppUpdateManagerFactory.create(LocoApplication.getAppContext()))
                .also { instance = it }
        }
    }
}
