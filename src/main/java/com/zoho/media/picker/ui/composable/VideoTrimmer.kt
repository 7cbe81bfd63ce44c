/*
 * Draws a video trimming bar in Compose: a rounded track shows optional caller content beneath a
 * movable selection window, with a drag handle at each edge. VideoTrimmerState holds all geometry
 * and times. The composables read its pixel offsets and widths, and pass horizontal drag deltas to
 * its onDragStart, onDragEnd and onDragCenter methods, which return the new start and end times.
 * Each drag reports those times through onSelectionChanged, clamped to 0..totalDuration.
 * VideoTrimmerImpl gives the state the track width through updateInitialValues on every
 * composition, before the slider reads its values.
 */
package com.zoho.media.picker.ui.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun VideoTrimmer(
    state: VideoTrimmerState,
    modifier: Modifier = Modifier,
    colors: VideoTrimmerColors = defaultVideoTrimmerColors(),
    size: CornerSize = CornerSize(8.dp),
    stroke: BorderStroke = BorderStroke(2.dp, Color.Black),
    sliderStroke: BorderStroke = BorderStroke(2.dp, Color.Yellow),
    onSelectionChanged: ((Long, Long) -> Unit)? = null,
    content: (@Composable BoxScope.() -> Unit?)? = null,
) {
    // BoxWithConstraints supplies constraints.maxWidth, which VideoTrimmerImpl turns into the
    // usable track width.
    BoxWithConstraints(modifier.fillMaxSize()) {
        VideoTrimmerImpl(state, colors, size, stroke, sliderStroke, onSelectionChanged, content)
    }
}

@Composable
private fun BoxWithConstraintsScope.VideoTrimmerImpl(
    state: VideoTrimmerState,
    colors: VideoTrimmerColors,
    size: CornerSize,
    stroke: BorderStroke,
    sliderStroke: BorderStroke,
    onSelectionChanged: ((Long, Long) -> Unit)? = null,
    content: (@Composable BoxScope.() -> Unit?)? = null,
) {
    // With a non-positive total or maximum duration nothing is drawn, and the LaunchedEffect below
    // never runs, so no initial selection is reported.
    if (state.totalDuration <= 0 || state.maxSelectionDuration <= 0) return
    // The default slider width is 32dp in pixels, for example 64px at density 2.
    val defaultSliderWidthPx = with(LocalDensity.current) { 32.dp.toPx() }
    with(LocalDensity.current) {
        // Leave room for the border on both sides
        val strokeWidth = ((stroke.width / 1.3f) * 2).toPx()
        state.updateInitialValues(constraints.maxWidth - strokeWidth, defaultSliderWidthPx)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(size))
            .border(stroke, RoundedCornerShape(size))
            .background(colors.getBackgroundColor(), RoundedCornerShape(size))
    ) {
        // Content is placed before the slider so the slider is drawn on top of it.
        content?.invoke(this)
        DrawSlider(state, colors, stroke, size, sliderStroke, onSelectionChanged)
    }
    // Keyed on totalDuration, this reports the starting selection once for each duration value, so
    // the caller learns the range before any drag.
    LaunchedEffect(state.totalDuration) {
        val (start, end) = getSelectionTime(state)
        onSelectionChanged?.invoke(start, end)
    }
}

@Composable
private fun DrawSlider(
    state: VideoTrimmerState,
    colors: VideoTrimmerColors,
    stroke: BorderStroke,
    size: CornerSize,
    sliderStroke: BorderStroke,
    onSelectionChanged: ((Long, Long) -> Unit)?,
) {
    val density = LocalDensity.current
    // The offset is applied before padding, so the slider first shifts by sliderStartOffsetX
    // pixels and is then inset by the stroke fraction removed from the track width.
    val modifier = with(density) {
        Modifier
            .offset(x = state.sliderStartOffsetX.toDp(), y = 0.dp)
            .padding(stroke.width / 1.3f)
            .fillMaxHeight()
            .requiredWidth(state.sliderWidthPx.toDp())
            .clip(RoundedCornerShape(size))
            .border(sliderStroke, RoundedCornerShape(size))
            .background(colors.getSliderBackgroundColor(), RoundedCornerShape(size))
    }
        .pointerInput(Unit) {
            // Dragging the slider body moves the whole window. dragAmount is the pixel change
            // since the previous drag event.
            detectHorizontalDragGestures { _, dragAmount ->
                val (start, end) = state.onDragCenter(dragAmount)
                // Only the reported values are clamped, not the state. For example, (-120, 9880)
                // from onDragCenter is reported as (0, 9880).
                onSelectionChanged?.invoke(start.coerceAtLeast(0), end.coerceAtMost(state.totalDuration))
            }
        }
    Box(modifier = modifier) {
        // The progress line sits at progressOffsetX inside the slider and is drawn only when
        // showProgress is set.
        if (state.showProgress) DrawProgress(with(density) { state.progressOffsetX.toDp() }, colors.getProgressColor())
        // The first handle is the start handle on the left edge, and the second is the end handle
        // on the right edge. Each passes its raw drag delta to the matching state method.
        DrawHandle(colors, state, true) { x ->
            val (start, end) = state.onDragStart(x)
            onSelectionChanged?.invoke(start.coerceAtLeast(0), end.coerceAtMost(state.totalDuration))
        }
        DrawHandle(colors, state, false) { x ->
            val (start, end) = state.onDragEnd(x)
            onSelectionChanged?.invoke(start.coerceAtLeast(0), end.coerceAtMost(state.totalDuration))
        }
    }
}

@Composable
private fun DrawProgress(offsetX: Dp, color: Color) {
    // Because offset comes after requiredWidth, the 2dp line moves sideways without changing its
    // layout size.
    Spacer(
        Modifier
            .requiredWidth(2.dp)
            .fillMaxHeight()
            .offset(offsetX, 0.dp)
            .background(color)
    )
}

@Composable
private fun BoxScope.DrawHandle(
    colors: VideoTrimmerColors,
    state: VideoTrimmerState,
    isStart: Boolean,
    onDrag: (Float) -> Unit,
) {
    val density = LocalDensity.current
    val alignment = if (isStart) Alignment.CenterStart else Alignment.CenterEnd
    // The handle takes the smaller of the two widths. For example, 40px and 24px give a 24px
    // handle.
    val minWidth = state.minSliderWidthPx.coerceAtMost(state.requiredMinWidthPx)
    val modifier = with(density) {
        val requiredWidth = minWidth.toDp()
        Modifier.fillMaxHeight()
            .requiredWidth(requiredWidth)
            .offset(if (isStart) -(requiredWidth / 2) else (requiredWidth / 2), 0.dp)
            .pointerInput(Unit) {
                detectHorizontalDragGestures { _, dragAmount ->
                    onDrag(dragAmount)
                }
            }
            .align(alignment)

    }
    Box(modifier) {
        val sliderHandleWidth = with(density) { minWidth.toDp() }
        // The grip is pushed back inward by half the handle width plus 4dp. With a 12dp handle the
        // handle moves out 6dp and the grip moves in 10dp, so the 3dp grip sits 4dp inside the
        // slider edge.
        val offset = sliderHandleWidth / 2 + 4.dp
        Spacer(
            Modifier
                .fillMaxHeight()
                .padding(horizontal = 0.dp, vertical = 14.dp)
                .offset(if (isStart) offset else -offset, 0.dp)
                .clip(RoundedCornerShape(50))
                .requiredWidth(3.dp)
                .align(alignment)
                .background(colors.getHandleColor())
        )
    }

}

/**
 * -1 marks an unset time. An unset start becomes 0, and an unset end becomes maxSliderWidthPx /
 * unitWidthPx; for example, 600 / 0.02 gives 30000.
 */
private fun getSelectionTime(state: VideoTrimmerState): Pair<Long, Long> {
    val start = if (state.startTime == -1L) 0L else state.startTime
    val end = if (state.endTime == -1L) (state.maxSliderWidthPx / state.unitWidthPx).toLong() else state.endTime
    return start to end
}

@Composable
fun rememberVideoTrimmerState(
    totalDuration: Long,
    allowedSelectionDuration: Long = 0L,
    maxAllowedSelectionDuration: Long = 30000L,
    startMillis: Long = 0L,
    endMillis: Long = 0L,
    showProgress: Boolean = false,
    key: String? = null,
) = rememberSaveable(key = key, saver = VideoTrimmerState.Saver) {
    // The arguments only matter when no saved state exists. Otherwise VideoTrimmerState.Saver
    // restores the earlier state. allowedSelectionDuration becomes the minimum selection duration.
    VideoTrimmerState(
        totalDuration = totalDuration,
        minSelectionDuration = allowedSelectionDuration,
        maxSelectionDuration = maxAllowedSelectionDuration,
        startTime = startMillis,
        endTime = endMillis,
        showProgress = showProgress
    )
}

/**
 * VideoTrimmerColors takes handleColor before progressColor, which is the reverse of this
 * function's parameter order.
 */
@Composable
fun defaultVideoTrimmerColors(
    backgroundColor: Color = Color.Black,
    sliderBackgroundColor: Color = Color(0x99081524),
    progressColor: Color = Color.White,
    handleColor: Color = Color(0xFFFFD700)
) = VideoTrimmerColors(backgroundColor, sliderBackgroundColor, handleColor, progressColor)

@Preview
@Composable
private fun VideoTrimmerPreview() {
    // The preview shows a 60-second video with a 30-second maximum window, the first 10 seconds
    // selected and the progress line visible.
    VideoTrimmer(
        state = VideoTrimmerState(totalDuration = 60000L, minSelectionDuration = 0L, maxSelectionDuration = 30000L, startTime = 0L, endTime = 10 * 1000L, showProgress = true),
        modifier = Modifier
            .padding(16.dp)
            .requiredHeight(48.dp)
    )
}
