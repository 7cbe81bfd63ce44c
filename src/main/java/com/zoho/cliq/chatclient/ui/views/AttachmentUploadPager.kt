/*
 * A ViewPager that can block swipes in one or both directions and ignores requests for pages the
 * adapter does not have. Both touch entry points pass through isSwipeAllowed. That method stores
 * the x position of ACTION_DOWN and judges each later ACTION_MOVE by its offset from that point.
 * The one-argument setCurrentItem always jumps without animation.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A null context throws at construction because of the non-null assertion.
 */
class AttachmentUploadPager(context: Context?, attrs: AttributeSet?) : ViewPager(context!!, attrs) {

    private var direction = SwipeDirection.ALL
    private var initialXValue = 0f


    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, false)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val adapter = adapter
        if (adapter != null) {
            // With no adapter, or with an index at or past the count, the call is ignored; for
            // example, with count 3 a request for item 3 does nothing. Negative indices still
            // reach super.
            if (item < adapter.count) {
                super.setCurrentItem(item, smoothScroll)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isSwipeAllowed(event)) {
            super.onTouchEvent(event)
        } else false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (isSwipeAllowed(event)) {
            return super.onInterceptTouchEvent(event)
        }
        return false
    }

    private fun isSwipeAllowed(event: MotionEvent): Boolean {
        if (direction == SwipeDirection.ALL) return true
        if (direction == SwipeDirection.NONE)//disable any swipe
            return false
        // Down is always allowed and resets the start point, so later moves are measured from
        // where this touch began.
        if (event.action == MotionEvent.ACTION_DOWN) {
            initialXValue = event.x
            return true
        }
        if (event.action == MotionEvent.ACTION_MOVE) {
            try {
                // For example, a down at x 100 and a move at x 140 give 40, which is blocked under
                // RIGHT. So RIGHT blocks left-to-right finger movement, and LEFT blocks
                // right-to-left.
                val diffX = event.x - initialXValue
                if (diffX > 0 && direction == SwipeDirection.RIGHT) {
                    // swipe from left to right detected
                    return false
                } else if (diffX < 0 && direction == SwipeDirection.LEFT) {
                    // swipe from right to left detected
                    return false
                }
            }catch (e:java.lang.Exception){
                Log.e("ZohoCliq",Log.getStackTraceString(e))
            }
        }
        // Other actions, such as up and cancel, are always passed through.
        return true //else--> We have the default behavior where Swipe is allowed in both directions
    }

    /**
     * Set the direction in which [ViewPager] should be allowed to scroll.
     */
    fun setAllowedSwipeDirection(direction: SwipeDirection) {
        // The new direction takes effect on the next touch event. The stored start x is not reset.
        this.direction = direction
    }

    enum class SwipeDirection {
        ALL, LEFT, RIGHT, NONE
    }
}
