package com.ixlevio.geo.event

import com.ixlevio.common.model.CountryCodesModel
import com.ixlevio.core.event.BaseEvent

/**
 * Result of the country code request, with the codes when it succeeded.
 */
class RegionEvent(message: String, codes: List<CountryCodesModel>?) : BaseEvent(message, codes)
