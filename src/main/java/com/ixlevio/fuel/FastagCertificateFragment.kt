/*
 * Fills four fields from the parcelled FastCertficateUserDetails, validates them when the button
 * is tapped, and sends a generate request for the stored tag id. Responses arrive as
 * FastagManagerNotifier messages on EventBus, which the fragment hears only between onStart and
 * onStop. Generate success starts the download, download success finishes the host activity, and
 * generate failure shows the returned message. isRequestPending blocks repeat submissions from the
 * moment a request is sent until a generate result comes back.
 */
package com.ixlevio.fuel

import android.os.Bundle
import android.view.View
import com.bharattrackingais.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.component.ComponentFactory
import com.ixlevio.utils.AlphanumericValidator
import com.ixlevio.utils.ToastUtils
import com.ixlevio.fastag.FastagHttpApiService
import com.ixlevio.fastag.model.FastCertficateUserDetails
import com.ixlevio.fastag.model.FastagGenerateCerti
import com.ixlevio.initlializer.notify.FastagManagerNotifier
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_installation_certificate.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
* Collects the user and vehicle details and requests the fastag installation certificate,
* then downloads it once it has been generated.
* */
class FastagCertificateFragment : BaseFragment() {

    /**
     * Read from the arguments; while it is null or empty, submitting sends nothing and a generate
     * success starts no download.
     */
    private var fastagId: String? = null

    /**
     * True from sending a generate request until its success or failure arrives; taps in that
     * window are ignored silently.
     */
    private var isRequestPending = false

    @Inject
    lateinit var fastagHttpApiService: FastagHttpApiService

    companion object {
        fun newInstance(fastCertficateUserDetails: FastCertficateUserDetails, fastagId: String) =
                FastagCertificateFragment().apply {
                    arguments = Bundle().apply {
                        putString("fastag_id", fastagId)
                        putParcelable("FASTAG_USER_DETAILS", fastCertficateUserDetails)
                    }
                }
    }


    override fun setViewId(): Int = R.layout.fragment_installation_certificate

    override fun bindButterKnife(view: View) {

    }

    /**
     * Fields are only prefilled; submit reads them back, so the values sent are whatever the
     * fields hold at tap time.
     */
    override fun onFragmentViewInflated() {
        val fastCertficateUserDetails: FastCertficateUserDetails? = arguments?.getParcelable("FASTAG_USER_DETAILS")
        fastagId = arguments?.getString("fastag_id")
        tvUserName.setText(fastCertficateUserDetails?.name)
        tvAddress.setText(fastCertficateUserDetails?.address)
        tvVehicleMakeModel.setText(fastCertficateUserDetails?.vehicleMake)
        tvChassisNumber.setText(fastCertficateUserDetails?.chassisNumber)
        buttonGetFastagCertificate.setOnClickListener {
            submitCertificateRequest()
        }
    }

    private fun submitCertificateRequest() {
        if (!isRequestPending) {
            AnalyticsTracker.logEvent("Get_fastag_certificate_generate")
            val userName = tvUserName.text.toString()
            val address = tvAddress.text.toString()
            val vehicleMake = tvVehicleMakeModel.text.toString()
            val chassisNumber = tvChassisNumber.text.toString()
            // Checks run in order and only the first failing one shows its toast; isBlank also
            // treats whitespace-only text as empty, so a name of three spaces is rejected.
            if (userName.isBlank()) {
                ToastUtils.showToastResource(R.string.username_cannot_be_empty)
            } else if (address.isBlank()) {
                ToastUtils.showToastResource(R.string.address_cannot_be_empty)
            } else if (vehicleMake.isBlank()) {
                ToastUtils.showToastResource(R.string.vehicle_make_cannot_be_empty)
            } else if (chassisNumber.isBlank()) {
                ToastUtils.showToastResource(R.string.chassis_cannot_be_empty)
            } else if (!AlphanumericValidator.isAlphanumeric(chassisNumber)) {
                ToastUtils.showToastResource(R.string.chassis_should_alphanumeric)
            } else {
                // Without a tag id, valid input produces no request, no spinner and no toast.
                if (!fastagId.isNullOrEmpty()) {
                    fastagHttpApiService.getFastagCertiGenerate(
                            fastagId!!, FastagGenerateCerti(userName, address, vehicleMake, chassisNumber)
                    )
                    progress_bar.visibility = View.VISIBLE
                    isRequestPending = true
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetCertificateResponse(event: FastagManagerNotifier) {
        when (event.message) {
            "FASTAG_CERTI_GENERATE_SUCCESS" -> {
                if (!fastagId.isNullOrEmpty()) {
                    // Generation and download are two calls: the download starts only after the
                    // generate success event.
                    fastagHttpApiService.getFastagCertiDownload(fastagId!!)
                }
                isRequestPending = false
                progress_bar.visibility = View.GONE
            }
            "FASTAG_CERTI_DOWNLOAD_SUCCESS" -> {
                // A finished download closes the whole host activity, not just this fragment.
                activity?.finish()
            }
            "FASTAG_CERTI_GENERATE_FAILURE" -> {
                // The failure event's object is shown through its toString.
                ToastUtils.showShortToast(event.`object`.toString())
                isRequestPending = false
                progress_bar.visibility = View.GONE
            }
        }
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Injects fastagHttpApiService, which both the submit path and the response handler need.
     */
    override fun setupComponents() {
        val component = ComponentFactory.getInstance()
        component.getAppComponent().inject(this)
    }

}
