package com.ixlevio.fastag.ui

import com.ixlevio.core.event.BaseEvent

/**
 * Requests from the FASTag detail controllers to their screen.
 */
class FastagEvent @JvmOverloads constructor(message: String?, payload: Any? = null) : BaseEvent(message, payload)
