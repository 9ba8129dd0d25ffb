/*
 * Reads one number and sends it to updateFastagLimit for the tag id from the arguments, always
 * with the fixed type DAILY_LIMIT. On success it finishes the whole host activity, and on failure
 * it toasts the throwable's message. Cancel goes back through the activity.
 */
package com.ixlevio.fastag.limit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import com.bharattrackingais.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.component.ComponentFactory
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.utils.ToastUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * Sets a daily spending limit on the FASTag given as "fastag_id"; the detail screen it returns to
 * reloads the tag and shows the limit.
 */
class CreateLimitFragment : BaseFragment2() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setupUI(inflater, container, R.layout.fragment_create_new_limit)
    }

    override fun setupController(view: View) {
        // Without a "fastag_id" argument it returns before any listener is attached, so both
        // buttons then do nothing.
        val fastagId = arguments?.getString("fastag_id") ?: return
        val amount = view.findViewById<EditText>(R.id.et_limit_amount)
        view.findViewById<View>(R.id.button_cancel).setOnClickListener { activity?.onBackPressed() }
        view.findViewById<View>(R.id.button_submit).setOnClickListener {
            // Blank or non-numeric text such as "" or "12a" gives null and a toast, while "500"
            // becomes 500.0f and is sent.
            val limit = amount.text.toString().toFloatOrNull()
            if (limit == null) {
                ToastUtils.showToastResource(R.string.fill_empty_fields)
                return@setOnClickListener
            }
            ComponentFactory.getInstance().getApiService()
                .updateFastagLimit(fastagId, FastagLimitRequest(limit, DAILY_LIMIT))
                .enqueue(object : ApiCallback<ResponseBody>() {
                    override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        // This finishes the activity, not just this fragment, so anything else
                        // shown in the same activity closes too.
                        activity?.finish()
                    }

                    override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
                        // t.message may be null, and it is passed on unchanged.
                        ToastUtils.showShortToast(t.message)
                    }
                })
        }
    }

    override fun getScreenName(): String? = null

    override fun initSearch(searchView: SearchView) {
    }

    companion object {
        /**
         * Sent as the limit type on every request, since this screen offers no other type.
         */
        private const val DAILY_LIMIT = 1
    }
}
