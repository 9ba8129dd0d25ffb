/*
 * Event carrying a message string, plus the dialog-dismiss message constant.
 */
package com.ixlevio.dashboard.model

import com.ixlevio.core.event.BaseEvent

class YoutubeFragEvent(message: String) : BaseEvent(message) {

    companion object {

        const val  ON_YOUTUBE_DIALOG_DISMISS ="ON_YOUTUBE_DIALOG_DISMISS"
    }
}
