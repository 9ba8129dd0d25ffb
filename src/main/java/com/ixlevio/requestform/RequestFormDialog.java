/*
 * Shows a confirmation dialog built on ServiceDialog, with the request-form title, two subtitles
 * and a green tick image. On close it dismisses itself and then posts a FormUploadEvent on the
 * default EventBus, so subscribers learn the dialog was closed.
 */
package com.ixlevio.requestform;

import com.bharattrackingais.R;
import com.ixlevio.fuel.ServiceDialog;
import com.ixlevio.requestform.model.FormUploadEvent;

import org.greenrobot.eventbus.EventBus;

public class RequestFormDialog extends ServiceDialog {

    public static RequestFormDialog setCloseListener() {
        return new RequestFormDialog();
    }

    @Override
    public void initViews() {
        setTitle(getString(R.string.request_dialog_title));
        setSubTitle1(getString(R.string.request_dialog_sub_title1));
        setSubTitle2(getString(R.string.request_dialog_sub_title2));
        setServiceImage(R.drawable.ic_tick_mark_green);
    }

    @Override
    public void onCloseClicked() {
        // dismiss runs before the post, so subscribers get the event only after the dialog has
        // been asked to close.
        dismiss();
        EventBus.getDefault().post(new FormUploadEvent("on_req_form_dialog_dismiss", ""));
    }
}
