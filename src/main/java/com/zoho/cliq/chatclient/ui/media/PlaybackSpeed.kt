/*
 * Playback speeds, each carrying its rate factor, with Normal at 1.0.
 */
package com.zoho.cliq.chatclient.ui.media

enum class PlaybackSpeed(val value: Float) {

    Slow(0.75f),
    Normal(1.0f),
    Fast(1.25f),
    VeryFast(1.5f),

}
