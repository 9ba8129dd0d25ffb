/*
 * Event carrying a message and an optional payload, handled by DrivingLicenseWebActivity's
 * subscriber.
 */
package com.ixlevio.webview.drivinglicense

import com.ixlevio.core.event.BaseEvent

class DriverWebViewEvent : BaseEvent {
    constructor(message: String) : super(message)
    constructor(message: String, `object`: Any) : super(message, `object`)

    companion object
}
