package com.ixlevio.user.login

import com.ixlevio.core.event.BaseEvent

/**
 * Result of a LoginHttpService call: the message names the call and its outcome, the payload is
 * the response body or an error text.
 */
class LoginEvent(message: String, payload: Any?) : BaseEvent(message, payload)
