/*
 * Implementers supply playback control, seek progress, marker access and a speed index. The
 * default methods turn animator and dialog events into calls on those. A new point index moves the
 * seek bar. Finishing sets progress to 0 and then pauses, and closing the dialog calls
 * resumePlayback. The speed index becomes the speed factor unchanged, so index 2 makes each
 * segment take half its time.
 */
package com.ixlevio.vehicle1.history

import android.view.View
import com.google.android.gms.maps.model.Marker

/**
 * Contract between the history playback controller, the marker animator and the coordinate info
 * dialog.
 */
interface HistoryPlayerInterface {
    fun resumePlayback()

    fun pausePlayback()

    fun resetPlayback()

    fun getSeekProgress(): Int?

    fun isPlaying(): Boolean

    fun updateInfoWindow(customMarker: View, timeInLong: Long?, speed: Double?)

    fun getMarker(): Marker?

    fun setProgress(position: Int)

    fun getSpeedIndex(): Int

    /**
     * The info dialog was closed: playback goes on if it was running when the dialog opened.
     */
    fun onCoordinateDialogClosed() {
        resumePlayback()
    }

    /**
     * The animated marker reached a new point; the seek bar follows it.
     */
    fun onCoordinateIndexChanged(index: Int) {
        setProgress(index)
    }

    /**
     * The marker reached the last point and went back to the start.
     */
    fun onPlaybackFinished() {
        setProgress(0)
        pausePlayback()
    }

    /**
     * Speed factor of the playback; segment durations are divided by it.
     */
    fun getPlaybackSpeed(): Double = getSpeedIndex().toDouble()
}
