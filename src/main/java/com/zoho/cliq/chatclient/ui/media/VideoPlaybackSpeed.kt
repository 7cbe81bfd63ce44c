package com.zoho.cliq.chatclient.ui.media

/**
 * Playback rate multiplier: 0.5f is half speed, 1f normal, 2f double.
 */
enum class VideoPlaybackSpeed(val value: Float) {
    Slow(0.5f), Normal(1f), Fast(1.5f), VeryFast(2f)
}
