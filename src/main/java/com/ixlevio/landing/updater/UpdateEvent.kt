package com.ixlevio.landing.updater

import com.ixlevio.core.event.BaseEvent

/**
 * Posted by the update dialog, e.g. "UPDATE_LATER" when the user postpones the update.
 */
class UpdateEvent(message: String) : BaseEvent(message)
