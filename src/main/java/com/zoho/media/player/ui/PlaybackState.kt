/*
 * Six states a player can report, from Ready through Idle.
 */
package com.zoho.media.player.ui

enum class PlaybackState {
    Ready,
    Playing,
    Paused,
    Stopped,
    Ended,
    Idle
}
