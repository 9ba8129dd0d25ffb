package com.ixlevio.requestform.events

import com.ixlevio.core.event.BaseEvent

/**
 * Shows ("show_fab_icon") or hides ("hide_fab_icon") the FASTag request button of the landing
 * screen.
 */
class FabIconEvent(message: String, show: Boolean) : BaseEvent(message, show)
