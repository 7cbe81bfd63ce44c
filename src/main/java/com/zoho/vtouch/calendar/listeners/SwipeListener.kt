package com.zoho.vtouch.calendar.listeners

import android.view.MotionEvent

/**
 * listeners for swipe gestures on RuledView. Implementations should handle
 * the appropriate swipe start, continuation, and end events, such as displaying
 * a temporary placeholder during the swipe. [DayViewEventContainer]
 */
interface SwipeListener {
    /**
     * Called when a swipe gesture starts on the RuledView.
     * This callback can be used to initiate actions such as displaying a temporary
     * placeholder that follows the swipe movement.
     */
    fun onSwipeStart(event: MotionEvent)

    /**
     * Called continuously during the swipe gesture to update the movement.
     * This callback can be used to handle ongoing changes while the swipe is in progress.
     */
    fun onSwipe(distance: Float, event: MotionEvent)

    /**
     * Called when the swipe gesture ends.
     * This callback can be used to finalize actions initiated during the swipe,
     * such as adding a new view based on the swipe's position.
     */
    fun onSwipeEnd(event: MotionEvent)
}
