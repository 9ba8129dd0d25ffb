/*
 * Fragment showing a spinner of preset date ranges that posts the chosen range on the default
 * EventBus as a DatePickerEvent. onInflate reads the options, default selection, day limit,
 * custom-range flag and item layouts from XML attributes, and onActivityCreated builds the items
 * through DateRangeItemBuilder and attaches the adapter. Choosing the item whose type is
 * Int.MAX_VALUE opens DateTimeRangePickerActivity; its result is inserted as a type -1 custom item
 * at position 0 and selected, which fires the listener again and posts the range. selectedPosition
 * remembers the last real choice, so a cancelled picker can restore it.
 */
package com.ixlevio.common.widget.date_time_picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.R
import com.ixlevio.core.callback.DateRangePair
import com.ixlevio.component.ComponentFactory
import com.ixlevio.datetimepicker.AppDetailsRequester
import com.ixlevio.datetimepicker.DateTimeRangePickerActivity
import com.ixlevio.datetimepicker.DateTimeRangePicker
import com.ixlevio.reports.datepicker.ComponentDateModelFactory
import com.ixlevio.reports.datepicker.DatePickerAdapter
import com.ixlevio.reports.datepicker.DatePickerAdapterItem
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.TimeZone

class DatePickerFragment : Fragment() {
    private val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The item data is read from the selected view's tag, so the adapter has to tag every
            // item view with a DatePickerAdapterItem or the cast throws.
            if (view != null) {
                val datePickerAdapterItem = view.tag as DatePickerAdapterItem
                when {
                    // The picker item neither posts an event nor updates selectedPosition; it
                    // stays shown until onActivityResult replaces it or restores selectedPosition.
                    datePickerAdapterItem.itemType == Int.MAX_VALUE -> {
                        openDateTimeRangePicker(
                                datePickerAdapterItem.timeStamps, datePickerAdapterItem.extremeTimeStamps
                        )
                    }

                    // Reached when handleActivityResult selects the new custom item; that item
                    // stays in the list, and selectedPosition was already set to 0 there.
                    datePickerAdapterItem.itemType == -1 -> { // Select the custom time item
                        EventBus.getDefault().post(
                                DatePickerEvent(
                                        DatePickerEvent.DATE_SELECTED,
                                        datePickerAdapterItem.timeStamps,readHostFromArguments()
                                )
                        )
                    }
                    else -> {
                        // Choosing a preset drops any custom item at index 0, which shifts every
                        // later item up by one, so the spinner moves to position - 1 to keep the
                        // same preset selected. For example, with a custom item at 0, a preset
                        // tapped at 3 ends up at 2.
                        val newPosition = if (removeCustomTimeItem()) {
                            requireView().findViewById<AppCompatSpinner>(R.id.date_spinner).setSelection(position - 1)
                            position - 1
                        } else {
                            position
                        }
                        setSelectedPosition(newPosition)
                        EventBus.getDefault().post(
                                DatePickerEvent(
                                        DatePickerEvent.DATE_SELECTED,
                                        datePickerAdapterItem.timeStamps,readHostFromArguments()
                                )
                        )
                    }

                }
            }
        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {}
    }

    lateinit var viewModelFactory: ComponentDateModelFactory

    /**
     * Created in setupSpinner; removeCustomTimeItem or addCustomTimeItem called before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: DatePickerAdapter

    private var allowCustomRange = false
    private lateinit var viewModel: DateRangeItemBuilder

    /**
     * -1 means nothing has been chosen yet; onInflate may set it from XML, and each preset or
     * custom selection updates it.
     */
    private var selectedPosition: Int = -1
    /**
     * Upper limit in days passed to the range picker; onInflate may override it.
     */
    private var maxSelectableDays = 30
    @LayoutRes
    private var spinnerItemLayout = R.layout.item_filter_spinner
    @LayoutRes
    private var spinnerDropdownLayout = R.layout.item_text_spninner
    /**
     * Used when the XML gives no text array; these are passed to buildDateRangeItems to make the
     * spinner items.
     */
    private var spinnerOptions: Array<CharSequence> = arrayOf("0", "1", "2", "3", "4", "5")

    /**
     * Bundle key under which setHost stores the host's ordinal.
     */
    private val hostArgKey="HOST"

    /**
     * Injection runs when the fragment is constructed, before any lifecycle callback.
     */
    init {
        ComponentFactory.getInstance().getAppComponent().inject(this)
    }

    /**
     * A missing arguments bundle and a missing key both yield -1, which maps to null. Otherwise
     * the stored ordinal indexes back into DatePickerHost, so reordering the enum changes which
     * host a stored index means.
     */
    private fun readHostFromArguments(): DatePickerHost? {
        val index = arguments?.getInt(hostArgKey,-1)?:-1
        return if(index==-1)
            null
        else
            DatePickerHost.values()[index]
    }


    enum class DatePickerHost{
        HISTORY,REPORTS,MOVEMENTS,WALLET_PASSBOOK
    }

    /**
     * The listener is attached before setSelection, so the initial selection reaches it like a
     * user choice.
     */
    private fun setupSpinner() {
        requireView().findViewById<AppCompatSpinner>(R.id.date_spinner).context.let { context ->
            adapter = DatePickerAdapter(
                    context,
                    viewModel.buildDateRangeItems(spinnerOptions, requireView().findViewById<AppCompatSpinner>(R.id.date_spinner).context),
                    layoutInflater, spinnerDropdownLayout, spinnerItemLayout
            )
            requireView().findViewById<AppCompatSpinner>(R.id.date_spinner).adapter = adapter
            requireView().findViewById<AppCompatSpinner>(R.id.date_spinner).onItemSelectedListener = itemSelectedListener

            requireView().findViewById<AppCompatSpinner>(R.id.date_spinner).setSelection(selectedPosition)
        }
    }

    private fun setupViews() {
        setupSpinner()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * Rebuilds the adapter list without any type -1 item and reports whether one was present. Null
     * items are dropped, and the list is reset and refreshed even when no custom item is found.
     */
    fun removeCustomTimeItem(): Boolean {
        var customTimeFound = false
        val spinnerItems: MutableList<DatePickerAdapterItem> = ArrayList()
        for (i in 0 until adapter.getCount()) {
            adapter.getItem(i)?.let { spinnerItem ->
                if (spinnerItem.itemType == -1) {
                    customTimeFound = true
                } else {
                    spinnerItems.add(spinnerItem)
                }
            }
        }
        adapter.setItems(spinnerItems)
        adapter.notifyDataSetChanged()
        return customTimeFound
    }

    /**
     * The view model is created here, after onCreateView, because setupSpinner needs both the
     * model and the inflated view.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        viewModel = ViewModelProvider(this).get(DateRangeItemBuilder::class.java)
        setupViews()
    }

    /**
     * Any non-OK result, including a cancelled picker, moves the spinner back to the last real
     * choice so the picker item does not stay selected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            handleActivityResult(requestCode, resultCode, data)
        } else {
            requireView().findViewById<AppCompatSpinner>(R.id.date_spinner).setSelection(selectedPosition)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.date_picker_fragment, container, false)

    /**
     * Runs only when the fragment is declared in XML, and before onCreateView, so the spinner is
     * built with these values. Attributes are read by index: 0 options, 1 default position, 2 item
     * layout, 3 maximum days, 4 custom-range flag, 5 dropdown layout.
     */
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        val attributeSet = context.obtainStyledAttributes(
                attrs,
                R.styleable.DatePickerFragment_MembersInjector
        )
        val options: Array<CharSequence>? = attributeSet.getTextArray(0)
        // An empty or absent array keeps the default options.
        if (options?.isNotEmpty() == true) {
            spinnerOptions = options
        }
        if (attributeSet.hasValue(4)) {
            allowCustomRange = attributeSet.getBoolean(
                    4,
                    false
            )
        }

        if (attributeSet.hasValue(1)) {
            selectedPosition = attributeSet.getInteger(
                    1,
                    0
            )
            // A default position past the last option fails at inflation; with the six default
            // options, a value of 6 throws.
            if (selectedPosition >= spinnerOptions.size) throw RuntimeException("Default selected position is not in bound")
        }

        if (attributeSet.hasValue(3)) {
            maxSelectableDays = attributeSet.getInteger(
                    3,
                    30
            )
        }

        // Both layouts keep their current values when the attribute is missing.
        spinnerItemLayout = attributeSet.getResourceId(
                2, spinnerItemLayout
        )

        spinnerDropdownLayout = attributeSet.getResourceId(
                5, spinnerDropdownLayout
        )
        // The TypedArray must not be read after recycle.
        attributeSet.recycle()
    }

    /**
     * Creates the arguments bundle if none exists, so readHostFromArguments can tag every posted
     * event with this host.
     */
    fun setHost(host: DatePickerHost){
        val args=arguments?:Bundle()
        args.putInt(hostArgKey,host.ordinal)
        arguments=args
    }

    /**
     * The application must implement AppDetailsRequester to supply the user timezone, or the cast
     * throws. The result comes back through onActivityResult.
     */
    fun openDateTimeRangePicker(customDefaultRange: DateRangePair<Long, Long>, extremeRange: DateRangePair<Long, Long>) {
        startActivityForResult(
                DateTimeRangePickerActivity.createIntent(
                        context, TimeZone.getTimeZone(
                        (requireActivity().application as AppDetailsRequester).getUserTimezone()
                ), customDefaultRange.firstParam, customDefaultRange.secondParam, extremeRange.firstParam, extremeRange.secondParam,
                        maxSelectableDays, allowCustomRange
                ), 555
        )
    }

    /**
     * A null intent leaves the spinner unchanged, and missing extras read as 0. Any previous
     * custom item is removed before the new one is inserted at 0, so at most one exists; selecting
     * 0 then takes the listener's type -1 branch, which posts the range.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.let {
            val startTime: Long = it.getLongExtra(DateTimeRangePicker.startTimeKey, 0)
            val endTime: Long = it.getLongExtra(DateTimeRangePicker.endTimeKey, 0)
            removeCustomTimeItem()
            addCustomTimeItem(startTime, endTime)
            requireView().findViewById<AppCompatSpinner>(R.id.date_spinner).setSelection(0)
            setSelectedPosition(0)
        }
    }

    /**
     * Inserting at the top makes the custom range index 0, which handleActivityResult selects and
     * the preset branch relies on when shifting positions by one.
     */
    fun addCustomTimeItem(startTime: Long, endTime: Long) {
        adapter.addItem(
                0, DatePickerAdapterItem(
                -1,
                getString(R.string.custom_time),
                DateRangePair(startTime, endTime)
        )
        )
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
