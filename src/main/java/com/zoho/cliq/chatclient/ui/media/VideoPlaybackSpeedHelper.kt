/*
 * Builds the video speed menu from the same layout as the audio menu, but with fixed colour
 * resources instead of theme attributes and the user's app colour.
 * createVideoPaybackSpeedPopUpView finds the icon of the row matching currentSelectedSpeed and
 * styles all four rows through the member extension applyPlaybackOptionUiChanges. It then checks
 * that row. Because that extension is a member taking VideoPlaybackSpeed, calls inside the object
 * resolve to it rather than to the top-level PlaybackSpeed version.
 */
package com.zoho.cliq.chatclient.ui.media

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider

import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.databinding.PopupMenuOptionBinding
import com.zoho.cliq.chatclient.ui.databinding.PopupPlaybackControlSpeedMenuBinding
import com.zoho.cliq.chatclient.ui.util.createRippleDrawable
import com.zoho.cliq.chatclient.ui.util.getColorGradientDrawable

object VideoPlaybackSpeedHelper {

    /**
     * currentSelectedSpeed defaults to Normal, so callers that omit it get the 1f row checked.
     */
    fun createVideoPaybackSpeedPopUpView(
        context: Context,
        currentSelectedSpeed : VideoPlaybackSpeed = VideoPlaybackSpeed.Normal,
        onPlaybackSpeedSelected: (playbackSpeed: VideoPlaybackSpeed) -> Unit
    ) : View {

        val inflater = LayoutInflater.from(context)
        val binding = PopupPlaybackControlSpeedMenuBinding.inflate(inflater)
        binding.root.minimumWidth = 200.dp.intPx

        // A val fixed at creation; each click handler below clears this icon after checking its
        // own row.
        val currentSelectedOption = when (currentSelectedSpeed) {
            VideoPlaybackSpeed.Slow -> binding.playbackSlowSpeed.optionIcon
            VideoPlaybackSpeed.Normal -> binding.playbackNormalSpeed.optionIcon
            VideoPlaybackSpeed.Fast -> binding.playbackFastSpeed.optionIcon
            VideoPlaybackSpeed.VeryFast -> binding.playbackVeryFastSpeed.optionIcon
        }

        // One colour resource tints every tick in this menu.
        val color = context.getColor(R.color.cliq_text_Primary1_Dark)

        // Each handler checks and tints its own icon, clears the icon chosen at creation, then
        // reports the speed to the caller.
        binding.playbackSlowSpeed.applyPlaybackOptionUiChanges(
            onClick = {
                binding.playbackSlowSpeed.optionIcon.setImageResource(R.drawable.cliq_baseline_done_24)
                binding.playbackSlowSpeed.optionIcon.imageTintList = ColorStateList.valueOf(color)
                currentSelectedOption.setImageResource(0)
                onPlaybackSpeedSelected(it)
            },
            topRadius = 8.dp.floatPx,
            playbackSpeed = VideoPlaybackSpeed.Slow
        )

        binding.playbackNormalSpeed.applyPlaybackOptionUiChanges(
            onClick = {
                binding.playbackNormalSpeed.optionIcon.setImageResource(R.drawable.cliq_baseline_done_24)
                binding.playbackNormalSpeed.optionIcon.imageTintList = ColorStateList.valueOf(color)
                currentSelectedOption.setImageResource(0)
                onPlaybackSpeedSelected(it)
            },
            playbackSpeed = VideoPlaybackSpeed.Normal
        )

        binding.playbackFastSpeed.applyPlaybackOptionUiChanges(
            onClick = {
                binding.playbackFastSpeed.optionIcon.setImageResource(R.drawable.cliq_baseline_done_24)
                binding.playbackFastSpeed.optionIcon.imageTintList =
                    ColorStateList.valueOf(color)
                currentSelectedOption.setImageResource(0)
                onPlaybackSpeedSelected(it)
            },
            playbackSpeed = VideoPlaybackSpeed.Fast
        )

        // Only the last row gets bottomRadius, pairing with the Slow row's topRadius to round the
        // card's outer corners.
        binding.playbackVeryFastSpeed.applyPlaybackOptionUiChanges(
            onClick = {
                binding.playbackVeryFastSpeed.optionIcon.setImageResource(R.drawable.cliq_baseline_done_24)
                binding.playbackVeryFastSpeed.optionIcon.imageTintList =
                    ColorStateList.valueOf(color)
                currentSelectedOption.setImageResource(0)
                onPlaybackSpeedSelected(it)
            },
            bottomRadius = 8.dp.floatPx,
            playbackSpeed = VideoPlaybackSpeed.VeryFast
        )

        binding.playbackSlowSpeed.optionDesc.setTextColor(context.getColor(R.color.cliq_text_Primary1_Dark))
        binding.playbackNormalSpeed.optionDesc.setTextColor(context.getColor(R.color.cliq_text_Primary1_Dark))
        binding.playbackFastSpeed.optionDesc.setTextColor(context.getColor(R.color.cliq_text_Primary1_Dark))
        binding.playbackVeryFastSpeed.optionDesc.setTextColor(context.getColor(R.color.cliq_text_Primary1_Dark))

        // Must come after the applyPlaybackOptionUiChanges calls, since each resets its row icon
        // to 0 and would erase this tick.
        currentSelectedOption.setImageResource(R.drawable.cliq_baseline_done_24)
        currentSelectedOption.imageTintList = ColorStateList.valueOf(
            color
        )

        return binding.root
    }

    /**
     * Video version of the top-level row styler: same icon reset, outline and click wiring, but a
     * plain String label and fixed colour resources.
     */
    fun PopupMenuOptionBinding.applyPlaybackOptionUiChanges(
        topRadius: Float = 0f,
        bottomRadius: Float = 0f,
        playbackSpeed: VideoPlaybackSpeed,
        onClick: (playbackSpeed: VideoPlaybackSpeed) -> Unit
    ) {
        optionIcon.setImageResource(0)
        // The label is the numeric indicator alone, except for Normal, which adds a space and its
        // name in parentheses.
        val numericIndicatorText =
            buildString {
                append(playbackSpeed.getNumericIndicator(root.context))
                if (playbackSpeed == VideoPlaybackSpeed.Normal) {
                    append(" (")
                    append(root.context.getString(R.string.playback_speed_normal))
                    append(")")
                }
            }
        optionDesc.text = numericIndicatorText
        optionDesc.setTextColor(optionDesc.context.getColor(R.color.cliq_text_Primary1_Dark))

        // Pressed colour and fill both come from fixed colour resources; the radii shape only the
        // fill.
        root.background =
            createRippleDrawable(
                pressedColor = root.context.getColor(R.color.cliq_surface_LineGrey_Dark),
                drawable =
                    getColorGradientDrawable(
                        topRadius = topRadius,
                        bottomRadius = bottomRadius,
                        color = root.context.getColor(R.color.cliq_surface_White3_Dark)
                    ),
            )
        // Clips the row to its background's outline so the rounded corners apply to its contents.
        root.outlineProvider = ViewOutlineProvider.BACKGROUND
        root.clipToOutline = true
        root.setOnClickListener {
            onClick.invoke(playbackSpeed)
        }
    }
}
