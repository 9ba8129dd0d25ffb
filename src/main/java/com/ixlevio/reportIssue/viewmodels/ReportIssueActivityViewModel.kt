/*
 * Backs the report-issue form for one vehicle: it loads selectable issue categories, records the
 * picked category, remarks and image attachments, and submits them as a multipart upload. Loading
 * and submitting each raise showLoaderLiveData and return repository LiveData, whose results the
 * caller must pass to setSelectIssueList or onReceiveSubmitIssueResponse to lower it. Picking a
 * category turns on formActiveListenerLiveData, and a successful submit opens a dialog whose
 * confirmation sets closeActivityLiveData.
 */
package com.ixlevio.reportIssue.viewmodels

import android.net.Uri
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.geo.DataWrapper
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.core.store.PrefsStore
import com.ixlevio.utils.MultipartPartFactory
import com.ixlevio.utils.ToastUtils
import com.ixlevio.issues.adapter.IssueAttachmentsAdapter
import com.ixlevio.issues.adapter.IssueListAdapter
import com.ixlevio.issues.analytics.IssueAnalytics as IssueSubmitAnalytics
import com.ixlevio.issues.dialog.IssueSuccessDialog
import com.ixlevio.issues.repository.IssuesRepository
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.network.NetworkUtils
import com.ixlevio.reportIssue.models.Attachment
import com.ixlevio.reportIssue.models.SelectIssuesModel
import dagger.Lazy
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ReportIssueActivityViewModel(val vehicle: Vehicle) : ViewModel() {

    @Inject
    lateinit var issuesRepository: IssuesRepository
    /**
     * Wrapped in Lazy, so the prefs store is only obtained on the first get().
     */
    @Inject
    lateinit var sharedPref: Lazy<PrefsStore>

    /**
     * Field names of the multipart request; the trailing brackets let every attachment share one
     * part name.
     */
    private val ATTACHMENT = "attachments[]"
    private val CAT_ID = "category_id"
    private val TRUCK_ID = "truck_id"
    private val PHONE_NO = "phone_number"
    private val TITLE = "title"
    private val DESC = "description"
    private val COUNTRY_CODE = "country_code"


    var vehicleName: String = vehicle.vehicleNumber
    /**
     * Null until the user picks a category; submitting earlier sends empty id and title fields.
     */
    var selectedIssue: SelectIssuesModel? = null
    var remarks: String = ""
    var phoneNo = ""
    var vehicleId: Long = vehicle.uniqueId.toLong()

    /**
     * Selection comes back from the adapter through this listener, which stores it and tells the
     * view the form can be used.
     */
    private val selectedIssueListener = object : IssueListAdapter.SelectIssueListener {
        override fun onIssueSelected(selectIssuesModel: SelectIssuesModel) {
            this@ReportIssueActivityViewModel.selectedIssue = selectIssuesModel
            formActiveListenerLiveData.value = true
        }
    }

    val issueListAdapter = IssueListAdapter(emptyList(), selectedIssueListener)
    /**
     * Starts with no attachments; setImage adds to it and onClickSubmitIssue reads from it.
     */
    val issueAttachmentsAdapter =
            IssueAttachmentsAdapter(arrayListOf(), 3)

    val formActiveListenerLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val showLoaderLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val closeActivityLiveData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        ComponentFactory.getInstance().graph.inject(this)
        // Must come after inject, since the lookup reads sharedPref; calling it earlier fails on
        // an uninitialized lateinit.
        phoneNo = getRegisteredPhoneNo()
    }

    /**
     * The dialog is shown with an empty tag, and only its onSuccess callback asks the activity to
     * close.
     */
    private fun onSuccessfulPayment(fragmentManager: FragmentManager) {
        val successDialog = (IssueSuccessDialog(object : IssueSuccessDialog.IssueSuccessListener {
            override fun onSuccess() {
                closeActivityLiveData.value = true
            }
        }))
        successDialog.show(fragmentManager, "")
    }

    fun fetchSelectIssueList(): LiveData<DataWrapper<List<SelectIssuesModel>>> {
        showLoaderLiveData.value = true
        return issuesRepository.getSelectIssues(vehicleId)
    }

    /**
     * Falls back to an empty string when no "user_number" is stored.
     */
    fun getRegisteredPhoneNo(): String = sharedPref.get().getString("user_number", "")!!

    /**
     * Builds one file part per attachment and a text part per form field, logs the submit event,
     * then hands both to the repository.
     */
    fun onClickSubmitIssue(countryCode: String = "", phoneNumber: String = ""): LiveData<DataWrapper<Boolean>> {
        showLoaderLiveData.value = true
        val attachmentList = issueAttachmentsAdapter.getAttachments()
        val attachmentsParts = arrayListOf<MultipartBody.Part?>()
        attachmentList.forEach { attachment ->
            val uri = Uri.parse(attachment.uri)
            attachmentsParts.add(
                    MultipartPartFactory.toMultipartPart(ATTACHMENT, uri)
            )
        }
        // A null selectedIssue yields empty category id and title parts instead of failing.
        val partMap = hashMapOf<String, RequestBody>().apply {
            put(CAT_ID, NetworkUtils.createPartFromString(selectedIssue?.id?.toString() ?: ""))
            put(TITLE, NetworkUtils.createPartFromString(selectedIssue?.name ?: ""))
            put(DESC, NetworkUtils.createPartFromString(remarks))
            put(PHONE_NO, NetworkUtils.createPartFromString(phoneNumber))
            put(COUNTRY_CODE, NetworkUtils.createPartFromString(countryCode))
            put(TRUCK_ID, NetworkUtils.createPartFromString(vehicleId.toString()))
        }

        IssueSubmitAnalytics.trackEvent(AnalyticsKeys.AnalyticsEvents.issueSubmitEvent,
                EventProperties().apply {
                    put(AnalyticsKeys.AnalyticsEvents.issueIdKey, selectedIssue?.id)
                    put(AnalyticsKeys.AnalyticsEvents.attachmentsCountKey, attachmentList.size)
                    put(AnalyticsKeys.AnalyticsEvents.hasRemarksKey, remarks.isNotBlank())
                    // True only when the number passed in equals the stored one, e.g. "" and ""
                    // when both defaults are left empty.
                    put(AnalyticsKeys.AnalyticsEvents.isRegisteredPhoneKey, phoneNumber == getRegisteredPhoneNo())
                })

        // The loader stays on until onReceiveSubmitIssueResponse handles this result.
        return issuesRepository.uploadParts(partMap, attachmentsParts)
    }

    fun onReceiveSubmitIssueResponse(
            data: DataWrapper<Boolean>,
            fragmentManager: FragmentManager
    ) {
        // Only an explicit true counts as success; false or null data shows the error message
        // instead.
        if (data.data == true)
            onSuccessfulPayment(fragmentManager)
        else
            ToastUtils.showShortToast(data.error?.message)
        // Runs on both branches, so the loader always clears after a response.
        showLoaderLiveData.value = false
    }

    /**
     * Stores the Uri as a string; onClickSubmitIssue parses it back when building parts.
     */
    fun setImage(uri: Uri) {
        val attachment = Attachment(
                uri = uri.toString()
        )
        issueAttachmentsAdapter.addAttachment(attachment)
    }

    fun setSelectIssueList(
            dataWrapper: DataWrapper<List<SelectIssuesModel>>
    ) {
        showLoaderLiveData.value = false
        // On error the adapter keeps its current categories; null data on success clears them.
        if (dataWrapper.error != null) {
            ToastUtils.showNetworkIssueToast()
        } else {
            issueListAdapter.setIssues(
                    dataWrapper.data ?: emptyList()
            )
        }
    }
}
