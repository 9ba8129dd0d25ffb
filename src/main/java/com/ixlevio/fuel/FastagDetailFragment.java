/*
 * Fragment showing one FasTag's details. Once its view is inflated it builds a
 * TransactionController and a BlockUnblockFastagController for the FasTag id in its arguments, and
 * it releases both when the view is destroyed. It is subscribed to the EventBus only between
 * onStart and onStop, so a "CREATE_LIMIT_DIALOG" event shows the FasTag blocked dialog only while
 * the fragment is started. Each resume asks the block/unblock controller to reload.
 */
package com.ixlevio.fuel;

import android.os.Bundle;
import android.view.View;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseFragment;
import com.ixlevio.fastag.ui.FastagBlockedDialog;
import com.ixlevio.fastag.ui.FastagEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FastagDetailFragment extends BaseFragment {

    private TransactionController transactionController;

    private BlockUnblockFastagController blockUnblockController;

    /**
     * initControllers reads "fastag_id" with no fallback, so the fragment needs the arguments this
     * method sets.
     */
    public static FastagDetailFragment newInstance(String fastagId){
        FastagDetailFragment fragment = new FastagDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString("fastag_id",fastagId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * No injection happens here; both controllers are built directly in initControllers.
     */
    @Override
    public void setupComponents() {
    }

    @Override
    public void onFragmentViewInflated() {
        initControllers();
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public int setViewId() {
        return R.layout.fragment_fastag_detail;
    }

    @Override
    public void bindButterKnife(View rootView) {
    }

    /**
     * Both controllers get the same id and the inflated view. The transaction controller receives
     * the view through init, the block/unblock one through its constructor, before bind.
     */
    private void initControllers(){
       String fastagId = getArguments().getString("fastag_id");

       transactionController = new TransactionController(fastagId);
       transactionController.init(getView());

       blockUnblockController = new BlockUnblockFastagController(getView(), fastagId, getChildFragmentManager());
       blockUnblockController.bind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        transactionController.releaseResources();
        // unbind pairs with the bind call made in initControllers.
        blockUnblockController.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the two calls balanced. Registering
        // again elsewhere would make EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
      public void onEvent(FastagEvent handleEvent) {
        switch (handleEvent.getMessage()) {
          case "CREATE_LIMIT_DIALOG":
            // Messages other than "CREATE_LIMIT_DIALOG" are ignored.
            FastagBlockedDialog.Companion.newInstance().show(getChildFragmentManager(), "fastag_isBlocked_dailog");
            break;

          default:
            // do nothing for others.
        }
      }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume that comes before initControllers has built the
        // controller.
        if (blockUnblockController!=null)
        blockUnblockController.reload();
    }
}
