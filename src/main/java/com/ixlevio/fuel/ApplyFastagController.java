/*
 * Drives the FASTag application screen. The constructor runs injection, and init must follow
 * before anything else: it finds the views, fills the vehicle-class spinner, attaches the document
 * strip and subscribes to FastagManagerNotifier. submit checks the form, encodes the chosen photos
 * on backgroundHandler and sends the application from mainHandler. The sending flag and progress
 * bar stay set until a success or failure event comes back. releaseResources must be called when
 * the screen goes, to unsubscribe and drop queued background work.
 */
package com.ixlevio.fuel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.ImageEncoder;
import com.ixlevio.common.manager.data.FasTagDataManager;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.fastag.FastagHttpApiService;
import com.ixlevio.initlializer.notify.FastagManagerNotifier;
import com.ixlevio.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * FASTag application form: vehicle number, NPCI vehicle class, dispatch address and up to three
 * document photos. The photos are encoded off the main thread and the application is sent for
 * the FASTag; the outcome arrives as a FastagManagerNotifier.
 */
public class ApplyFastagController {

    /**
     * Threads and services used by submit: encoding runs on backgroundHandler, and the request
     * goes out through apiService on mainHandler.
     */
    Handler mainHandler;
    Handler backgroundHandler;
    FastagHttpApiService apiService;
    ImageEncoder imageEncoder;

    private final View root;
    private final FragmentManager fragmentManager;
    private final String fastagId;
    /**
     * Photo items plus the add-photo tile; new photos go in before the last entry.
     */
    private final List<ViewTypeProvider> documentItems = new ArrayList<>();
    /**
     * Index i here matches spinner position i, with the hint at position 0.
     */
    private final List<SpinnerItem> vehicleClasses = new ArrayList<>();
    private DocumentImageAdapter documentAdapter;
    private EditText vehicleNumberInput;
    private EditText addressInput;
    private Spinner vehicleClassSpinner;
    private View progressBar;
    /**
     * True from a valid submit until its result event, blocking repeated submits meanwhile.
     */
    private boolean sending;

    public ApplyFastagController(View root, FragmentManager fragmentManager, String fastagId) {
        this.root = root;
        this.fragmentManager = fragmentManager;
        this.fastagId = fastagId;
        ComponentFactory.getInstance().getAppComponent().inject(this);
    }

    public void init() {
        Context context = root.getContext();
        vehicleNumberInput = root.findViewById(R.id.et_vehicle_number);
        addressInput = root.findViewById(R.id.et_dispatch_address);
        vehicleClassSpinner = root.findViewById(R.id.spinner_vehicle_class);
        progressBar = root.findViewById(R.id.progress_bar);

        Resources resources = context.getResources();
        String[] classNames = resources.getStringArray(R.array.npci_vehicle_classes);
        int[] classIds = resources.getIntArray(R.array.npci_vehicle_class_ids);
        // Item 0 is the hint of SpinnerAdapter.
        vehicleClasses.add(new SpinnerItem(-1, context.getString(R.string.select_vehicle_class)));
        // Stops at the shorter array, so 5 names and 4 ids give 4 classes plus the hint.
        for (int i = 0; i < classNames.length && i < classIds.length; i++) {
            vehicleClasses.add(new SpinnerItem(classIds[i], classNames[i]));
        }
        vehicleClassSpinner.setAdapter(new SpinnerAdapter(context, R.layout.spinner_view, vehicleClasses));

        RecyclerView documents = root.findViewById(R.id.rv_documents);
        documents.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        documentAdapter = new DocumentImageAdapter(documentItems, fragmentManager);
        documents.setAdapter(documentAdapter);

        root.findViewById(R.id.button_apply).setOnClickListener(v -> submit());
        // Registering last means no result event is handled before the views are found.
        EventBus.getDefault().register(this);
    }

    /**
     * The picked image goes before the add-photo tile, which stays last.
     */
    public void onImageSelected(Bitmap bitmap) {
        // Ignored until init has built the adapter.
        if (bitmap == null || documentAdapter == null) {
            return;
        }
        // Only bitmaps count toward the limit of three, not the add-photo tile.
        if (getImages().size() >= 3) {
            ToastUtils.showToastResource(R.string.unable_to_upload_more_than_3_images);
            return;
        }
        BitmapViewType item = new BitmapViewType();
        item.setBitmap(bitmap);
        // With [tile] the photo goes to index 0, giving [photo, tile]; with [photo, tile] it goes
        // to index 1. An empty list takes it at 0.
        documentItems.add(Math.max(documentItems.size() - 1, 0), item);
        documentAdapter.notifyDataSetChanged();
    }

    private List<Bitmap> getImages() {
        List<Bitmap> images = new ArrayList<>();
        for (ViewTypeProvider item : documentItems) {
            if (item instanceof BitmapViewType) {
                images.add(((BitmapViewType) item).getBitmap());
            }
        }
        return images;
    }

    private void submit() {
        // A second tap while a request is in flight does nothing.
        if (sending) {
            return;
        }
        // Trimmed and upper-cased, so " ka01 ab " is sent as "KA01 AB".
        final String vehicleNumber = vehicleNumberInput.getText().toString().trim().toUpperCase();
        final String address = addressInput.getText().toString().trim();
        int selected = vehicleClassSpinner.getSelectedItemPosition();
        // A new list, so photos added after this tap don't change what is encoded.
        final List<Bitmap> images = getImages();
        if (TextUtils.isEmpty(vehicleNumber)) {
            ToastUtils.showToastResource(R.string.vehicle_number_cannot_be_empty);
            return;
        }
        // Position 0 is the hint, so it counts as no choice.
        if (selected <= 0 || selected >= vehicleClasses.size()) {
            ToastUtils.showToastResource(R.string.select_vehicle_class);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToastResource(R.string.address_cannot_be_empty);
            return;
        }
        if (images.isEmpty()) {
            ToastUtils.showToastResource(R.string.add_vehicle_documents);
            return;
        }
        // Resolved to the class code now; the lambdas capture only final values.
        final int vehicleClass = vehicleClasses.get(selected).getCode();
        sending = true;
        progressBar.setVisibility(View.VISIBLE);
        // The encoding is heavy, so it runs on the background handler; the request is sent from
        // the main thread once the strings are ready.
        backgroundHandler.post(() -> imageEncoder.encodeImages(images, encodedImages ->
                mainHandler.post(() -> apiService.sendFastagApplication(fastagId,
                        new SendFastagApplication(vehicleNumber, vehicleClass, encodedImages, address)))));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplicationResult(FastagManagerNotifier notifier) {
        // Other notifier messages are ignored.
        if (FastagManagerNotifier.FASTAG_APPLICATION_SENT_SUCCESS.equals(notifier.getMessage())) {
            sending = false;
            progressBar.setVisibility(View.GONE);
            ToastUtils.showToastResource(R.string.request_sent_successfully);
            // Re-reads the tag through the data manager before the screen closes.
            FasTagDataManager.getInstance().getAndFetch(fastagId);
            Context context = root.getContext();
            // Only an Activity context can be finished; otherwise the form stays open.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else if (FastagManagerNotifier.FASTAG_APPLICATION_SENT_FAILURE.equals(notifier.getMessage())) {
            sending = false;
            progressBar.setVisibility(View.GONE);
            // The failure payload, when present, is shown as the toast text.
            Object message = notifier.getObject();
            ToastUtils.showShortToast(message != null ? message.toString()
                    : root.getContext().getString(R.string.something_went_wrong));
        }
    }

    public void releaseResources() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (backgroundHandler != null) {
            // Null removes every pending callback and message, so a queued encoding that hasn't
            // started never runs.
            backgroundHandler.removeCallbacksAndMessages(null);
        }
    }
}
