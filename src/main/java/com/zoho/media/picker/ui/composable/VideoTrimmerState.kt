/*
 * Holds the Compose state behind a video trimmer, keeping start, end, limits and progress as times
 * and turning them into pixel geometry for the slider. Each setter stores its values and then runs
 * calculateValues, which rebuilds every pixel field from the times and the track width. The track
 * width comes only from updateInitialValues, so the pixel fields stay zero until that has run. The
 * three drag handlers go the other way: they turn pixel offsets back into a start and end pair and
 * return it without storing it, and setSelection is what writes a selection into this state. Saver
 * persists the time values and flags across recreation, but not the pixel fields or progress.
 */
package com.zoho.media.picker.ui.composable

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue
import kotlin.math.max

open class VideoTrimmerState(
    totalDuration: Long,
    minSelectionDuration: Long,
    maxSelectionDuration: Long,
    startTime: Long,
    endTime: Long,
    showProgress: Boolean,
) {

    private var totalDurationInternal by mutableStateOf(totalDuration)
    private var minSelectionDurationInternal by mutableStateOf(minSelectionDuration)
    private var maxSelectionDurationInternal by mutableStateOf(maxSelectionDuration)
    private var startTimeInternal by mutableStateOf(startTime)
    private var endTimeInternal by mutableStateOf(endTime)
    private var progressInternal by mutableStateOf(0L)


    var showProgress by mutableStateOf(showProgress)

    /**
     * Sometimes the video selection end time will be 0 after the component creation. If we go with
     * end-start calculation and end is 0 then it will result in 0 width component. So, this
     * boolean has been introduced to handle the above case. If width calculation go through
     * offset calculation then it's considered user has changed the slider positon. In that case
     * this boolean changed accordingly.
     */
    @VideoTrimmerInternalApi
    internal var selectionChanged = false

    /**
     * Until updateInitialValues sets this, it is 0, which makes unitWidthPx and every derived
     * width 0.
     */
    @VideoTrimmerInternalApi
    internal var availableTrackWidthPx by mutableStateOf(0f) // Total width available for slider range
    @VideoTrimmerInternalApi
    internal var requiredMinWidthPx by mutableStateOf(0f)
    @VideoTrimmerInternalApi
    internal var unitWidthPx by mutableStateOf(0f) // Width in Pixel which shows time in ms
    @VideoTrimmerInternalApi
    internal var maxSliderWidthPx by mutableStateOf(0f)
    @VideoTrimmerInternalApi
    internal var minSliderWidthPx by mutableStateOf(0f)

    // Card states
    @VideoTrimmerInternalApi
    internal var sliderStartOffsetX by mutableStateOf(0f) // Start position of the slider
    @VideoTrimmerInternalApi
    internal var sliderWidthPx by mutableStateOf(0f) // Slider width in pixel unit
    @VideoTrimmerInternalApi
    internal var progressOffsetX by mutableStateOf(0f)


    val minSelectionDuration get() = minSelectionDurationInternal
    val maxSelectionDuration get() = maxSelectionDurationInternal
    val startTime get() = startTimeInternal
    val endTime get() = endTimeInternal

    /**
     * Changing the total duration rescales every pixel field, because unitWidthPx depends on it.
     */
    var totalDuration
        get() = totalDurationInternal
        set(value) { totalDurationInternal = value; calculateValues() }

    val progress get() = progressInternal



    @VideoTrimmerInternalApi
    internal fun updateInitialValues(availableTrackWidth: Float, requiredMinWidth: Float) {
        this.availableTrackWidthPx = availableTrackWidth
        this.requiredMinWidthPx = requiredMinWidth

        calculateValues()
    }

    /**
     * Progress goes back to 0 whenever a selection is set, so the progress marker restarts at the
     * new start.
     */
    fun setSelection(startTime: Long, endTime: Long) {
        if (this.startTime != startTime) startTimeInternal = startTime
        if (this.endTime != endTime) endTimeInternal = endTime
        progressInternal = 0L

        calculateValues()
    }

    /**
     * This recomputes the slider widths through calculateValues.
     */
    fun setAllowedSelectionDuration(min: Long, max: Long) {
        this.minSelectionDurationInternal = min
        this.maxSelectionDurationInternal = max
        calculateValues()
    }

    /**
     * The new progress is moved to pixels along with every other derived value.
     */
    fun setProgress(value: Long) {
        progressInternal = value
        calculateValues()
    }

    /**
     * Worked example: a track width of 1000 and a total of 10000 give a unitWidthPx of 0.1. A max
     * selection of 5000 then gives 500 px, and a min of 1000 with requiredMinWidth 48 gives
     * max(100, 48) = 100 px. A startTime of 2000 gives an offset of 200.
     */
    private fun calculateValues() {
        unitWidthPx = availableTrackWidthPx / totalDuration

        maxSliderWidthPx = (maxSelectionDuration * unitWidthPx).coerceAtMost(availableTrackWidthPx)
        minSliderWidthPx = max(
            minSelectionDuration * unitWidthPx, requiredMinWidthPx.coerceAtMost(maxSliderWidthPx)
        ).coerceAtMost(maxSliderWidthPx)
        sliderStartOffsetX = startTime * unitWidthPx
        // While selectionChanged is false and endTime is 0, the slider takes the full max width
        // instead of collapsing to nothing. Otherwise the duration is clamped to the allowed
        // limits first and the pixel width to the slider limits after.
        sliderWidthPx = (
                if (!selectionChanged && endTime == 0L) maxSliderWidthPx
                else (endTime - startTime).coerceIn(minSelectionDuration, maxSelectionDuration) * unitWidthPx
                ).coerceIn(minSliderWidthPx, maxSliderWidthPx)
        progressOffsetX = progress * unitWidthPx
    }


    @VideoTrimmerInternalApi
    internal fun onDragCenter(dragOffset: Float): Pair<Long, Long> {
        // The clamp keeps the whole window inside the track. From offset 200 with width 500, a
        // drag of 50 gives 250, which is within [0, 500], so the result is 2500 to 7500.
        val newOffset = (sliderStartOffsetX + dragOffset)
            .coerceIn(0f, availableTrackWidthPx - sliderWidthPx)
        val newStartTime = newOffset / unitWidthPx
        val newEndTime = sliderWidthPx / unitWidthPx + newStartTime

        // Toggling the flag which says user changed the slider
        selectionChanged = true

        return newStartTime.toLong() to newEndTime.toLong()
    }


    @VideoTrimmerInternalApi
    internal fun onDragStart(dragOffset: Float): Pair<Long, Long> {
        // The upper bound keeps the start handle at least minSliderWidthPx before the fixed end
        // edge. The end time is recomputed from the unchanged right edge.
        val newX = (sliderStartOffsetX + dragOffset)
            .coerceIn(0f, sliderStartOffsetX + sliderWidthPx - minSliderWidthPx)
        val newStartTime = (newX / unitWidthPx).toLong()
        val newEndX = sliderStartOffsetX + sliderWidthPx
        val newEndTime: Long = (newEndX / unitWidthPx).toLong()

        // Toggling the flag which says user changed the slider
        selectionChanged = true

        return newStartTime to newEndTime
    }


    @VideoTrimmerInternalApi
    internal fun onDragEnd(dragOffset: Float): Pair<Long, Long> {
        val newEndOffset = sliderWidthPx + dragOffset

        // Toggling the flag which says user changed the slider
        selectionChanged = true

        // Dragging past the max width pushes the whole window right by the overflow, clamped to
        // the track. With width 500 and a drag of 30, the start moves from 200 to 230, giving 2300
        // to 7300.
        return if (newEndOffset > maxSliderWidthPx) {
            val newStartOffset =
                (newEndOffset - maxSliderWidthPx)
                    .let {
                        sliderStartOffsetX + it
                    }.coerceAtMost(availableTrackWidthPx - maxSliderWidthPx)
            val newEndTime = (newEndOffset.coerceAtMost(maxSliderWidthPx).let {
                newStartOffset + it
            } / unitWidthPx).toLong()
            (newStartOffset / unitWidthPx).toLong() to newEndTime
        } else {
            // Within the limit, the start stays put and only the right edge moves, clamped to the
            // track end.
            val startTime = (sliderStartOffsetX / unitWidthPx).toLong()
            val endTime = ((sliderStartOffsetX + newEndOffset).coerceAtMost(availableTrackWidthPx) / unitWidthPx).toLong()
            startTime to endTime
        }
    }

    internal companion object {
        /**
         * Restore reads entries by index, so the order must match save. Pixel fields start at zero
         * after restore.
         */
        @VideoTrimmerInternalApi
        internal val Saver = listSaver<VideoTrimmerState, Any>(
            save = {
                listOf(
                    it.totalDurationInternal,
                    it.minSelectionDurationInternal,
                    it.maxSelectionDurationInternal,
                    it.startTimeInternal,
                    it.endTimeInternal,
                    it.showProgress,
                    it.selectionChanged,
                )
            },
            restore = {
                VideoTrimmerState(
                    totalDuration = it[0] as Long,
                    minSelectionDuration = it[1] as Long,
                    maxSelectionDuration = it[2] as Long,
                    startTime = it[3] as Long,
                    endTime = it[4] as Long,
                    showProgress = it[5] as Boolean,
                ).apply {
                    // selectionChanged is not a constructor parameter, so it is set after
                    // construction to keep the endTime-zero rule from reapplying.
                    selectionChanged = it[6] as Boolean
                }
            },
        )
    }

}
