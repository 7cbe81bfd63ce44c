/*
 * Resizes a time strip from vertical pinch gestures. A ScaleGestureDetector feeds span changes,
 * and each change in vertical span, in pixels, is added to or taken from the shared line space in
 * CalendarState. The result is clamped to [minHeight, maxHeight] and handed to the listener to
 * animate. While the listener reports an animation running, scale events are ignored until
 * onAnimateStripToNewHeightFinished or onScaleEnd clears the flag. onScaleBegin must run first so
 * previousSpanY holds a real starting span.
 */
package com.zoho.vtouch.calendar.helper

import android.view.ScaleGestureDetector
import com.zoho.vtouch.calendar.CalendarState
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class DayTimeStripHeightResizeGestureHelper(
    private val minHeight: Int,
    private val maxHeight: Int,
    private val listener: ResizeListener
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    /**
     * Set from the listener's return value. While it is true, onScale returns early without
     * updating previousSpanY, so the span moved during the animation is applied in one step on the
     * first event after it clears.
     */
    var animating = false
    /**
     * True only between onScaleBegin and onScaleEnd; onScale returns it to the detector.
     */
    var gestureConsumed = false
        private set


    /**
     * Baseline span for the next delta; reset to 1F at gesture end and replaced by the real span
     * in onScaleBegin.
     */
    var previousSpanY = 1F

    /**
     * Backed by CalendarState.ruledViewLineSpace, so every read and write goes to that shared
     * state rather than to a field of this helper.
     */
    private var currentHeight: Int
        get() = CalendarState.ruledViewLineSpace
        set(value) {
            CalendarState.ruledViewLineSpace = value
        }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        previousSpanY = detector?.currentSpanY ?: 100F
        listener.onGestureStarted()
        gestureConsumed = true
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        if (animating) {
            return gestureConsumed
        }
        val currentSpanY = detector?.currentSpanY ?: previousSpanY
        when {
            currentSpanY < previousSpanY -> {
                //Pinch In
                if(minHeight < currentHeight){
                    // Example with minHeight 40 and height 60: a span drop from 300 to 280 gives
                    // 60 - 20 = 40; a drop to 270 gives max(40, 30) = 40.
                    currentHeight =
                        max(minHeight, currentHeight - (previousSpanY - currentSpanY).roundToInt())
                    animating = listener.animateStripToNewHeight(currentHeight)
                }
            }
            currentSpanY > previousSpanY -> {
                //Pinch out
                if (maxHeight > currentHeight) {
                    // Example with maxHeight 120 and height 100: a span growth from 200 to 230
                    // gives min(120, 130) = 120.
                    currentHeight =
                        min(maxHeight, currentHeight + (currentSpanY - previousSpanY).roundToInt())
                    animating = listener.animateStripToNewHeight(currentHeight)
                }
            }
        }
        previousSpanY = currentSpanY
        return gestureConsumed
    }

    /**
     * Clears all gesture state so the next pinch starts from a fresh baseline and is not blocked
     * by a stale animation flag.
     */
    override fun onScaleEnd(detector: ScaleGestureDetector) {
        listener.onGestureEnded()
        gestureConsumed = false
        previousSpanY = 1F
        animating = false
    }

    fun onAnimateStripToNewHeightFinished() {
        animating = false
    }

    companion object {
        /**
         * Returning true from animateStripToNewHeight means an animation has started, which pauses
         * onScale until onAnimateStripToNewHeightFinished is called.
         */
        interface ResizeListener {
            fun animateStripToNewHeight(newHeight: Int): Boolean
            fun onGestureStarted()
            fun onGestureEnded()
        }
    }

}
