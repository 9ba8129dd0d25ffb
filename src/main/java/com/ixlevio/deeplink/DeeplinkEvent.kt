package com.ixlevio.deeplink

import android.net.Uri
import com.ixlevio.core.event.BaseEvent

/**
 * A deeplink the app was opened with: the message names the target, the object is the whole Uri.
 */
class DeeplinkEvent(message: String, uri: Uri) : BaseEvent(message, uri)
