/*
 * Immutable snapshot of playback progress: current, buffered and total positions, plus a
 * completion percentage.
 */
package com.zoho.media.player.ui

data class PlaybackPosition(
    val currentPosition: Long,
    val bufferedPosition: Long,
    val duration: Long,
    val positionPercentage: Double
)
