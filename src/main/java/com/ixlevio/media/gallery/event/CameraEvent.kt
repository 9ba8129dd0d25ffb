package com.ixlevio.media.gallery.event

import com.ixlevio.core.event.BaseEvent

/**
 * Result of picking images from the gallery ("gallery_image_accepted_event"), carrying the picked
 * file paths.
 */
class CameraEvent(message: String, payload: Any?) : BaseEvent(message, payload)
