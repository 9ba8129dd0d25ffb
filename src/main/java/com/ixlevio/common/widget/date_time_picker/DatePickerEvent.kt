/*
 * Event-bus event for a date selection, carrying the chosen value and the requesting host.
 */
package com.ixlevio.common.widget.date_time_picker

import com.ixlevio.core.event.BaseEvent

class DatePickerEvent(key:String?, value:Any?,val host:DatePickerFragment.DatePickerHost?):BaseEvent(key!!, value ){

    companion object {
        const val DATE_SELECTED = "time_selected"

    }}
