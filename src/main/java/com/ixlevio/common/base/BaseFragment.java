/*
 * Runs the subclass hooks in a fixed order: setViewId picks the layout, setupComponents runs while
 * the view is created, then bindButterKnife and onFragmentViewInflated run once it exists. The
 * location permission goes through checkPermissionTakePermission and onRequestPermissionsResult,
 * which end in one of two empty hooks a subclass may override. The other helpers check for a
 * detached fragment or a missing view before acting.
 */
package com.ixlevio.common.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

/**
 * Fragment that inflates the layout named by setViewId, lets the subclass bind it and get its
 * dependencies, then calls onFragmentViewInflated. Also asks for the location permission and hosts
 * the in-app notification.
 */
public abstract class BaseFragment extends Fragment implements AnalyticsProvider {

  /**
   * This request code marks this class's permission request; results with any other code are left
   * to subclasses.
   */
  private static final int LOCATION_PERMISSION_REQUEST = 1101;

  public abstract int setViewId();

  public abstract void bindButterKnife(View view);

  public abstract void onFragmentViewInflated();

  public abstract void setupComponents();

  public abstract String getScreenName();

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(setViewId(), container, false);
    // Runs before the view is returned and before binding, so dependencies are in place by the
    // time onFragmentViewInflated runs.
    setupComponents();
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding comes first, so onFragmentViewInflated can use the bound view fields.
    bindButterKnife(view);
    onFragmentViewInflated();
  }

  /**
   * True while the fragment is attached to a live activity, so callbacks arriving late can be
   * dropped.
   */
  public boolean isSafe() {
    // isRemoving covers a fragment being taken off while its activity still lives; no single check
    // covers every late case.
    return isAdded() && getActivity() != null && !getActivity().isFinishing() && !isRemoving();
  }

  public AppCompatActivity getAppCompatActivity() {
    // The cast throws ClassCastException when the host is not an AppCompatActivity, and it returns
    // null when the fragment is detached.
    return (AppCompatActivity) getActivity();
  }

  /**
   * Calls onLocationPermissionGranted at once when fine location is already allowed, otherwise
   * asks for it and reports the answer.
   */
  public void checkPermissionTakePermission() {
    // Before attach there is no context, so the call is dropped and neither hook runs.
    if (getContext() == null) {
      return;
    }
    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED) {
      onLocationPermissionGranted();
    } else {
      // Asks for both fine and coarse location; the answer is read in onRequestPermissionsResult.
      requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode != LOCATION_PERMISSION_REQUEST) {
      return;
    }
    // Only the first result, which is fine location, decides. An empty array from an interrupted
    // request counts as denied.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      onLocationPermissionGranted();
    } else {
      onLocationPermissionDenied();
    }
  }

  /**
   * Empty by default; subclasses override it to react.
   */
  public void onLocationPermissionGranted() {
  }

  public void onLocationPermissionDenied() {
  }

  /**
   * Shows the message under the fragment's content; nothing when the view is gone or there is no
   * message.
   */
  public void showErrorMessage(String message) {
    if (getView() == null || message == null) {
      return;
    }
    Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
  }

  public void showInAppNotif(int containerId, String tabName) {
    // Passes this fragment's child fragment manager along with the container id and the tab name.
    InAppNotifHost.show(getChildFragmentManager(), containerId, tabName);
  }

  public void dismissInAppIfFinished() {
    InAppNotifHost.dismissIfFinished(getChildFragmentManager());
  }
}
