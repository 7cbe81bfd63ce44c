/*
 * Builds the four-row playback speed menu and gives the speed that follows a given one in a fixed
 * cycle. createPlaybackSpeedPopupUi inflates the layout and styles each row through
 * applyPlaybackOptionUiChanges. It then checks the row matching defaultSelection with a tick
 * tinted in the current user's app colour. The click handlers share one mutable reference to the
 * checked icon, which each swaps before reporting the chosen speed.
 */
package com.zoho.cliq.chatclient.ui.media

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider

import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.PopupMenuOptionBinding
import com.zoho.cliq.chatclient.ui.databinding.PopupPlaybackControlSpeedMenuBinding
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.util.createRippleDrawable
import com.zoho.cliq.chatclient.ui.util.getAlphaAppliedColor
import com.zoho.cliq.chatclient.ui.util.getColorGradientDrawable
import com.zoho.cliq.chatclient.utils.CommonUtil

/**
 * Returns the inflated root for the caller to show; onPlaybackSpeedSelected runs on every row
 * click, including a click on the row already checked.
 */
internal fun Context.createPlaybackSpeedPopupUi(
    defaultSelection: PlaybackSpeed,
    onPlaybackSpeedSelected: (playbackSpeed: PlaybackSpeed) -> Unit,
): View {
    val inflater = LayoutInflater.from(this)
    val binding = PopupPlaybackControlSpeedMenuBinding.inflate(inflater)

    binding.root.minimumWidth = 200.dp.intPx

    // Starts at defaultSelection and is updated by every click handler below.
    var currentSelectedOption = when (defaultSelection) {
        PlaybackSpeed.Slow -> binding.playbackSlowSpeed.optionIcon
        PlaybackSpeed.Normal -> binding.playbackNormalSpeed.optionIcon
        PlaybackSpeed.Fast -> binding.playbackFastSpeed.optionIcon
        PlaybackSpeed.VeryFast -> binding.playbackVeryFastSpeed.optionIcon
    }

    // Each handler clears the previously checked icon, checks and tints its own, moves
    // currentSelectedOption to it, and only then calls onPlaybackSpeedSelected. Only the Slow row
    // gets topRadius.
    binding.playbackSlowSpeed.applyPlaybackOptionUiChanges(
        onClick = {
            currentSelectedOption.setImageResource(0)
            binding.playbackSlowSpeed.optionIcon.setImageResource(R.drawable.cliq_baseline_done_24)
            binding.playbackSlowSpeed.optionIcon.imageTintList = ColorStateList.valueOf(
                Color.parseColor(getAppColor(CommonUtil.getCurrentUser()))
            )
            currentSelectedOption = binding.playbackSlowSpeed.optionIcon
            onPlaybackSpeedSelected(it)
        },
        topRadius = 8.dp.floatPx,
        playbackSpeed = PlaybackSpeed.Slow,
    )

    binding.playbackNormalSpeed.applyPlaybackOptionUiChanges(
        onClick = {
            currentSelectedOption.setImageResource(0)
            binding.playbackNormalSpeed.optionIcon.setImageResource(R.drawable.cliq_baseline_done_24)
            binding.playbackNormalSpeed.optionIcon.imageTintList = ColorStateList.valueOf(
                Color.parseColor(getAppColor(CommonUtil.getCurrentUser()))
            )
            currentSelectedOption = binding.playbackNormalSpeed.optionIcon
            onPlaybackSpeedSelected(it)
        },
        playbackSpeed = PlaybackSpeed.Normal,
    )

    binding.playbackFastSpeed.applyPlaybackOptionUiChanges(
        onClick = {
            currentSelectedOption.setImageResource(0)
            binding.playbackFastSpeed.optionIcon.setImageResource(R.drawable.cliq_baseline_done_24)
            binding.playbackFastSpeed.optionIcon.imageTintList = ColorStateList.valueOf(Color.parseColor(
                getAppColor(CommonUtil.getCurrentUser())))
            currentSelectedOption = binding.playbackFastSpeed.optionIcon
            onPlaybackSpeedSelected(it)
        },
        playbackSpeed = PlaybackSpeed.Fast,
    )

    // Only this last row gets bottomRadius, pairing with the Slow row's top rounding.
    binding.playbackVeryFastSpeed.applyPlaybackOptionUiChanges(
        onClick = {
            currentSelectedOption.setImageResource(0)
            binding.playbackVeryFastSpeed.optionIcon.setImageResource(R.drawable.cliq_baseline_done_24)
            binding.playbackVeryFastSpeed.optionIcon.imageTintList = ColorStateList.valueOf(
                Color.parseColor(getAppColor(CommonUtil.getCurrentUser()))
            )
            currentSelectedOption = binding.playbackVeryFastSpeed.optionIcon
            onPlaybackSpeedSelected(it)
        },
        bottomRadius = 8.dp.floatPx,
        playbackSpeed = PlaybackSpeed.VeryFast,
    )

    // Must run after all four applyPlaybackOptionUiChanges calls, because each clears its row's
    // icon with setImageResource(0) and would wipe this first tick. Color.parseColor throws
    // IllegalArgumentException if getAppColor returns an unparseable string.
    currentSelectedOption.setImageResource(R.drawable.cliq_baseline_done_24)
    currentSelectedOption.imageTintList = ColorStateList.valueOf(Color.parseColor(getAppColor(CommonUtil.getCurrentUser())))

    return binding.root
}

/**
 * Cycles Slow, Normal, Fast, VeryFast and wraps around, so repeated calls starting from Normal
 * give Fast, VeryFast, Slow, Normal.
 */
internal fun getNextPlayBackSpeed(playbackSpeed: PlaybackSpeed): PlaybackSpeed {
    return when (playbackSpeed) {
        PlaybackSpeed.Slow -> PlaybackSpeed.Normal
        PlaybackSpeed.Normal -> PlaybackSpeed.Fast
        PlaybackSpeed.Fast -> PlaybackSpeed.VeryFast
        PlaybackSpeed.VeryFast -> PlaybackSpeed.Slow
    }
}

/**
 * Styles one row: clears its icon, sets a two-tone label, gives it a rounded ripple background and
 * routes the click to onClick with this row's speed. Radii default to 0f, giving square corners.
 */
internal fun PopupMenuOptionBinding.applyPlaybackOptionUiChanges(
    topRadius: Float = 0f,
    bottomRadius: Float = 0f,
    playbackSpeed: PlaybackSpeed,
    onClick: (playbackSpeed: PlaybackSpeed) -> Unit,
) {
    optionIcon.setImageResource(0)

    val numericIndicatorText = playbackSpeed.getTitleText(root.context)
    // The label is the title, a space, then the numeric indicator in parentheses. index is taken
    // after the space, so the tertiary colour covers only the bracketed part; with a 6-character
    // title, index is 7 and the span runs from 7 to the final length.
    val modifiedOptionText = SpannableStringBuilder(numericIndicatorText).apply {
        append(" ")
        val index = length
        append("(")
        append(playbackSpeed.getNumericIndicator(root.context))
        append(")")
        val color = root.context.attributeColor(R.attr.cliq_text_Tertiary)
        setSpan(ForegroundColorSpan(color), index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    optionDesc.text = modifiedOptionText
    optionDesc.setTextColor(optionDesc.context.attributeColor(R.attr.cliq_text_Primary1))

    // Pressed colour is the theme's colorControlHighlight passed through getAlphaAppliedColor with
    // 0.8f, over a cliq_surface_White3 fill that carries the row's radii.
    root.background =
        createRippleDrawable(
            pressedColor = getAlphaAppliedColor(
                root.context.attributeColor(androidx.appcompat.R.attr.colorControlHighlight),
                0.8f,
            ),
            drawable =
                getColorGradientDrawable(
                    topRadius = topRadius,
                    bottomRadius = bottomRadius,
                    color = root.context.attributeColor(R.attr.cliq_surface_White3),
                ),
        )
    // Takes the outline from the background and clips the row to it, so its contents follow the
    // rounded corners.
    root.outlineProvider = ViewOutlineProvider.BACKGROUND
    root.clipToOutline = true
    root.setOnClickListener {
        onClick.invoke(playbackSpeed)
    }
}
