/*
 * Builds its own view tree in code and adds it to the given root: a web view above a phone field
 * and a row of buttons. After the url and every later page finish loading, a script gathers the
 * page's table rows and calls ScrapBridge, which keeps the result only if it has a holder's name.
 * saveDriver needs those details and a phone number, copies selected labels into a JSON object,
 * converts it with Gson to AfterScrapConfig and posts it. release tears the web view down.
 */
package com.ixlevio.webview.drivinglicense

import android.annotation.SuppressLint
import android.app.Activity
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bharattrackingais.R
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.ixlevio.utils.ToastUtils
import com.ixlevio.webview.drivinglicense.model.AfterScrapConfig
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The licence check page in a web view, with a phone number field and two actions below it.
 * When the page shows a licence's details they are read from its table; "Add driver" then posts
 * DriverWebViewEvent("save_driver", AfterScrapConfig), "Manage drivers" posts "open_driver_page".
 */
class DrivingLicenseViewHolder(
    private val activity: Activity,
    root: View,
    private val url: String
) {

    private val webView = WebView(activity)
    private val phoneInput = EditText(activity)
    /**
     * Written only on the UI thread, by ScrapBridge, and cleared by clearFields; null means no
     * licence details have been read yet.
     */
    private var scrapedDetails: JSONObject? = null

    init {
        val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        // Height 0 with weight 1 lets the web view take all the height that the phone field and
        // buttons leave free.
        content.addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        phoneInput.hint = activity.getString(R.string.enter_phone_number)
        phoneInput.inputType = InputType.TYPE_CLASS_PHONE
        content.addView(phoneInput, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
        val actions = LinearLayout(activity).apply { gravity = Gravity.END }
        actions.addView(Button(activity).apply {
            text = activity.getString(R.string.manage_driver)
            setOnClickListener { EventBus.getDefault().post(DriverWebViewEvent("open_driver_page")) }
        })
        actions.addView(Button(activity).apply {
            text = activity.getString(R.string.add_driver)
            setOnClickListener { saveDriver() }
        })
        content.addView(actions)
        attach(root, content)
        setupWebView()
    }

    private fun attach(root: View, content: View) {
        // A root that is not a ViewGroup is left alone, and the built content stays detached.
        if (root !is ViewGroup) return
        if (root is CoordinatorLayout) {
            val params = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            // The scrolling behavior lays the content out below an app bar in the coordinator
            // instead of under it.
            params.behavior = AppBarLayout.ScrollingViewBehavior()
            root.addView(content, params)
        } else {
            root.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        // Exposes the bridge to page scripts under BRIDGE_NAME; the script checks window for that
        // name before calling onDetails.
        webView.addJavascriptInterface(ScrapBridge(), BRIDGE_NAME)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, pageUrl: String?) {
                // Runs after every page load, so moving to a results page re-reads its tables. The
                // callback is null because the results arrive through the bridge.
                view.evaluateJavascript(READ_DETAILS_SCRIPT, null)
            }
        }
        webView.loadUrl(url)
    }

    private fun saveDriver() {
        val details = scrapedDetails
        // With no scraped details the user is asked to verify first, and nothing is posted.
        if (details == null) {
            ToastUtils.showShortToast(activity.getString(R.string.verify_driver))
            return
        }
        val phoneNumber = phoneInput.text.toString().trim()
        if (phoneNumber.isEmpty()) {
            ToastUtils.showShortToast(activity.getString(R.string.enter_phone_number))
            return
        }
        // With a null fallback, a missing label gives no key, because JSONObject.put removes the
        // mapping for a null value. The two dates fall back to an empty string instead. validFrom
        // and validTo read the keys that the script builds from a three-cell validity row.
        val config = JSONObject()
            .put("licenseStatus", details.optString("Current Status", null))
            .put("name", details.optString("Holder's Name", null))
            .put("lastUsedPlace", details.optString("Last Transaction At", null))
            .put("licenseNumber", details.optString("Old / New DL No.", null))
            .put("phoneNumber", phoneNumber)
            .put("validFrom", details.optString("Non-Transport From", null))
            .put("validTo", details.optString("Non-Transport To", null))
            .put("dateOfIssue", details.optString("Date Of Issue", ""))
            .put("dateOfBirth", details.optString("Date Of Birth", ""))
        val afterScrapConfig = Gson().fromJson(config.toString(), AfterScrapConfig::class.java)
        // The details and phone field are kept after posting, so another tap posts the same driver
        // again until clearFields runs.
        EventBus.getDefault().post(DriverWebViewEvent("save_driver", afterScrapConfig))
    }

    /** Empties the phone field and goes back to a blank licence check. */
    fun clearFields() {
        phoneInput.setText("")
        scrapedDetails = null
        // Reloading also runs the page-finish script, which can set scrapedDetails again from the
        // fresh page.
        webView.loadUrl(url)
    }

    /**
     * Stops loading, withdraws the bridge and destroys the web view; the holder must not be used
     * afterwards.
     */
    fun release() {
        webView.stopLoading()
        webView.removeJavascriptInterface(BRIDGE_NAME)
        webView.destroy()
    }

    private inner class ScrapBridge {
        /** Receives the label/value pairs of the page's tables as a JSON object. */
        @JavascriptInterface
        fun onDetails(json: String?) {
            // Bridge methods run on a web view background thread, so parsing happens there and
            // only the field write is posted to the UI thread. A null string is ignored.
            val details = json?.let { JSONObject(it) } ?: return
            activity.runOnUiThread {
                // Every reported page replaces the details: one without a "Holder's Name" row sets
                // null, so saving is refused until a licence is shown again.
                scrapedDetails = if (details.has("Holder's Name")) details else null
            }
        }
    }

    companion object {
        /**
         * Must equal the window.LicenceScraper name that the script calls.
         */
        private const val BRIDGE_NAME = "LicenceScraper"

        /**
         * Reads every two-cell table row as label: value; a row of a validity table ("From:" /
         * "To:" cells after a "Non-Transport" label) becomes "Non-Transport From" and
         * "Non-Transport To" holding the cell texts.
         */
        private const val READ_DETAILS_SCRIPT = """
            (function() {
              var details = {};
              var rows = document.querySelectorAll('tr');
              for (var i = 0; i < rows.length; i++) {
                var cells = rows[i].querySelectorAll('td');
                if (cells.length < 2) continue;
                var label = cells[0].innerText.trim().replace(/:$/, '');
                if (cells.length >= 3 && cells[1].innerText.indexOf('From') >= 0) {
                  details[label + ' From'] = cells[1].innerText.trim();
                  details[label + ' To'] = cells[2].innerText.trim();
                } else {
                  details[label] = cells[1].innerText.trim();
                }
              }
              if (window.LicenceScraper) { LicenceScraper.onDetails(JSON.stringify(details)); }
            })();
        """
    }
}
