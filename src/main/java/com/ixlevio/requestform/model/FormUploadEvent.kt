package com.ixlevio.requestform.model

import com.ixlevio.core.event.BaseEvent

/**
 * Result of a support-request upload ("on_req_form_response_success"/"_failure") and the
 * dismissal of its confirmation dialog ("on_req_form_dialog_dismiss").
 */
class FormUploadEvent(message: String, payload: Any?) : BaseEvent(message, payload)
