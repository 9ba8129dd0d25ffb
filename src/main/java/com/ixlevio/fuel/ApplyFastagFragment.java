/*
 * Fragment for the FasTag application screen. Once its view is inflated it builds an
 * ApplyFastagController from that view and the FasTag id in its arguments, then passes every
 * bitmap the user picks to that controller. Images arrive three ways: a camera activity result
 * (request 100), a gallery activity result (9000), or an EventBus "image_accpeted_event". A
 * FuelError event, such as the ones ImagePickerDialog posts, decides whether the injected
 * navigator opens the camera or the gallery. Bus registration runs from onCreate to onDestroy,
 * while the controller lasts only as long as the view.
 */
package com.ixlevio.fuel;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bharattrackingais.R;
import com.ixlevio.camera.picker.events.CameraEvent;
import com.ixlevio.camera.picker.helper.ActivityPresenter;
import com.ixlevio.camera.picker.model.CameraImageResult;
import com.ixlevio.common.base.BaseFragment;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;

import java.io.FileNotFoundException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyFastagFragment extends BaseFragment {


  /**
   * Set in onFragmentViewInflated. The result handlers, event handlers and onDestroyView all call
   * it, so they rely on the view having been inflated first.
   */
  private ApplyFastagController applyController;
  /**
   * When set, the camera result is decoded from this URI instead of from the intent's "data"
   * extra.
   */
  Uri imageUri;
  private ActivityPresenter cameraHelper;
  /**
   * Set by the UI component injection in setupComponents. It opens the camera or the gallery.
   */
  ActivityNavigator navigator;

  /**
   * The id is stored under "fastag_id", the same key onFragmentViewInflated reads back.
   */
  public static ApplyFastagFragment newInstance(String fastagId) {
    Bundle args = new Bundle();
    args.putString("fastag_id", fastagId);

    ApplyFastagFragment fragment = new ApplyFastagFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void setupComponents() {
    ComponentFactory.getInstance().getUiComponent().inject(this);
  }

  @Override public void onFragmentViewInflated() {

    // Missing arguments or a missing key both give "", so the controller always receives a
    // non-null id.
    String fastagId = getArguments() != null ? getArguments().getString("fastag_id", "") : "";
    applyController = new ApplyFastagController((View) getView(), getChildFragmentManager(), fastagId);
    applyController.init();
  }

  @Override public String getScreenName() {
    return null;
  }

  @Override public int setViewId() {
    return R.layout.fragment_apply_fastag;
  }

  @Override
  public void bindButterKnife(View rootView) {
  }

  /**
   * Decodes each returned image into a Bitmap and passes it to the controller. If a stream cannot
   * be opened, only the stack trace is printed and that image never reaches the controller.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Code 100 is the camera capture result; -1 equals Activity.RESULT_OK. The image is read from
    // imageUri when one is set, else the camera's picture comes in the "data" extra.
    if (requestCode == 100 && resultCode == -1) {
      try {
        // Example: with imageUri null and an intent that carries the extra, the extra bitmap is
        // used. With imageUri set, the intent is ignored and the URI's stream is decoded.
        Bitmap   bitmap = imageUri == null && data != null ? (Bitmap) data.getParcelableExtra("data")
            : BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(imageUri));
        applyController.onImageSelected(bitmap);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
    } else if (requestCode == 9000 && resultCode == -1) {

      // A single pick comes back in getData. A multiple pick comes back in ClipData with getData
      // null, and then each item is decoded in turn: three items give three onImageSelected calls.
      if (data != null && data.getData() != null) {


        try {
          // The gallery URI is kept local, so a later camera result does not read it.
          Uri galleryUri = data.getData();
          Bitmap bitmap = BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(galleryUri));
          applyController.onImageSelected(bitmap);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        }
      } else if (data != null && data.getClipData() != null) {
        for (int i = 0; i < data.getClipData().getItemCount(); i++) {

          ClipData.Item mClipDataItem = data.getClipData().getItemAt(i);

          // The catch sits inside the loop, so a file that cannot be opened skips only that item
          // and the rest are still read.
          try {
            Bitmap   bitmap =
                BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(mClipDataItem.getUri()));
            applyController.onImageSelected(bitmap);
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * The message string is matched exactly as it is posted, spelling included. Its payload must be
   * a CameraImageResult, and any other message is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onCameraEvent(CameraEvent cameraEvent) {
    switch (cameraEvent.getMessage()) {

      case "image_accpeted_event":
        CameraImageResult cameraImageResult = (CameraImageResult) cameraEvent.getObject();
        applyController.onImageSelected(cameraImageResult.getImage().bitmap);
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onCameraEvents(FuelError cameraEvent) {
    switch (cameraEvent.getMessage()) {

      case "open_default_camera":
        // Without camera permission this call only requests it and does not open the camera.
        cameraHelper = new ActivityPresenter(getActivity());
        if (cameraHelper.hasCameraPermission()) {
          navigator.openCamera(getActivity());
        } else {
          cameraHelper.requestCameraPermission();
        }

        break;
      case "open_default_gallery":

        navigator.openGallery(getActivity());

        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The isRegistered guard matters because EventBus throws if the same subscriber registers
    // twice.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The controller belongs to the view, and a new one is built the next time the view is
    // inflated.
    applyController.releaseResources();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onStop() {
    super.onStop();
  }
}
