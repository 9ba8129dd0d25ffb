/*
 * Checks and requests the two external storage permissions as one group for the given activity.
 */
package com.ixlevio.media.gallery.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Storage permission (reading picked images, writing downloads such as the FASTag certificate),
 * checked and asked for on behalf of an activity.
 */
class ActivityPresenter(private val activity: Activity) {

    /**
     * True only when every permission in the group is granted; a single denial makes the whole
     * check fail.
     */
    fun hasPermissions(): Boolean = PERMISSIONS.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The answer comes back to the activity's onRequestPermissionsResult with REQUEST_CODE.
     */
    fun requestPermissions() {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE)
    }

    companion object {
        /**
         * Public so the activity can match it, and it must not clash with other request codes the
         * same activity uses.
         */
        const val REQUEST_CODE = 1001
        private val PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
