/*
 * Shows the current in-app notification from InAppNotificationManager as an image, a title, a
 * description and up to two call-to-action buttons. A countdown label is fed from the manager's
 * tick LiveData through InAppNotificationViewModel. Creating the view starts the manager's timer,
 * and clicking the label closes the notification only when the label reads X. Each close or
 * call-to-action click is logged through InAppNotifEvents with the screen name given to
 * newInstance. Call-to-action kinds 0, 1 and 2 open the dialer, email or a deep link.
 */
package com.ixlevio.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bharattrackingais.R
import com.bumptech.glide.Glide
import com.ixlevio.appconfig.InAppNotificationManager
import com.ixlevio.geo.UrlWithoutQuery
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import javax.inject.Inject
import kotlinx.android.synthetic.main.in_app_notification_fragment.view.*

class InAppNotificationFragment : Fragment() {

    // Injection runs during construction, so activityNavigator is set before any view callback
    // uses it.
    init {
        ComponentFactory.getInstance().component.inject(this)
    }

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    var inAppNotifData: InAppNotifResponse? = null
    var count: Long = 0
    private var inAppNotificationViewModel: InAppNotificationViewModel? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.in_app_notification_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inAppNotificationViewModel = ViewModelProvider(this).get(InAppNotificationViewModel::class.java)
        inAppNotifData = InAppNotificationManager.notification
        // startTimer is called each time the view is created while the value is present. A missing
        // value skips starting the timer.
        inAppNotifData?.maxTimesScreenVisiblity?.toLong()?.let {
            InAppNotificationManager.startTimer(it)
        }
        inAppNotificationViewModel?.timerLiveData?.observe(this, Observer {
            requireView().timerTv.text = it
        })
        requireView().timerTv.setOnClickListener {
            // The timer text turns into "X" once the notification may be closed
            if (requireView().timerTv.text == "X") {
                fragmentManager?.beginTransaction()?.run {
                    remove(this@InAppNotificationFragment)
                    commit()
                }
                // These flags record in the shared manager that the notification was closed and
                // that its timer is no longer running.
                InAppNotificationManager.dismissed = true
                InAppNotificationManager.notificationShown = true
                InAppNotificationManager.timerStarted = false
                sendButtonClickEvent("close")
            }
        }
        // With no image path, nothing is loaded into the image view.
        inAppNotifData?.imagePath?.let {
            Glide.with(context ?: throw NullPointerException())
                .load(UrlWithoutQuery(it)).into(requireView().inAppNotifIv)
        }

        requireView().inAppNotifTitle.text = inAppNotifData?.title
        requireView().inAppNotifDesc.text = inAppNotifData?.description
        inAppNotifData?.cta?.let {
            // Reads index 0 only when present, so an empty cta list skips this block.
            it.getOrNull(0)?.let { cta ->
                requireView().cta1.text = cta.text
                requireView().cta1.setOnClickListener {
                    // Reads the call-to-action again at click time. A null kind makes the click do
                    // nothing, not even logging.
                    inAppNotifData?.cta?.get(0)?.let { cta ->
                        cta.kind?.toInt()?.let { it1 ->
                            onCtaClick(
                                it1,
                                cta.landing, requireView().cta1.text.toString()
                            )
                        }
                    }
                }
            }
        }
        // The elvis operator binds before the comparison, so a null cta list counts as -1. With
        // zero or one entry, or no list at all, the second button is hidden.
        if (inAppNotifData?.cta?.size ?: -1 > 1) {
            inAppNotifData?.cta?.get(1)?.let { cta ->
                requireView().cta2.text = cta.text
            }
            requireView().cta2.setOnClickListener {
                inAppNotifData?.apply {
                    val cta2 = inAppNotifData?.cta?.get(1)
                    cta2?.kind?.toInt()?.let { it1 ->
                        onCtaClick(it1, cta2.landing, requireView().cta2.text.toString())
                    }
                }
            }
        } else {
            requireView().cta2.visibility = View.GONE
        }
    }

    // Logs the click first and then dispatches on kind. Any kind other than 0, 1 or 2 is logged
    // but opens nothing.
    private fun onCtaClick(it: Int, landing: String?, buttonText: String) {
        sendButtonClickEvent(buttonText)
        when (it) {

            KIND_PHONE -> {
                activityNavigator.openDialer(context, landing)
            }
            KIND_EMAIL -> {
                activityNavigator.openEmail(context, landing)
            }
            KIND_MOBILE_DEEP_LINK -> {
                activityNavigator.openDeepLink(context, landing, false)
            }
        }
    }

    fun sendButtonClickEvent(buttonName: String) {

        val campaignName = inAppNotifData?.campaignName
        // Without a value this is 0, which InAppNotifEvents labels optional.
        val maxTimesScreenVisiblity = inAppNotifData?.maxTimesScreenVisiblity?.toLong() ?: 0L
        // The difference between System.currentTimeMillis() and lastUpdated, so 13_500 minus
        // 10_000 gives 3_500.
        val timeElapsed: Long =
            (System.currentTimeMillis() - InAppNotificationManager.lastUpdated)
        // Falls back to an empty screen name when the fragment was not built through newInstance.
        val screenName: String = arguments?.getString(SCREEN_NAME) ?: ""

        InAppNotifEvents.buttonClickEvent(
            buttonName,
            campaignName,
            timeElapsed,
            maxTimesScreenVisiblity,
            screenName
        )
    }

    companion object {
        const val SCREEN_NAME = "screenName"

        fun newInstance(screenName: String): InAppNotificationFragment {

            val view = InAppNotificationFragment()
            val args = Bundle().apply {
                putString(SCREEN_NAME, screenName)
            }
            view.arguments = args

            return view
        }

        const val KIND_PHONE = 0
        const val KIND_EMAIL = 1
        const val KIND_MOBILE_DEEP_LINK = 2
    }
}
