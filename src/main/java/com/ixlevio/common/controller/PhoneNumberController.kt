/*
 * Phone number input with a country picker. The constructor injects the repository, fills hint and
 * start values and wires the picker click. onStart registers with EventBus and asks the repository
 * for country codes, which come back as a RegionEvent that stores the list and matches the
 * starting code to its country. validate checks the digits against the selected country and shows
 * or hides the error line. The owner must add this as a lifecycle observer for the list to load.
 */
package com.ixlevio.common.controller

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.common.model.CountryCodesModel
import com.ixlevio.component.ComponentFactory
import com.ixlevio.core.selection.listeners.CountrySelectionListener
import com.ixlevio.countryselect.CountryCodeAdapter
import com.ixlevio.geo.CountryCodeRepository
import com.ixlevio.geo.event.RegionEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * Drives a phone number widget (widget_phone_number) inside parentView: the country picker fed by
 * the server's country list, the number field and its error line. The second and third arguments
 * are the number and the dialling code to start with.
 */
class PhoneNumberController(
        private val supportFragmentManager: FragmentManager,
        hintTextView: String?,
        phoneNumberInput: String?,
        @StringRes hintText: Int,
        parentView: View
) : DefaultLifecycleObserver {

    /**
     * Filled by the inject call in init and first used in onStart.
     */
    @Inject
    lateinit var countryCodeRepository: CountryCodeRepository

    /**
     * Each view may be missing, and every use below is null-safe, so a layout without some part
     * still works.
     */
    private val hintView: TextView? = parentView.findViewById(R.id.tv_phone_hint)
    private val countryCodeView: TextView? = parentView.findViewById(R.id.tv_country_code)
    private val numberView: EditText? = parentView.findViewById(R.id.et_phone_number)
    private val errorView: TextView? = parentView.findViewById(R.id.tv_phone_error)

    private var countries: List<CountryCodesModel>? = null
    /**
     * Starts at the default country and dialling code 91 until a starting code or a picker choice
     * replaces it.
     */
    private var selectedCountry: CountryCodesModel = CountryCodesModel(
            DEFAULT_COUNTRY_NAME, "+$DEFAULT_DIALLING_CODE", DEFAULT_DIALLING_CODE)

    init {
        ComponentFactory.getInstance().component().inject(this)
        hintView?.setText(hintText)
        numberView?.setHint(hintText)
        if (!phoneNumberInput.isNullOrBlank()) {
            // Trims and drops one leading "+", so "+44" and "44" both show "+44". The country name
            // stays null until the server list is matched.
            val code = phoneNumberInput.trim().removePrefix("+")
            selectedCountry = CountryCodesModel(null, "+$code", code)
        }
        showCountry()
        hintTextView?.let { numberView?.setText(it) }
        countryCodeView?.setOnClickListener { showCountryPicker() }
    }

    /**
     * Fetches only while no list has arrived, so a stop and start after loading does not fetch
     * again.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        if (countries == null) countryCodeRepository.fetchCountryCodes()
    }

    override fun onStop(owner: LifecycleOwner) {
        // Events posted while stopped are missed, and the list stays null until the next onStart
        // fetches again.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegionEvent(event: RegionEvent) {
        // Ignores events whose object is not a list, and drops elements that are not
        // CountryCodesModel.
        val codes = (event.`object` as? List<*>)?.filterIsInstance<CountryCodesModel>() ?: return
        countries = codes
        // A code given at the start is matched to its country so the picker marks it.
        codes.firstOrNull { it.country_code == selectedCountry.country_code }?.let {
            selectedCountry = it
            showCountry()
        }
    }

    /**
     * (valid, country, number). With showEmptyAsValid an empty field counts as valid, for optional
     * numbers; an invalid number shows the error line.
     */
    fun validate(showEmptyAsValid: Boolean): Triple<Boolean, CountryCodesModel?, String> {
        val number = numberView?.text?.toString()?.trim().orEmpty()
        val valid = when {
            number.isEmpty() -> showEmptyAsValid
            !number.all { it.isDigit() } -> false
            // With dialling code 91 the number needs exactly 10 digits, and otherwise 6 to 15.
            // Example: 11 digits fail with 91 but pass with 44. A "+", space or dash fails the
            // digit check first.
            selectedCountry.country_code == DEFAULT_DIALLING_CODE -> number.length == 10
            else -> number.length in 6..15
        }
        if (valid) {
            errorView?.visibility = View.GONE
        } else {
            // An empty field that is not accepted gets the "enter" message, and anything else the
            // "valid number" message.
            errorView?.setText(if (number.isEmpty()) R.string.enter_phone_number else R.string.enter_valid_phone_number)
            errorView?.visibility = View.VISIBLE
        }
        // The selected country and the trimmed number come back even when invalid, so callers must
        // check the first value.
        return Triple(valid, selectedCountry, number)
    }

    fun allValidations(showEmptyAsValid: Boolean) = validate(showEmptyAsValid)

    fun getPhoneNumberDetails(showEmptyAsValid: Boolean) = validate(showEmptyAsValid)

    fun getValidatedPhoneNumber(showEmptyAsValid: Boolean) = validate(showEmptyAsValid)

    fun clearPhoneNumber() {
        // Also hides a shown error, while the selected country stays.
        numberView?.setText("")
        errorView?.visibility = View.GONE
    }

    private fun showCountry() {
        // Prefers calling_code and falls back to "+" plus country_code.
        countryCodeView?.text = selectedCountry.calling_code ?: "+${selectedCountry.country_code}"
    }

    private fun showCountryPicker() {
        // Tapping does nothing until a view context exists and the country list has arrived, or
        // once the state is saved.
        val context = countryCodeView?.context ?: return
        val list = countries ?: return
        if (supportFragmentManager.isStateSaved) return
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.select_country)
                .setView(recyclerView)
                .create()
        // The dialog is created first so that the selection listener can dismiss it. The adapter
        // gets the current country so that it can mark it.
        recyclerView.adapter = CountryCodeAdapter(selectedCountry, list, object : CountrySelectionListener {
            override fun onCountrySelected(countryCodesModel: CountryCodesModel?) {
                // A null choice keeps the current country but still closes the dialog.
                countryCodesModel?.let {
                    selectedCountry = it
                    showCountry()
                }
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    private companion object {
        const val DEFAULT_COUNTRY_NAME = "India"
        const val DEFAULT_DIALLING_CODE = "91"
    }
}
