/*
 * Checks and requests permissions against the activity given at construction. Answers arrive in
 * that activity's onRequestPermissionsResult with code 101 for the camera or 102 for storage.
 * hasPermissions is true only when both storage read and write are granted, and requestPermissions
 * asks for both in one request. Nothing here waits for the answer, so callers must check again
 * after the result.
 */
package com.ixlevio.camera.picker.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission helper for the camera and the image picker of one activity.
 */
public class ActivityPresenter {

    public static final int CAMERA_PERMISSION_REQUEST = 101;
    public static final int STORAGE_PERMISSION_REQUEST = 102;

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final Activity activity;

    public ActivityPresenter(Activity activity) {
        this.activity = activity;
    }

    public boolean hasCameraPermission() {
        return isGranted(Manifest.permission.CAMERA);
    }

    public void requestCameraPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                CAMERA_PERMISSION_REQUEST);
    }

    public boolean hasPermissions() {
        // Stops at the first permission not granted; the order of the array decides which is
        // checked first.
        for (String permission : STORAGE_PERMISSIONS) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, STORAGE_PERMISSION_REQUEST);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
