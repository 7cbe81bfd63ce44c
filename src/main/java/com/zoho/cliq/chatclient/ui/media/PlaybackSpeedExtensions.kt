/*
 * Maps each playback speed to its localised strings. The two when blocks are exhaustive, so a new
 * PlaybackSpeed constant will not compile until both cover it. The array helper gives unresolved
 * resources in the enum's declaration order, so it has to be kept in step by hand.
 */
package com.zoho.cliq.chatclient.ui.media

import android.content.Context

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.ui.R

/**
 * Gives the spoken-style name shown for this speed.
 */
internal fun PlaybackSpeed.getTitleText(context: Context): String {
    return when (this) {
        PlaybackSpeed.Slow -> context.getString(R.string.playback_speed_slow)
        PlaybackSpeed.Normal -> context.getString(R.string.playback_speed_normal)
        PlaybackSpeed.Fast -> context.getString(R.string.playback_speed_fast)
        PlaybackSpeed.VeryFast -> context.getString(R.string.playback_speed_very_fast)
    }
}

/**
 * Gives the short numeric label for this speed, resolved against the given context.
 */
internal fun PlaybackSpeed.getNumericIndicator(context: Context): String {
    return when (this) {
        PlaybackSpeed.Slow -> context.getString(R.string.playback_speed_slow_numeric_indicator)
        PlaybackSpeed.Normal -> context.getString(R.string.playback_speed_normal_numeric_indicator)
        PlaybackSpeed.Fast -> context.getString(R.string.playback_speed_fast_numeric_indicator)
        PlaybackSpeed.VeryFast -> context.getString(R.string.playback_speed_very_fast_numeric_indicator)
    }
}

/**
 * Index i matches the i-th PlaybackSpeed in declaration order (Slow, Normal, Fast, VeryFast); the
 * strings are resolved later by the caller.
 */
internal fun getPlaybackNumericIndicatorTexts(): Array<UiText> {
    return arrayOf<UiText>(
        UiText.StringResource(R.string.playback_speed_slow_numeric_indicator),
        UiText.StringResource(R.string.playback_speed_normal_numeric_indicator),
        UiText.StringResource(R.string.playback_speed_fast_numeric_indicator),
        UiText.StringResource(R.string.playback_speed_very_fast_numeric_indicator),

        )
}
