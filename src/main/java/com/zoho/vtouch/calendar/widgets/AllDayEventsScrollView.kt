/*
 * Passes vertical drags to an enclosing TouchInterceptor when the scroll view's content already
 * fits, leaving nothing for it to scroll. On each down event, interception records the start y and
 * checks whether the content fits. It claims the gesture once a move passes the system touch slop.
 * onTouchEvent then walks up to the nearest TouchInterceptor ancestor, asks it to force
 * interception, and returns false.
 */
package com.zoho.vtouch.calendar.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ScrollView
import com.zoho.vtouch.calendar.listeners.TouchInterceptor
import kotlin.math.abs

class AllDayEventsScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) :
    ScrollView (context, attrs, style ) {

    private var initialTouchY = 0f
    private var childCompletelyVisible = false
    private var forceParentTouchHandling = false

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // The content counts as fully visible when the first child's height is within 3 px of
            // this view's height. A child must be present when a touch begins.
            childCompletelyVisible = abs(getChildAt(0).height - height) < 3
            forceParentTouchHandling = false
            initialTouchY = ev.y
        } else if (
            ev.actionMasked == MotionEvent.ACTION_MOVE &&
            childCompletelyVisible &&
            abs(initialTouchY - ev.y) > touchSlop
        ) {
            forceParentTouchHandling = true
            // Returning true sends the rest of the gesture to onTouchEvent below, where the
            // hand-off happens.
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (
            ev.actionMasked == MotionEvent.ACTION_MOVE &&
            childCompletelyVisible &&
            abs(initialTouchY - ev.y) > touchSlop
        ) {
            var currentParent = parent
            // The walk stops at the first TouchInterceptor found. If no ancestor implements it,
            // nothing is forwarded and false is still returned.
            while (currentParent != null) {
                if (currentParent is TouchInterceptor) {
                    currentParent.forceInterceptTouches()
                    break
                }
                currentParent = currentParent.parent
            }
            false
        } else super.onTouchEvent(ev)
    }
}
