/*
 * A single host activity for dashboard sub-screens. createIntent packs the fragment class name,
 * its arguments and a title into the intent. onCreate builds that fragment and adds it under
 * FRAGMENT_TAG, and initViews puts the title on the toolbar. The menu and activity-result handling
 * later find the hosted fragment by that tag. While started, the activity listens on EventBus for
 * storage-permission requests from the fragment and passes permission results on to
 * PermissionHelper.
 */
package com.ixlevio.dashboard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import androidx.fragment.app.Fragment;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseActivity;
import com.ixlevio.common.base.BaseFragment2;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.initlializer.notify.FastagManagerNotifier;
import com.ixlevio.utils.PermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts one dashboard sub-screen (card detail, FASTag detail, passbooks, money requests...): the
 * fragment class and its arguments come with the intent, the title goes on the toolbar.
 */
public class DashboardActivity extends BaseActivity {

    /**
     * Status values of a FASTag spending limit (LimitingAttributes.getStatus()).
     */
    public static final int LIMIT_STATUS_ACTIVE = 1;
    public static final int LIMIT_STATUS_BREACHED = 2;

    /**
     * Extra keys written by createIntent and read back in onCreate and initViews.
     */
    public static final String EXTRA_FRAGMENT_CLASS = "dashboard_fragment_class";
    public static final String EXTRA_FRAGMENT_ARGS = "dashboard_fragment_args";
    public static final String EXTRA_TITLE = "dashboard_title";

    private static final String FRAGMENT_TAG = "dashboard_screen";

    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClass,
                                      Bundle args, String title) {
        Intent intent = new Intent(context, DashboardActivity.class);
        // The class is stored as its name, so it must be loadable by name; onCreate turns it back
        // into an instance.
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
        intent.putExtra(EXTRA_FRAGMENT_ARGS, args);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_dashboard_host, R.id.dashboard_host_root);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null && getIntent().hasExtra(EXTRA_FRAGMENT_CLASS)) {
            // The fragment factory builds the class through its public no-argument constructor.
            // The arguments extra may be absent, which leaves the fragment with null arguments.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS));
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
            // replace clears anything already in the container before adding this screen under the
            // tag.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dashboard_fragment_container, fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * A screen with an options menu searches through the toolbar, as on the home screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // Other fragments get no menu from here. The geofence listing menu is reused, and it must
        // contain action_search for the search view lookup.
        if (fragment instanceof BaseFragment2 && fragment.hasOptionsMenu()) {
            getMenuInflater().inflate(R.menu.menu_geofence_listing, menu);
            ((BaseFragment2) fragment).initSearch((SearchView) menu.findItem(R.id.action_search).getActionView());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initViews(View view) {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title leaves the toolbar text empty rather than passing null.
        setupToolbar(title != null ? title : "", true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the screen is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * A screen that needs storage (the FASTag certificate download) asks its host for the
     * permission; the grant comes back as EXTERNAL_STORAGE_PERMISSION_GRANTED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFastagEvent(FastagManagerNotifier event) {
        // Any other FastagManagerNotifier message is ignored by this host.
        if ("ASK_EXTERNAL_STORAGE_PERMISSION".equals(event.getMessage())) {
            requestStoragePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionsResult(this, permissions);
    }

    /**
     * The camera and gallery are started from the activity (ActivityNavigator), so their results
     * go on to the screen that asked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // Other request codes are not forwarded, and nothing happens if no fragment carries the
        // tag yet.
        if (fragment != null && (requestCode == ActivityNavigator.REQUEST_CAMERA
                || requestCode == ActivityNavigator.REQUEST_GALLERY)) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
