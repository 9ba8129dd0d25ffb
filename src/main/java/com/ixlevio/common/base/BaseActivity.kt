/*
 * An abstract base activity that handles injection, layout binding, a locale-wrapped base context
 * and redirection to splash when the app is not initialised. It also sets up the toolbar and runs
 * an image picker whose chosen paths are posted on the EventBus. From onResume until onPause or
 * onDestroy it records itself as the application's current activity. Subclasses call initLayout,
 * which sets the content, binds ButterKnife and then calls initViews. setupToolbar must come after
 * the layout exists, because it looks up R.id.toolbar.
 */
package com.ixlevio.common.base

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.ButterKnife
import butterknife.Unbinder
import com.bharattrackingais.R
import com.crashlytics.android.Crashlytics
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.component.ComponentFactory
import com.ixlevio.data.AppInitialiser
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.core.utils.LocaleHelper as ContextUtils
import com.ixlevio.utils.PermissionHelper
import com.ixlevio.media.gallery.event.CameraEvent
import com.ixlevio.media.gallery.permission.ActivityPresenter
import com.ixlevio.network.NetworkUtils
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set by bindButterKnife and unbound in onDestroy.
     */
    private var unbinder: Unbinder? = null
    private var handler: Handler? = null
    private var pendingRunnable: Runnable? = null
    /**
     * Assigned only in setToolbarTitle. Reading it before setupToolbar or setToolbarTitle throws
     * because it is lateinit.
     */
    lateinit var toolbar: Toolbar
    lateinit var permissionsDelegate: ActivityPresenter
    private var permissionsGranted = false
    @Inject
    lateinit var activityNavigator: ActivityNavigator
    @Inject
    lateinit var locoApplication: LocoApplication

    init {
        // Runs during construction, before onCreate. onCreate later replaces locoApplication with
        // the application context.
        ComponentFactory.getInstance().getComponent().inject(this)

    }

    protected abstract fun initViews(view: View)


    private fun bindButterKnife(view: View) {
        unbinder = ButterKnife.bind(this, view)
    }


    /**
     * The reference is cleared only if it still points to this activity. That way a later activity
     * that has already registered itself is not wiped out when this one pauses or is destroyed.
     */
    private fun clearAppReference() {
        val application = locoApplication.getCurrentActivity()
        if (this == application) {
            locoApplication.setCurrentActivity(null)
        }
    }

    private val isAppInitialised: Boolean
        private get() {
            return AppInitialiser.getInstance().isInitialised
        }

    protected open fun onContentViewSet() {}
    /**
     * The content must be set before findViewById. The same viewHolderId root is used for both
     * binding and initViews.
     */
    protected fun initLayout(resLayoutId: Int, viewHolderId: Int) {
        setContentView(resLayoutId)
        onContentViewSet()
        bindButterKnife(findViewById(viewHolderId))
        initViews(findViewById(viewHolderId))
    }

    protected override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextUtils.wrapContext(newBase))
    }

    /**
     * Called from both onCreate and onResume. It passes the current intent to the splash screen
     * and then closes this activity.
     */
    open fun redirectIfNotInitialised() {
        if (!isAppInitialised) {
            activityNavigator.redirectToSplash(this, getIntent())
            finish()
        }
    }

    open fun navigateBack() {
        // When this activity is the task root, the landing screen is opened first so leaving does
        // not empty the task. onBackPressed still runs afterwards.
        if (isTaskRoot) {
            activityNavigator.openLandingScreen(this)
        }
        onBackPressed()
    }

    protected fun pickImages() {
        openImagePicker(true)
    }

    protected fun requestStoragePermission() {
        // The result is kept in permissionsGranted. If permission is missing, only the request is
        // made here.
        permissionsGranted = permissionsDelegate.hasPermissions()
        if (permissionsGranted) PermissionHelper.onPermissionGranted(this) else permissionsDelegate.requestPermissions()
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data, such as a cancelled picker, posts nothing.
        if (data == null) return
        if (requestCode == 1000) {
            val mClipData: ClipData? = data.clipData
            val mUri: Uri? = data.data
            // With multiple selection, clipData holds every item; otherwise the single Uri in data
            // is used once. For example, picking 3 images loops 3 times, and a single pick with no
            // clipData loops once using mUri.
            val cout = if (mClipData != null) mClipData.itemCount else 1
            val arrayList = ArrayList<String>()
            for (i in 0 until cout) {
                try {
                    val item: ClipData.Item? = mClipData?.getItemAt(i)
                    val mUrii: Uri? =
                            if (item != null) item.uri else mUri
                    // Adapt absolute Uri and add to images
                    if (mUrii != null) {
                        // Paths are added only on API 19 and above. Below that the list stays
                        // empty, but the event is still posted.
                        if (Build.VERSION.SDK_INT >= 19) {
                            val filePath =
                                    PermissionHelper.getPath(this, mUrii)
                            arrayList.add(filePath)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Crashlytics.logException(RuntimeException(e))
                }
            }

            // Posted even when the list is empty, so listeners should expect zero paths.
            EventBus.getDefault().post(
                    CameraEvent(
                            "gallery_image_accepted_event",
                            arrayList
                    )
            )

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        synchronized(this) {
            // Created before super.onCreate so it exists before any subclass code runs.
            permissionsDelegate = ActivityPresenter(this)
            javaClass.name
            locoApplication = getApplicationContext() as LocoApplication
            javaClass.simpleName
            super.onCreate(savedInstanceState)
            javaClass.simpleName
            val value = "manager report " + isAppInitialised
            // This runs after super.onCreate, so the activity is created and then finished when
            // the app is not initialised.
            redirectIfNotInitialised()
        }
    }

    override fun onDestroy() {
        // This is called before super.onDestroy, and the ButterKnife views are released after it.
        clearAppReference()
        super.onDestroy()
        if (unbinder != null) {
            unbinder!!.unbind()
        }
        if (handler != null) {
            handler!!.removeCallbacks(pendingRunnable)
        }
    }

    override fun onPause() {
        clearAppReference()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        redirectIfNotInitialised()
        // The activity registers itself only after the initialisation check. The network status is
        // then shown on the content root.
        locoApplication.setCurrentActivity(this)
        NetworkUtils.showNetworkStatus(this.findViewById<View>(android.R.id.content))
    }

    protected fun setupToolbar(title: String, showBack: Boolean) {
        setToolbarTitle(title)
        val actionBar = getSupportActionBar()
        actionBar?.setDisplayHomeAsUpEnabled(showBack)
        // The toolbar's navigation icon goes through navigateBack, so it behaves the same way at
        // the task root.
        toolbar.setNavigationOnClickListener(View.OnClickListener {
            navigateBack()
        })
    }

    protected open fun setToolbarTitle(title: String) {
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.setTitle(title)
        setSupportActionBar(toolbar)
    }

    protected fun openImagePicker(canPickMultipleImages: Boolean) {
        val intent: Intent = Intent(Intent.ACTION_PICK)
        intent.setType("image/*")
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, canPickMultipleImages)
        // Request code 1000 is the value that onActivityResult checks for.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1000)
    }
}
