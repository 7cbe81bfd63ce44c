/*
 * Lists four video speeds, each with a Float multiplier, and resolves each to its numeric
 * indicator string resource.
 */
package com.zoho.cliq.chatclient.ui.media

import android.content.Context
import com.zoho.cliq.chatclient.ui.R

/**
 * value holds 0.5f, 1f, 1.5f and 2f in declaration order.
 */
enum class VideoPlaybackSpeed(val value: Float) {
    Slow(0.5f), Normal(1f), Fast(1.5f), VeryFast(2f)
}

/**
 * The when is exhaustive, so a new constant fails to compile until it gets a string here.
 */
fun VideoPlaybackSpeed.getNumericIndicator(
    context: Context
) : String {
    return when(this) {
        VideoPlaybackSpeed.Slow ->
            context.getString(
                R.string.playback_speed_very_slow_numeric_indicator
            )

        VideoPlaybackSpeed.Normal ->
            context.getString(
                R.string.playback_speed_normal_numeric_indicator
            )

        VideoPlaybackSpeed.Fast ->
            context.getString(
                R.string.playback_speed_video_fast_numeric_indicator
            )

        VideoPlaybackSpeed.VeryFast ->
            context.getString(
                R.string.playback_speed_video_very_fast_numeric_indicator
            )
    }
}
